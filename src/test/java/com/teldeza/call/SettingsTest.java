/*
 * Checks the Settings screen, opened from the main screen's menu as a user would: its two call
 * switches keep their state in the "MyPrefs" preferences across a new screen. It also checks that
 * the phone details page shows values set on the shadow TelephonyManager and Build, and that its
 * up item closes it.
 */
package com.teldeza.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(TeldezaTestRunner.class)
public class SettingsTest {

	/** Opens Settings as the user does, from the main screen's menu. */
	private Settings openSettings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The menu click only records the start; the screen is built from the recorded intent
		// below.
		shadowOf(main).clickMenuItem(R.id.action_settings);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Settings.class, intent).setup().get();
	}

	@Test
	public void switchesAreKeptInMyPrefs() {
		Settings settings = openSettings();
		CheckBox incom = (CheckBox) settings.findViewById(R.id.incomcheck);
		CheckBox out = (CheckBox) settings.findViewById(R.id.outcheck);
		// Both switches are on before anything has been saved.
		assertTrue(incom.isChecked());
		assertTrue(out.isChecked());
		incom.performClick();
		// Two clicks on the outgoing switch bring it back on, so the saved value must follow each
		// click, not just the first change.
		out.performClick();
		out.performClick();
		assertFalse(settings.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("incombool", true));
		assertTrue(settings.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("outgngbool", false));

		// A new Settings reads the saved values back, so the switches show them.
		settings = openSettings();
		assertFalse(((CheckBox) settings.findViewById(R.id.incomcheck)).isChecked());
		assertTrue(((CheckBox) settings.findViewById(R.id.outcheck)).isChecked());
	}

	@Test
	public void mobileInfoShowsThisPhone() {
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setNetworkOperatorName("Airtel");
		shadowOf(phone).setSimOperatorName("Jio");
		shadowOf(phone).setSimCountryIso("in");
		shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
		ShadowBuild.setManufacturer("Teldeza");
		ShadowBuild.setModel("T1");

		Settings settings = openSettings();
		// The info button starts Mobileinfo, which is built from that intent so its text can be
		// read.
		settings.findViewById(R.id.mobileinfo).performClick();
		Mobileinfo info = Robolectric.buildActivity(Mobileinfo.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		String text = ((TextView) info.findViewById(R.id.infotxt)).getText().toString();
		// Each value set on the shadows above must appear in the shown text, including the phone
		// type shown as CDMA.
		for (String part : new String[] { "Teldeza T1", "Airtel", "Jio", "SIM country: in", "CDMA" }) {
			assertTrue(text, text.contains(part));
		}
		// The manifest's parent turns on the up arrow that leads to the home item.
		assertTrue((info.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(info).clickMenuItem(android.R.id.home);
		// The up item finishes the page.
		assertTrue(info.isFinishing());
	}
}
