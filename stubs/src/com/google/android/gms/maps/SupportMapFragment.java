/*
 * Stand-in for Google Maps' SupportMapFragment (Google Play services is not served here): a
 * support-v4 Fragment whose view is a solid placeholder in place of map tiles, on which its
 * GoogleMap writes the camera's centre and each marker's title and snippet.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView placeholder = new TextView(getActivity());
		placeholder.setBackgroundColor(Color.rgb(0xAA, 0xD3, 0xDF));
		placeholder.setTextColor(Color.BLACK);
		placeholder.setGravity(Gravity.CENTER);
		map = new GoogleMap(placeholder);
		return placeholder;
	}

	/** The map shown in this fragment, or null before its view is made (as the real one). */
	public final GoogleMap getMap() {
		return map;
	}
}
