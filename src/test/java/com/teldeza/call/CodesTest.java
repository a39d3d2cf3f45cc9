/*
 * Checks the STD and ISD code screens as a user reaches them. open() builds MainActivity, ticks
 * and accepts the privacy dialog, clicks a TRACKER button inside the pager, checks which screen
 * was asked for and builds it from that intent. pick() selects a spinner item by its label and
 * idles the main looper so the selection handler has run before shown() reads the code text.
 */
package com.teldeza.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** STD and ISD code lookup, started from the TRACKER tab's buttons. */
@RunWith(TeldezaTestRunner.class)
public class CodesTest {

	/** Starts the app, accepts the privacy policy, taps a TRACKER button and starts the screen it asks for. */
	private static Activity open(int button, Class<? extends Activity> screen) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog privacy = ShadowDialog.getLatestDialog();
		// The tick must come before yes, or the dialog stays open and the button below cannot be
		// reached.
		privacy.findViewById(R.id.privacycheck).performClick();
		privacy.findViewById(R.id.yes).performClick();
		main.pager.findViewById(button).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Selects the item with this text and lets onItemSelected run. */
	private static void pick(Activity a, int spinner, String text) {
		Spinner s = (Spinner) a.findViewById(spinner);
		// Every item with a matching label is selected; if none matches, nothing changes and the
		// later assertion fails.
		for (int i = 0; i < s.getCount(); i++)
			if (text.equals(s.getItemAtPosition(i).toString()))
				select(s, i);
	}

	private static void select(Spinner s, int i) {
		s.setSelection(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void stdCodeOfAPlace() {
		Activity a = open(R.id.btnSTD, StdCodeAct.class);
		pick(a, R.id.spinner1, "Karnataka");
		pick(a, R.id.spinner2, "Bangalore");
		assertEquals("080", shown(a, R.id.textinstd));
		pick(a, R.id.spinner1, "Madhya Pradesh");
		pick(a, R.id.spinner2, "Ujjain");
		assertEquals("0734", shown(a, R.id.textinstd));
		pick(a, R.id.spinner1, "Delhi");
		// Delhi is picked with no place: choosing a region selects its first place, whose code
		// shows.
		assertEquals("011", shown(a, R.id.textinstd));
	}

	@Test
	public void isdCodeOfACountry() {
		Activity a = open(R.id.btnISD, ISDcode.class);
		pick(a, R.id.spinnerisd, "India");
		assertEquals("+91", shown(a, R.id.textinisd));
		pick(a, R.id.spinnerisd, "United Kingdom");
		assertEquals("+44", shown(a, R.id.textinisd));
	}

	/** Each region label reaches its own branch (its own list of places, whose first code shows); the ISD arrays line up. */
	@Test
	public void everyRegionHasItsPlacesAndEveryCountryItsCode() {
		Activity a = open(R.id.btnSTD, StdCodeAct.class);
		Spinner regions = (Spinner) a.findViewById(R.id.spinner1);
		Spinner places = (Spinner) a.findViewById(R.id.spinner2);
		TextView code = (TextView) a.findViewById(R.id.textinstd);
		Set<Object> firstPlaces = new HashSet<Object>();
		assertEquals(28, regions.getCount());
		// Walking backwards makes every selection a change, since selecting the current position
		// again would not call onItemSelected; position 0, the initial one, comes last.
		for (int i = regions.getCount() - 1; i >= 0; i--) {
			// Clearing the code first means a code left from the previous region cannot pass the
			// non-empty check.
			code.setText("");
			select(regions, i);
			String region = regions.getItemAtPosition(i).toString();
			// A repeated first place would mean two region labels lead to the same branch.
			assertTrue(region, firstPlaces.add(places.getItemAtPosition(0)));
			assertEquals(region, 0, places.getSelectedItemPosition());
			assertFalse(region, shown(a, R.id.textinstd).isEmpty());
		}
		// The country and code arrays are parallel, so equal lengths keep each country paired with
		// a code.
		assertEquals(a.getResources().getStringArray(R.array.isd_countries).length,
				a.getResources().getStringArray(R.array.isd_codes).length);
	}
}
