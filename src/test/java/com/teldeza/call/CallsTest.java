/*
 * Drives the app's call handling under Robolectric by changing the shadow TelephonyManager's call
 * state and sending the outgoing-call ordered broadcast. It then checks which activities start,
 * which notification is posted, which toast shows and how ShadowPhone.ended counts up. Switches
 * are written to shared preferences, list numbers to the blacklistdb database and contacts through
 * the content resolver, all before the calls they affect. setUp clears static receiver and screen
 * state and points the caller screen's location lookup at a refused local port. tearDown waits for
 * that lookup thread, then puts the URL property back.
 */
package com.teldeza.call;

import static android.telephony.TelephonyManager.CALL_STATE_IDLE;
import static android.telephony.TelephonyManager.CALL_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.CALL_STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(TeldezaTestRunner.class)
public class CallsTest {
	private Application app;
	private TelephonyManager phone;
	/**
	 * Value of the lookup URL property before setUp changed it, or null if it was unset; tearDown
	 * puts it back.
	 */
	private String location;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Static state outlives a test: the listener must be registered on this test's phone.
		MyCallReceiver.customPhoneListener = null;
		// The other statics are reset too, so that a count or screen reference left by an earlier
		// test cannot satisfy this test's assertions; the tests compare ShadowPhone.ended against
		// 1, 2 and 3 from zero.
		MyCallReceiver.flag = 0;
		IncomingCallActivity.ctxt = null;
		ShadowPhone.ended = 0;
		PhoneContentStandIn.register();
		// The caller screen's location lookup goes to a closed local port and fails at once.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		// Port 0 lets the system choose a free port; once the socket is closed, nothing listens
		// there, so a connection is refused rather than left waiting.
		closed.close();
		// setProperty returns the previous value, which is kept in location for restore.
		location = System.setProperty("teldeza.numberlocation.url", "http://127.0.0.1:" + closed.getLocalPort());
		// Android's first PHONE_STATE broadcast makes MyCallReceiver listen to the phone.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
		// Idling lets the broadcast reach MyCallReceiver now, so its phone listener exists before
		// the first call state change.
		idle();
	}

	@After
	public void tearDown() throws Exception {
		// The lookup must be over before the address goes back; its answer (null) then shows.
		for (int i = 0; i < 500 && lookupRunning(); i++) {
			// At most 500 sleeps of 20 ms, about 10 s; after that teardown continues even if the
			// thread is still alive.
			Thread.sleep(20);
		}
		idle();
		restore("teldeza.numberlocation.url", location);
	}

	private static void restore(String key, String value) {
		// System.setProperty rejects a null value, so a property that had no earlier value is
		// cleared instead.
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	private static void idle() {
		// Runs the tasks that are due on the main looper, so broadcasts, posted callbacks and
		// listener calls have finished before the caller asserts anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void call(int state, String number) {
		// The shadow passes the new state and number to the listeners registered on this phone,
		// which is why setUp must register MyCallReceiver's listener on this same instance.
		shadowOf(phone).setCallState(state, number);
		idle();
	}

	/** Rings from the number and hangs up (if the app did not end it); gives the screen started then. */
	private Intent ringOff(String number) throws Exception {
		call(CALL_STATE_RINGING, number);
		// The return to idle is what makes the receiver decide on the after-call screen, so
		// started then takes a single look at the queue.
		call(CALL_STATE_IDLE, "");
		return started(null, 0);
	}

	/** Dials as Android does; gives the number the call goes on with (null: cancelled). */
	private String dial(String number) {
		// A one-slot array because the anonymous receiver cannot assign a local variable.
		final String[] result = new String[1];
		// The number goes in both as the extra and as the initial result data; the app's receivers
		// may replace or clear that data, and the final receiver, which runs last, sees what is
		// left.
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number),
				null, new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						// Null here means some receiver cleared the result data, which the tests
						// read as a cancelled call.
						result[0] = getResultData();
					}
				}, null, Activity.RESULT_OK, number, null);
		idle();
		return result[0];
	}

	/** The next started activity (of the class, if given), waiting up to ms for the receivers' timers. */
	private Intent started(Class<?> of, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		// The do-while looks at least once, so ms 0 is a single check with no waiting.
		do {
			idle();
			Intent intent = shadowOf(app).getNextStartedActivity();
			// Intents of another class are still taken off the queue and dropped; the match is on
			// the full class name.
			if (intent != null && (of == null || of.getName().equals(intent.getComponent().getClassName()))) {
				return intent;
			}
			// Sleeps only when the queue was empty, so after a dropped intent the next one is
			// checked at once; with ms 10000 the queue is polled about every 20 ms for 10 s.
			if (intent == null) {
				Thread.sleep(20);
			}
		} while (System.currentTimeMillis() < end);
		return null;
	}

	private static String name(Intent intent) {
		// The short class name is relative to the package, so it starts with a dot, as in
		// ".CallCancelledScreen".
		return intent == null ? null : intent.getComponent().getShortClassName();
	}

	private void prefs(String file, String key, boolean on) {
		// commit writes synchronously, so the receiver sees the switch in the very next step.
		app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, on).commit();
	}

	private void list(String table, String number) {
		SQLiteDatabase db = app.openOrCreateDatabase("blacklistdb", Context.MODE_PRIVATE, null);
		// The table is created only if absent, so several numbers can go into one table; the
		// number is stored in the column named date and every row gets id 1.
		db.execSQL("create table if not exists " + table + "(_id  double,date varchar(20))");
		db.execSQL("insert into " + table + " values (?, ?)", new Object[] { 1, number });
		db.close();
	}

	private void contact(String name, String number) {
		ContentResolver resolver = app.getContentResolver();
		ContentValues values = new ContentValues();
		// A raw contact with no account, to which the name row and the phone row are linked by its
		// id.
		values.putNull(RawContacts.ACCOUNT_NAME);
		long id = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, values));
		String[][] rows = { { StructuredName.CONTENT_ITEM_TYPE, name }, { Phone.CONTENT_ITEM_TYPE, number } };
		for (String[] row : rows) {
			values = new ContentValues();
			values.put(Data.RAW_CONTACT_ID, id);
			values.put(Data.MIMETYPE, row[0]);
			values.put(Data.DATA1, row[1]);
			resolver.insert(Data.CONTENT_URI, values);
		}
	}

	/** Whether the caller screen's location lookup thread still runs. */
	private static boolean lookupRunning() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				// Any frame of a nested or anonymous class of IncomingCallActivity, on any live
				// thread, counts as the lookup still running.
				if (frame.getClassName().startsWith(IncomingCallActivity.class.getName() + "$")) {
					return true;
				}
			}
		}
		return false;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void unknownCallShowsCallerScreenThenMissedCallAndAfterCallScreen() throws Exception {
		// A blocked call first: it must not keep the next call's caller screen away.
		prefs("MyPrefs", "incombool", false);
		// The "send" switch in "New" turns on the blacklist, and the incoming switch is off so
		// that only the list decides this first call.
		prefs("New", "send", true);
		list("blockednumber", "9000000009");
		assertNull(ringOff("9000000009"));
		// The blocked ring was ended by the app and started no after-call screen.
		assertEquals(1, ShadowPhone.ended);
		prefs("MyPrefs", "incombool", true);

		call(CALL_STATE_RINGING, "9876543210");
		// Up to 10 s, because the caller screen is started from a timer rather than straight from
		// the ring.
		Intent intent = started(IncomingCallActivity.class, 10000);
		assertEquals("9876543210", intent.getStringExtra("number"));
		assertTrue(intent.getBooleanExtra("boolval", false));
		// Robolectric records the started intent but does not launch it, so the screen is built
		// from that intent.
		IncomingCallActivity screen = Robolectric.buildActivity(IncomingCallActivity.class, intent).setup().get();
		assertEquals("9876543210", text(screen, R.id.numberTxt));
		assertEquals("Unknown caller", text(screen, R.id.nameTxt));
		assertEquals("Incoming call", text(screen, R.id.calltypeTxt));

		call(CALL_STATE_IDLE, "");
		assertTrue(screen.isFinishing());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Ringing and then going idle without going off-hook is a missed call, so a notification
		// is posted.
		Notification missed = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Missed call", missed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("9876543210", missed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification opens IndiaSelected with the number under "fromniti".
		Intent tap = shadowOf(missed.contentIntent).getSavedIntent();
		assertEquals(".IndiaSelected", name(tap));
		assertEquals("9876543210", tap.getStringExtra("fromniti"));
		intent = started(null, 0);
		assertEquals(".CallCancelledScreen", name(intent));
		assertEquals("9876543210", intent.getStringExtra("number"));
	}

	@Test
	public void listsEndIncomingCallsWithoutAfterCallScreen() throws Exception {
		prefs("MyPrefs", "incombool", false);
		prefs("White", "send1", true);
		// An empty whitelist ends every call.
		assertNull(ringOff("9123456780"));
		assertEquals(1, ShadowPhone.ended);
		// The last nine digits decide.
		list("whitenumber", "09876543210");
		// "+919876543210" and "09876543210" both end in "876543210", so the call is let through
		// and ends in the after-call screen.
		assertEquals(".CallCancelledScreen", name(ringOff("+919876543210")));
		assertNull(ringOff("9123456780"));
		assertEquals(2, ShadowPhone.ended);
		// With both on, the whitelist wins.
		prefs("New", "send", true);
		list("blockednumber", "9876543210");
		// The number is also blacklisted, yet the count stays at 2 because the whitelist is
		// checked and wins.
		assertEquals(".CallCancelledScreen", name(ringOff("9876543210")));
		assertEquals(2, ShadowPhone.ended);
		prefs("White", "send1", false);
		// With only the blacklist on, the "+91" form is still matched by its last nine digits and
		// ended.
		assertNull(ringOff("+919876543210"));
		assertEquals(3, ShadowPhone.ended);
		assertEquals(".CallCancelledScreen", name(ringOff("9123456780")));
		assertEquals(3, ShadowPhone.ended);
	}

	@Test
	public void afterCallScreenOnlyForUnknownCallers() throws Exception {
		prefs("MyPrefs", "incombool", false);
		contact("Ravi", "9876543210");
		// An unknown number answered and then hung up gets the after-call screen but no
		// missed-call notification, because it went off-hook.
		call(CALL_STATE_RINGING, "9123456780");
		call(CALL_STATE_OFFHOOK, "");
		call(CALL_STATE_IDLE, "");
		Intent intent = started(null, 0);
		assertEquals(".CallCancelledScreen", name(intent));
		assertEquals("9123456780", intent.getStringExtra("number"));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

		call(CALL_STATE_RINGING, "9876543210");
		call(CALL_STATE_OFFHOOK, "");
		call(CALL_STATE_IDLE, "");
		// This also shows the known contact's answered call above started nothing, because any
		// intent it queued would be returned here first; the "+91" form matches the contact too.
		assertNull(ringOff("+919876543210"));
		// An outgoing call (off-hook, then idle, no ring) after an unknown caller's ring opens no screen.
		assertEquals(".CallCancelledScreen", name(ringOff("9700011122")));
		call(CALL_STATE_OFFHOOK, "");
		call(CALL_STATE_IDLE, "");
		assertNull(started(null, 0));
	}

	@Test
	public void outgoingCallsFollowTheListsAndTheSwitches() throws Exception {
		prefs("MyPrefs", "incombool", false);
		prefs("MyPrefs", "outgngbool", false);
		ringOff("9000000001");
		// With the outgoing switch off, the number goes through unchanged.
		assertEquals("9000000002", dial("9000000002"));
		prefs("MyPrefs", "outgngbool", true);
		prefs("New", "send", true);
		list("blockednumber", "9876543210");
		// The "+91" form is matched against the blacklist, so the call is cancelled and a toast
		// says why.
		assertNull(dial("+919876543210"));
		assertEquals("Number is in BlackList", ShadowToast.getTextOfLatestToast());
		prefs("White", "send1", true);
		list("whitenumber", "9123456780");
		// With the whitelist on, a number not in it is cancelled even though it is not
		// blacklisted.
		assertNull(dial("9000000003"));
		assertEquals("Number is not there in WhiteList", ShadowToast.getTextOfLatestToast());
		// Screens of the calls above would come 2 or 3 s after them, before this one's.
		Thread.sleep(500);
		// A whitelisted number goes on unchanged, and its caller screen marks it as outgoing with
		// incobol false.
		assertEquals("09123456780", dial("09123456780"));
		Intent intent = started(IncomingCallActivity.class, 10000);
		assertEquals("09123456780", intent.getStringExtra("number"));
		assertFalse(intent.getBooleanExtra("incobol", true));
	}

	@Test
	public void callerScreenShowsTheContactAndClosesForEndedCalls() throws Exception {
		contact("Ravi", "9876543210");
		ActivityController<IncomingCallActivity> open = Robolectric.buildActivity(IncomingCallActivity.class,
				new Intent().putExtra("number", "9876543210").putExtra("incobol", false)).setup();
		// getInstance returns the screen that is currently open.
		assertEquals(open.get(), IncomingCallActivity.getInstance());
		assertEquals("Ravi", text(open.get(), R.id.nameTxt));
		assertEquals("Outgoing call", text(open.get(), R.id.calltypeTxt));
		// A call the lists ended before the timer fired: that screen closes at once.
		ActivityController<IncomingCallActivity> ended = Robolectric.buildActivity(IncomingCallActivity.class,
				new Intent().putExtra("number", "9123456780").putExtra("boolval", false)).create();
		assertTrue(ended.get().isFinishing());
		ended.destroy();
		// Destroying the finished screen leaves the open screen as the instance; only destroying
		// that one clears it.
		assertEquals(open.get(), IncomingCallActivity.getInstance());
		open.destroy();
		assertNull(IncomingCallActivity.getInstance());
	}

	/** The after-call screen as MyCallReceiver starts it for an unknown caller's missed call. */
	private CallCancelledScreen afterCall(String number) throws Exception {
		// The tests turn the incoming switch off first, so the one intent ringOff returns is the
		// after-call screen.
		return Robolectric.buildActivity(CallCancelledScreen.class, ringOff(number)).setup().get();
	}

	@Test
	public void afterCallScreenBlocksAndSaves() throws Exception {
		prefs("MyPrefs", "incombool", false);
		// A nine-digit number, which the block button rejects with a toast while the screen stays
		// open.
		CallCancelledScreen screen = afterCall("987654321");
		// Block is the button beside Save.
		((ViewGroup) screen.findViewById(R.id.addtoContactbtn).getParent()).getChildAt(1).performClick();
		assertEquals("Not a valid number", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.cancelBtn).performClick();
		assertTrue(screen.isFinishing());

		screen = afterCall("9876543210");
		((ViewGroup) screen.findViewById(R.id.addtoContactbtn).getParent()).getChildAt(1).performClick();
		// A ten-digit number is blocked: the screen closes and exactly one row holds it in the
		// blockednumber table.
		assertTrue(screen.isFinishing());
		Cursor rows = app.openOrCreateDatabase("blacklistdb", Context.MODE_PRIVATE, null)
				.rawQuery("select date from blockednumber", null);
		assertTrue(rows.moveToFirst());
		assertEquals("9876543210", rows.getString(0));
		assertEquals(1, rows.getCount());

		screen = afterCall("9876543210");
		((EditText) screen.findViewById(R.id.editTxt)).setText("Ravi");
		screen.findViewById(R.id.addtoContactbtn).performClick();
		assertEquals("Contact is successfully added", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// The saved contact is found again through its "+91" form.
		assertEquals("Ravi", WhiteListFragment.getContactName(app, "+919876543210"));
	}
}
