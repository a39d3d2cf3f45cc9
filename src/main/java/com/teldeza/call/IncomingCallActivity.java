package com.teldeza.call;

import android.app.Activity;
import android.content.Context;

// SKELETON: to be written for real.
public class IncomingCallActivity extends Activity {
	static Context ctxt;

	public static Context getInstance() {
		return ctxt;
	}

	public void closeActivity() {
		finish();
	}
}
