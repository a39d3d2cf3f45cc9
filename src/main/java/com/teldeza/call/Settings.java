/*
 * Settings screen that keeps two on/off choices as the booleans "incombool" and "outgngbool" in
 * the private preference file "MyPrefs". On start it reads both, defaulting to true, and shows
 * them in two checkboxes; each toggle is written back immediately. Tapping the info text opens the
 * Mobileinfo screen, and the action-bar home item closes this screen.
 */
package com.teldeza.call;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

public class Settings extends ActionBarActivity {

	TextView mobinfo;
	SharedPreferences sharedpreferences;

	CheckBox incomcb,outgngcb;
	
	/**
	 * Public so that other classes can open the same preference file; any reader must use this
	 * name and the same key strings.
	 */
	public static final String MyPREFERENCES = "MyPrefs";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		incomcb= (CheckBox) findViewById(R.id.incomcheck);
		outgngcb= (CheckBox) findViewById(R.id.outcheck);
		mobinfo = (TextView) findViewById(R.id.mobileinfo);
		sharedpreferences = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);
		
		
		// A missing key reads as true, so both boxes start checked on a fresh install.
		boolean incomcbool = sharedpreferences.getBoolean("incombool", true);
		boolean outgngbool = sharedpreferences.getBoolean("outgngbool", true);
		
		// The checked state is set before the listeners are attached below, so this initial
		// setChecked writes nothing back.
		if (incomcbool) {
			incomcb.setChecked(true);
		}
		else
			incomcb.setChecked(false);
		
		if (outgngbool) {
			outgngcb.setChecked(true);
		}
		else
			outgngcb.setChecked(false);
		
		mobinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Settings.this, Mobileinfo.class);
				startActivity(i);
			}
		});


		incomcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				
				if(isChecked)
				{
					// commit writes synchronously, so the value is stored before the handler
					// returns.
					SharedPreferences.Editor editor = sharedpreferences.edit();
	                editor.putBoolean("incombool", true);
	                editor.commit();
	                Log.d("incombool", "true");
				}
				else{
					SharedPreferences.Editor editor = sharedpreferences.edit();
	                editor.putBoolean("incombool", false);
	                editor.commit();
	                Log.d("incombool", "false");
				}
				
			}
		});

outgngcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				
				if(isChecked)
				{
					SharedPreferences.Editor editor = sharedpreferences.edit();
	                editor.putBoolean("outgngbool", true);
	                editor.commit();
	                Log.d("outgngbool", "true");
				}
				else{
					SharedPreferences.Editor editor = sharedpreferences.edit();
	                editor.putBoolean("outgngbool", false);
	                editor.commit();
	                Log.d("outgngbool", "false");
				}
				
			}
		});
		
	}

	/**
	 * Returns true only for the home item, so any other item is reported as unhandled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		boolean value = false;

		switch (item.getItemId()) {

		case android.R.id.home:
			Settings.this.finish();
			value = true;
			break;

		
		}

		return value;
	}

}
