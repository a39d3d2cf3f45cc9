package com.teldeza.call;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The exit dialog's grid of other apps: one cell an app, its icon over its name. names and images
 * are parallel arrays indexed by grid position.
 */
public class CustomGridAdapter extends BaseAdapter {
	private Context mContext;
	private final String[] names;
	private final int[] images;

	public CustomGridAdapter(Context context, String[] names, int[] images) {
		mContext = context;
		this.names = names;
		this.images = images;
	}

	@Override
	public int getCount() {
		// The count comes from names alone. images therefore needs at least as many entries, or
		// getView throws for the later cells.
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is. Its text and image are set again below every time,
		// so no earlier app's content stays on it.
		View grid = convertView;
		if (grid == null) {
			grid = LayoutInflater.from(mContext).inflate(R.layout.grid_single, parent, false);
		}
		TextView textView = (TextView) grid.findViewById(R.id.grid_text);
		ImageView imageView = (ImageView) grid.findViewById(R.id.grid_image);
		textView.setText(names[position]);
		imageView.setImageResource(images[position]);
		return grid;
	}
}
