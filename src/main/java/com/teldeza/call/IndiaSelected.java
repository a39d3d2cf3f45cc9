package com.teldeza.call;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Indian number lookup: the number's state and carrier from the number-location service
 * (Utilities.getInfo), shown with the number and kept in the search history. Opened from the
 * tracker, or from the missed-call notification with the number in "fromniti".
 */
public class IndiaSelected extends ActionBarActivity {
	EditText et;
	TextView resulttext;
	Button search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_india_selected);
		et = (EditText) findViewById(R.id.editTextinindia);
		search = (Button) findViewById(R.id.Searchbtinindia);
		resulttext = (TextView) findViewById(R.id.ResultIndia);
		String from = getIntent().getStringExtra("fromniti");
		if (from != null) {
			et.setText(from);
		}
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ten characters or more are needed before a lookup runs, as in UsaCall.
				if (et.getText().toString().length() > 9) {
					new SplashWait(et.getText().toString())
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					Toast.makeText(getApplicationContext(), "Invalid Number",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Asks the number-location service off the main thread behind a progress dialog; the result
	 * (null when the call failed) reaches onPostExecute.
	 */
	class SplashWait extends AsyncTask<Void, Void, String> {
		ProgressDialog progress;
		String num;

		SplashWait(String num) {
			this.num = num;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(IndiaSelected.this, "Please Wait..",
					"Fetching from server");
		}

		@Override
		protected String doInBackground(Void... arg0) {
			return Utilities.getInfo(num);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progress.isShowing()) {
				progress.dismiss();
			}
			// An empty answer counts as no answer. Nothing is stored, and the toast shows instead.
			if (result != null && result.length() != 0) {
				resulttext.setText("Number:" + num + "\nLocation:" + result);
				// The result is kept as the record's state, the time in milliseconds as its date.
				SearchHistoryDatabase.getInstance(IndiaSelected.this).add_Search_record(
						new SearchValues(num, result, "" + System.currentTimeMillis()));
			} else {
				Toast.makeText(getApplicationContext(),
						"No Records Found.Please try after sometime.",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
