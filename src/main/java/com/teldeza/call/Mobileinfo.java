package com.teldeza.call;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows this phone's own details in one text: maker and model, Android version, network and SIM
 * operator, SIM country and phone type.
 */
public class Mobileinfo extends ActionBarActivity {

	TextView infotxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobileinfo);
		infotxt = (TextView) findViewById(R.id.infotxt);
		TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		String phonetype;
		// Any other type, including PHONE_TYPE_NONE on a device with no telephony, shows "None".
		switch (telephony.getPhoneType()) {
		case TelephonyManager.PHONE_TYPE_GSM:
			phonetype = "GSM";
			break;
		case TelephonyManager.PHONE_TYPE_CDMA:
			phonetype = "CDMA";
			break;
		case TelephonyManager.PHONE_TYPE_SIP:
			phonetype = "SIP";
			break;
		default:
			phonetype = "None";
		}

		infotxt.setText("Model: " + Build.MANUFACTURER + " " + Build.MODEL
				+ "\nAndroid version: " + Build.VERSION.RELEASE
				+ "\nNetwork operator: " + telephony.getNetworkOperatorName()
				+ "\nSIM operator: " + telephony.getSimOperatorName()
				+ "\nSIM country: " + telephony.getSimCountryIso()
				+ "\nPhone type: " + phonetype);
	}

	/**
	 * As in Settings, only the action bar home button is handled, and it closes this screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Called for the superclass's handling. Its result is not used.
		super.onOptionsItemSelected(item);
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}

}
