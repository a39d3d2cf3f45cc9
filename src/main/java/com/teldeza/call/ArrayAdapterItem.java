/*
 * Adapts a list of Bean call records to list rows and filters them by a search string. getView
 * fills one row with a label, a call-type icon, the duration in minutes and seconds, and the
 * call's date and time. filter rebuilds the shown list from a copy taken at construction, so each
 * search starts from the full set.
 */
package com.teldeza.call;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class ArrayAdapterItem extends ArrayAdapter<Bean> {
	Context mContext;
	int layoutResourceId;
	List<Bean> data = null;

	/**
	 * Copy of the items as first given, which filter reads from; data is the list the adapter
	 * shows, and filter clears and refills it.
	 */
	private ArrayList<Bean> arraylist;

	public ArrayAdapterItem(Context mContext, int layoutResourceId,
			List<Bean> arr) {
		super(mContext, layoutResourceId, arr);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		data = arr;
		this.arraylist = new ArrayList<Bean>();
		this.arraylist.addAll(arr);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// The cast requires the adapter to be built with an Activity as its context.
			LayoutInflater inflater = ((Activity) mContext)
					.getLayoutInflater();
			convertView = inflater.inflate(layoutResourceId, parent, false);
		}
		Bean bean = data.get(position);

		String phnu = bean.phnum;
		String time = bean.time;
		TextView phnum = (TextView) convertView.findViewById(R.id.phnumtext);
		TextView durationtext = (TextView) convertView
				.findViewById(R.id.durationtext);
		TextView view = (TextView) convertView.findViewById(R.id.timetext);

		ImageView iv = (ImageView) convertView.findViewById(R.id.imageView1);
		// A name of exactly "Unknown" shows the number instead.
		if (bean.name.equals("Unknown")) {
			phnum.setText(phnu);
		} else {
			phnum.setText(bean.name);
		}

		int sec = bean.duration;
		// bean.duration is in seconds, so 125 gives 2 min here and 5 sec below.
		int minutes = sec / 60;

		if (bean.type != null) {

			// Any other non-null type sets no image, so a recycled row keeps its earlier icon.
			if (bean.type.equals("MISSED"))
				iv.setImageResource(R.drawable.missedcall);
			if (bean.type.equals("INCOMING"))
				iv.setImageResource(R.drawable.dailcall);
			if (bean.type.equals("OUTGOING"))
				iv.setImageResource(R.drawable.receivecall);
		} else {
			iv.setImageResource(R.drawable.missedcall);
		}

		durationtext.setVisibility(View.VISIBLE);

		int seconds = sec % 60;

		// time must be a decimal string of milliseconds since the epoch; any other text throws
		// NumberFormatException.
		long timeinmill = Long.valueOf(bean.time);
		Date callDayTime = new Date(timeinmill);

		SimpleDateFormat df2 = new SimpleDateFormat("dd/MM/yy_hh:mm:ss");

		String dateText = df2.format(callDayTime);

		durationtext.setText(minutes + " min " + seconds + " sec");
		view.setText(dateText);

		return convertView;
	}

	public void filter(String charText) {
		// Only the query is lowercased, so numbers are matched as stored and names after
		// lowercasing; an empty query restores every item.
		charText = charText.toLowerCase(Locale.getDefault());
		data.clear();
		if (charText.length() == 0) {
			data.addAll(arraylist);
		} else {
			for (Bean bean : arraylist) {
				if (bean.phnum.contains(charText)) {

					data.add(bean);
				} else if (bean.name.toLowerCase(Locale.getDefault())
						.contains(charText)) {

					data.add(bean);
				}
			}
		}
		notifyDataSetChanged();
	}

}
