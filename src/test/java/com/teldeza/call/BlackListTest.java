/*
 * Tests the blacklist and whitelist tabs and the call-log picker by driving MainActivity through
 * Robolectric. Each TABS row runs a case against both tabs. The helpers press the add icon, pick a
 * chooser item, fill the entry dialog and hand a picker's result back to the activity. The request
 * field links them: choose stores the intent the tab started for a result, and calllog and
 * handBack reuse it. call writes rows into the call log through the content resolver, and
 * PhoneContentStandIn is registered anew before each test.
 */
package com.teldeza.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Blacklist, whitelist and call-log picker, through MainActivity's tabs. */
@RunWith(TeldezaTestRunner.class)
public class BlackListTest {
	/** Per tab: its pager position, toggle, add icon and list. */
	static final int[][] TABS = { { 1, R.id.cuscheck, R.id.button1, R.id.listView1 },
			{ 3, R.id.whitetgbt, R.id.whiteaddbt, R.id.whitelistview } };
	/**
	 * Used to insert call-log rows and contacts that the app then reads.
	 */
	ContentResolver cr;
	/**
	 * The newest MainActivity; tab() replaces it each time it is called.
	 */
	MainActivity activity;
	/**
	 * Only choose sets it, and only for items 1 and 2; handBack and calllog rely on it being the
	 * last one started.
	 */
	Intent request;

	@Before
	public void setUp() {
		// Registered before the resolver is fetched, so every insert in a test goes through it.
		PhoneContentStandIn.register();
		cr = RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** Starts the app on the tab (accepting the privacy dialog the first time) and returns its view id. */
	View tab(int position, int id) {
		// JUnit makes a fresh instance for each test, so only the first tab() call in a test meets
		// the privacy dialog; later calls rebuild the activity as a restart would.
		boolean first = activity == null;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		if (first) {
			Dialog privacy = ShadowDialog.getLatestDialog();
			((CheckBox) privacy.findViewById(R.id.privacycheck)).setChecked(true);
			privacy.findViewById(R.id.yes).performClick();
		}
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position);
		// The main looper is drained after the page change, before the view is looked up.
		idle();
		return activity.findViewById(id);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the add icon and an item of its chooser: 0 Manually, 1 From Calllog, 2 From Contacts. */
	void choose(int addId, int item) {
		activity.findViewById(addId).performClick();
		// Item 0 opens the entry dialog; items 1 and 2 start an activity for a result, which is
		// then taken from the shadow.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
		if (item > 0) {
			request = shadowOf(activity).getNextStartedActivityForResult().intent;
		}
	}

	/** The shown entry dialog's field. */
	static EditText field() {
		Dialog entry = ShadowDialog.getLatestDialog();
		// Fails here, not later on a null field, if no entry dialog is up.
		assertTrue(entry.isShowing());
		return (EditText) entry.findViewById(R.id.editTextindialog);
	}

	void enter(int addId, String number) {
		choose(addId, 0);
		field().setText(number);
		ShadowDialog.getLatestDialog().findViewById(R.id.okaybutinspinner).performClick();
		idle();
	}

	/** Opens the call-log picker as the tab does. */
	Listactivity calllog(int addId) {
		choose(addId, 1);
		// The picker is built from the very intent the tab started, as the system would start it.
		return Robolectric.buildActivity(Listactivity.class, request).setup().get();
	}

	/** Hands a finished picker's result back to the tab, as Android does. */
	void handBack(Activity picker) {
		// Guards against handing back a picker that never finished. If the picker called finish
		// without setResult, the result code is RESULT_CANCELED and the intent is null.
		assertTrue(picker.isFinishing());
		shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		idle();
	}

	void call(String number, String name, long date, int type) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.CACHED_NAME, name);
		values.put(CallLog.Calls.DATE, date);
		// Every row gets the same duration; only number, name, date and type vary between tests.
		values.put(CallLog.Calls.DURATION, 65);
		values.put(CallLog.Calls.TYPE, type);
		cr.insert(CallLog.Calls.CONTENT_URI, values);
	}

	@Test
	public void manualEntryIsListedAndLongPressDeleteRemovesIt() {
		for (int[] t : TABS) {
			ListView list = (ListView) tab(t[0], t[3]);
			enter(t[2], "9876543210");
			assertEquals(1, list.getAdapter().getCount());
			// The list adapter's item is the bare number string.
			assertEquals("9876543210", list.getAdapter().getItem(0));

			// The listener is called directly with a null row view; only the position matters to
			// it.
			list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
			// Delete sits on the negative button and Cancel on the positive one.
			Button delete = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE);
			assertEquals("Delete", delete.getText().toString());
			delete.performClick();
			idle();
			assertEquals(0, list.getAdapter().getCount());
		}
	}

	@Test
	public void deleteKeepsTheEntriesStoredBefore() {
		String[] tables = { "blockednumber", "whitenumber" };
		for (int k = 0; k < 2; k++) {
			ListView list = (ListView) tab(TABS[k][0], TABS[k][3]);
			// Entries stored before, with every id up to 4000.
			SQLiteDatabase db = activity.openOrCreateDatabase("blacklistdb", Context.MODE_PRIVATE, null);
			// One transaction makes the 4000 inserts a single commit.
			db.beginTransaction();
			for (int id = 1; id <= 4000; id++) {
				// Numbers stay ten digits long: id 1 gives 9000010001 and id 4000 gives
				// 9000014000.
				db.execSQL("insert into " + tables[k] + " values (?, ?)", new Object[] { id, "90000" + (10000 + id) });
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			enter(TABS[k][2], "9876543210");
			// 4000 rows written directly plus the one entered; position 4000 is the last of the
			// 4001.
			assertEquals(4001, list.getAdapter().getCount());
			list.getOnItemLongClickListener().onItemLongClick(list, null, 4000, 0);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			idle();
			// Exactly one row is gone, so the delete removed the pressed entry and kept the rest.
			assertEquals(4000, list.getAdapter().getCount());
		}
	}

	@Test
	public void shortOrEmptyEntryToastsAndKeepsNothing() {
		for (int[] t : TABS) {
			ListView list = (ListView) tab(t[0], t[3]);
			// Nine digits draw the validity toast; a single space is asserted to count as empty.
			enter(t[2], "987654321");
			assertEquals("Please enter valid number", ShadowToast.getTextOfLatestToast());
			enter(t[2], " ");
			assertEquals("Number cannot be Empty", ShadowToast.getTextOfLatestToast());
			assertEquals(0, list.getAdapter().getCount());
		}
	}

	@Test
	public void toggleIsKeptAcrossARestartForTheCallReceivers() {
		for (int[] t : TABS) {
			((ToggleButton) tab(t[0], t[1])).performClick();
		}
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app.getSharedPreferences("New", 0).getBoolean("send", false));
		assertTrue(app.getSharedPreferences("White", 0).getBoolean("send1", false));
		for (int[] t : TABS) {
			// tab() builds a new MainActivity, so the checked state is read back from what was
			// saved.
			assertTrue(((ToggleButton) tab(t[0], t[1])).isChecked());
		}
	}

	@Test
	public void callLogPickerListsNewestFirstFiltersAndReturnsTheTappedNumber() {
		// Dates are inserted out of order (1000, 3000, 2000); newest first gives 3000, 2000, 1000
		// as rows 0, 1 and 2.
		call("9876543210", null, 1000L, CallLog.Calls.INCOMING_TYPE);
		call("5551234567", "Asha Rao", 3000L, CallLog.Calls.OUTGOING_TYPE);
		call("4445556666", null, 2000L, CallLog.Calls.MISSED_TYPE);
		tab(1, R.id.button1);
		Listactivity picker = calllog(R.id.button1);
		ListView list = (ListView) picker.findViewById(R.id.calllogview);
		assertEquals(3, list.getAdapter().getCount());

		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Asha Rao", ((TextView) row.findViewById(R.id.phnumtext)).getText().toString());
		// Same pattern and millisecond value as the adapter, so the test does not depend on the
		// time zone.
		assertEquals(new SimpleDateFormat("dd/MM/yy_hh:mm:ss").format(new Date(3000L)),
				((TextView) row.findViewById(R.id.timetext)).getText().toString());
		assertEquals(R.drawable.receivecall, shadowOf(((ImageView) row.findViewById(R.id.imageView1))
				.getDrawable()).getCreatedFromResId());
		row = list.getAdapter().getView(1, null, list);
		// The missed call has no cached name, so its row shows the number.
		assertEquals("4445556666", ((TextView) row.findViewById(R.id.phnumtext)).getText().toString());

		EditText search = (EditText) picker.findViewById(R.id.calllogsearch);
		// Upper-case input still matches the name, so the filter ignores case; 3210 then matches
		// only by the end of 9876543210.
		search.setText("ASHA");
		assertEquals(1, list.getAdapter().getCount());
		search.setText("3210");
		assertEquals(1, list.getAdapter().getCount());
		// Position 0 of the filtered list, the only row left.
		list.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("9876543210", shadowOf(picker).getResultIntent().getStringExtra("result"));
		assertTrue(picker.isFinishing());
	}

	@Test
	public void callLogAndContactNumbersFillTheEntryDialog() {
		call("9876543210", null, 1000L, CallLog.Calls.INCOMING_TYPE);
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.DISPLAY_NAME, "Asha Rao").build());
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
				.withValue(Phone.NUMBER, "555-123 4567").build());
		Uri contact;
		try {
			// applyBatch's first result is the raw contact; its id is appended to the Contacts URI
			// that the tab is handed back.
			contact = Uri.parse(ContactsContract.Contacts.CONTENT_URI + "/"
					+ ContentUris.parseId(cr.applyBatch(ContactsContract.AUTHORITY, ops)[0].uri));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		for (int[] t : TABS) {
			tab(t[0], t[2]);
			Listactivity picker = calllog(t[2]);
			((ListView) picker.findViewById(R.id.calllogview)).performItemClick(null, 0, 0);
			handBack(picker);
			// The tapped call-log number reaches the entry dialog's field.
			assertEquals("9876543210", field().getText().toString());

			choose(t[2], 2);
			assertEquals(Intent.ACTION_PICK, request.getAction());
			assertEquals(ContactsContract.Contacts.CONTENT_URI, request.getData());
			shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(contact));
			idle();
			// Stored as 555-123 4567, it reaches the field with the dash and space removed.
			assertEquals("5551234567", field().getText().toString());
		}
	}

	@Test
	public void backFromTheCallLogReturnsASpaceAndOpensNothing() {
		call("9876543210", null, 1000L, CallLog.Calls.INCOMING_TYPE);
		for (int[] t : TABS) {
			tab(t[0], t[2]);
			Listactivity picker = calllog(t[2]);
			picker.onBackPressed();
			// Back yields a single space, not a missing extra.
			assertEquals(" ", shadowOf(picker).getResultIntent().getStringExtra("result"));
			handBack(picker);
			// Neither the space nor the missing intent below opens the entry dialog.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// A picker closed with no result intent at all.
			picker = calllog(t[2]);
			// finish without setResult, so handBack passes RESULT_CANCELED and a null intent.
			picker.finish();
			handBack(picker);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}
}
