package com.teldeza.call;

import android.content.Context;
import android.widget.ArrayAdapter;

// SKELETON: to be written for real.
public class CustomGridAdapter extends ArrayAdapter<String> {
	public CustomGridAdapter(Context context, String[] names, int[] images) {
		super(context, android.R.layout.simple_list_item_1, names);
	}
}
