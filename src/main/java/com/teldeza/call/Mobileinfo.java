package com.teldeza.call;

import android.app.Activity;

// SKELETON: to be written for real.
public class Mobileinfo extends Activity {
}
