package com.teldeza.call;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * HISTORY tab: the stored lookups, newest first, each with its number text, its state and how long
 * ago it was made. The list is read again on every resume, so a lookup made meanwhile shows; a
 * long press asks before Delete removes that record.
 */
public class HistoryFragment extends Fragment {
	ListView mlist;
	ArrayList<SearchValues> records;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.history, container, false);
		mlist = (ListView) v.findViewById(R.id.historylist);

		mlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						getActivity());
				builder1.setTitle("Confirmation!!!");
				builder1.setIcon(R.drawable.ic_launcher);
				builder1.setMessage("Are you Sure you want to Delete?");
				builder1.setCancelable(true);

				builder1.setNegativeButton("Delete",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								SearchHistoryDatabase.getInstance(getActivity())
										.Delete_Record(records.get(position).getID());
								reload();
							}
						});

				builder1.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder1.create().show();
				// True consumes the long press, so no ordinary item click follows it.
				return true;
			}
		});
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		reload();
	}

	/**
	 * Get_Records refills one shared list on every call, so a fresh adapter is set each time.
	 */
	void reload() {
		records = SearchHistoryDatabase.getInstance(getActivity()).Get_Records();
		// Each call builds a new adapter over the list just returned, because Get_Records refills
		// one shared list.
		mlist.setAdapter(new ArrayAdapter<SearchValues>(getActivity(),
				R.layout.history_row, records) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getActivity().getLayoutInflater().inflate(
							R.layout.history_row, parent, false);
				}
				SearchValues record = records.get(position);
				((TextView) convertView.findViewById(R.id.historynumber))
						.setText(record.getNumber());
				((TextView) convertView.findViewById(R.id.historystate))
						.setText(record.getHistoryState());
				((TextView) convertView.findViewById(R.id.historydate))
						.setText(Utilities.getFormattedDate(Long.parseLong(record.getDate())));
				return convertView;
			}
		});
	}
}
