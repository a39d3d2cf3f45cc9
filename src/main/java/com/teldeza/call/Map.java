package com.teldeza.call;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map of the region chosen in the tracker: centred on the "lati" and "loni" extras, with one
 * marker titled with "tocity" whose snippet is the lookup text in "content".
 */
public class Map extends ActionBarActivity {
	GoogleMap map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		// UsaCall sends the coordinates as text.
		LatLng place = new LatLng(Double.parseDouble(getIntent().getStringExtra("lati")),
				Double.parseDouble(getIntent().getStringExtra("loni")));
		map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// Zoom 5 shows the wider region around the point rather than its streets.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 5));
		map.addMarker(new MarkerOptions().position(place)
				.title(getIntent().getStringExtra("tocity"))
				.snippet(getIntent().getStringExtra("content")));
	}
}
