package com.teldeza.call;

import android.support.v4.app.Fragment;

// SKELETON: to be written for real.
public class HistoryFragment extends Fragment {
}
