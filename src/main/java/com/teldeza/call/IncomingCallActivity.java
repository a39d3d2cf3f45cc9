package com.teldeza.call;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * The caller screen that both call receivers start: the number in the "number" extra, the
 * contact's name or that the caller is unknown, whether the call is incoming or outgoing
 * ("incobol"), and the number's location from Utilities.getInfo. The receivers close it when the
 * call goes idle.
 */
public class IncomingCallActivity extends Activity {

	/**
	 * Static, so getInstance returns the open screen. Cleared when that screen is destroyed.
	 */
	static Context ctxt;
	TextView calltypeTxt, numberTxt, nameTxt, locationTxt;
	String number;

	public static Context getInstance() {
		return ctxt;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// "boolval" is false when the lists ended the call before MyCallReceiver's timer fired.
		if (!getIntent().getBooleanExtra("boolval", true)) {
			finish();
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_incoming_call);

		// Set only after the boolval check, so getInstance never returns a screen that finished at
		// once.
		ctxt = this;

		calltypeTxt = (TextView) findViewById(R.id.calltypeTxt);
		numberTxt = (TextView) findViewById(R.id.numberTxt);
		nameTxt = (TextView) findViewById(R.id.nameTxt);
		locationTxt = (TextView) findViewById(R.id.locationTxt);

		number = getIntent().getStringExtra("number");
		numberTxt.setText(number);
		calltypeTxt.setText(getIntent().getBooleanExtra("incobol", true) ? "Incoming call" : "Outgoing call");

		// null when the number is not in contacts
		String name = WhiteListFragment.getContactName(this, number);
		nameTxt.setText(name != null ? name : "Unknown caller");

		// The lookup goes to the network, so it runs off the main thread. getInfo gives null when
		// nothing answers, and the text is then left empty.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String info = Utilities.getInfo(number);
				// Views may only be touched on the main thread, so the result is posted back
				// there.
				Utilities.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						locationTxt.setText(info);
					}
				});
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears only when this screen is still the registered one. A newer screen created before
		// this one is destroyed keeps its reference.
		if (ctxt == this) {
			ctxt = null;
		}
	}

	/**
	 * Call this method to close this activity.
	 */
	public void closeActivity() {
		finish();
	}

}
