/*
 * Stand-in for Google Maps' GoogleMap: keeps the camera's centre and the markers, and writes them
 * as text on the placeholder that SupportMapFragment shows instead of map tiles.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
	private final TextView placeholder;
	private CameraUpdate camera;
	private final StringBuilder markers = new StringBuilder();

	GoogleMap(TextView placeholder) {
		this.placeholder = placeholder;
	}

	public final void moveCamera(CameraUpdate update) {
		camera = update;
		show();
	}

	/**
	 * Returns nothing, unlike the real addMarker, which returns the Marker.
	 */
	public final void addMarker(MarkerOptions options) {
		markers.append("\n\n").append(options.getTitle()).append(" at ").append(text(options.getPosition()))
				.append('\n').append(options.getSnippet());
		show();
	}

	private void show() {
		String centre = camera == null ? "" : "Map centred on " + text(camera.target) + " (zoom " + camera.zoom + ")";
		placeholder.setText(centre + markers);
	}

	private static String text(LatLng latLng) {
		return latLng.latitude + ", " + latLng.longitude;
	}
}
