package com.teldeza.call;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Picks a number from the phone's call log, newest call first. BlackList and WhiteListFragment
 * start it for a result (request code 12): a tapped row returns its number in the "result" extra,
 * back returns a single space, which both callers ignore.
 */
public class Listactivity extends Activity {
	ListView mlist;
	EditText search;
	ArrayAdapterItem adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listactivity);
		mlist = (ListView) findViewById(R.id.calllogview);
		search = (EditText) findViewById(R.id.calllogsearch);

		ArrayList<Bean> calls = new ArrayList<Bean>();
		Cursor c = getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
				null, null, CallLog.Calls.DATE + " DESC");
		// DATE DESC puts the newest call first, and the loop keeps that order in the list.
		while (c.moveToNext()) {
			String name = c.getString(c
					.getColumnIndex(CallLog.Calls.CACHED_NAME));
			// Other types (voicemail, rejected...) stay null and get the missed-call icon.
			String type = null;
			// TYPE is read as an int and mapped to the labels ArrayAdapterItem checks.
			switch (c.getInt(c.getColumnIndex(CallLog.Calls.TYPE))) {
			case CallLog.Calls.INCOMING_TYPE:
				type = "INCOMING";
				break;
			case CallLog.Calls.OUTGOING_TYPE:
				type = "OUTGOING";
				break;
			case CallLog.Calls.MISSED_TYPE:
				type = "MISSED";
				break;
			}
			// "Unknown" makes ArrayAdapterItem show the number instead of a name.
			calls.add(new Bean(name == null || name.length() == 0 ? "Unknown"
					: name, c.getString(c.getColumnIndex(CallLog.Calls.NUMBER)),
					type, c.getString(c.getColumnIndex(CallLog.Calls.DATE)),
					c.getInt(c.getColumnIndex(CallLog.Calls.DURATION))));
		}
		c.close();

		adapter = new ArrayAdapterItem(this, R.layout.calllog_row, calls);
		mlist.setAdapter(adapter);

		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every keystroke, so the list narrows as the user types.
				adapter.filter(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent result = new Intent();
				// getItem goes by position in the filtered list. After a search, the tapped row's
				// own number is returned.
				result.putExtra("result", adapter.getItem(position).phnum);
				setResult(RESULT_OK, result);
				finish();
			}
		});
	}

	/**
	 * The callers read "result" without a null check, so back hands them a single space.
	 */
	@Override
	public void onBackPressed() {
		Intent result = new Intent();
		result.putExtra("result", " ");
		setResult(RESULT_CANCELED, result);
		finish();
	}
}
