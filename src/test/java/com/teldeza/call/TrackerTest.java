/*
 * Drives the app's screens under Robolectric against a LookupServer on a loopback port, fed by a
 * temporary records file written before each test. start points the lookup URLs and records path
 * at them through system properties and remembers each old value, so stop can restore or clear it.
 * SearchHistoryDatabase.dth is reset on both sides so one test's state does not reach the next.
 * Helpers build MainActivity with the privacy flag already stored, open UsaCall or IndiaSelected,
 * click and idle the main looper until the progress dialog closes, and read the Map screen's
 * placeholder text.
 */
package com.teldeza.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tracker, the lookups against LookupServer on records written here, the map and the history. */
@RunWith(TeldezaTestRunner.class)
public class TrackerTest {
	static final String NONE = "No Records Found.Please try after sometime.";
	HttpServer server;
	File records;
	/**
	 * Old value of each property changed by set; null means it was unset, and stop then clears the
	 * property instead of restoring it.
	 */
	HashMap<String, String> saved = new HashMap<>();

	@Before
	public void start() throws Exception {
		records = File.createTempFile("records", ".txt");
		// LookupServer compares name numbers on digits alone, so "+1 416 555 0188" matches
		// 4165550188; series 9876 matches a number starting 9876 once a leading +91 or 0 is
		// dropped.
		Files.writeString(records.toPath(), "name\t+12125550123\tJOHN SMITH\nname\t+1 416 555 0188\tSMITH, JANE\n"
				+ "series\t9876\tMaharashtra\tVodafone\n");
		server = LookupServer.start();
		// LookupServer.start binds port 0, so the system picks a free port, which is read back
		// here to build the URLs.
		String port = "" + server.getAddress().getPort();
		set("teldeza.lookup.records", records.getPath());
		set("teldeza.callername.url", "http://127.0.0.1:" + port);
		set("teldeza.numberlocation.url", "http://127.0.0.1:" + port + "/service/MNT.asmx?WSDL");
		SearchHistoryDatabase.dth = null;
	}

	void set(String key, String value) {
		saved.put(key, System.getProperty(key));
		System.setProperty(key, value);
	}

	@After
	public void stop() {
		for (String key : saved.keySet()) {
			// A null old value means the property did not exist before, and setProperty cannot
			// take null.
			if (saved.get(key) == null) System.clearProperty(key);
			else System.setProperty(key, saved.get(key));
		}
		// stop(0) closes the server without waiting for exchanges still in progress.
		server.stop(0);
		records.delete();
		SearchHistoryDatabase.dth = null;
	}

	static ActivityController<MainActivity> main() {
		// Written with commit, which stores synchronously, so the activity built next already sees
		// privacycheck as true.
		RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0).edit()
				.putBoolean("privacycheck", true).commit();
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Clicks, then waits (idling the main looper) until the lookup's progress dialog is gone. */
	static void click(View button) throws InterruptedException {
		button.performClick();
		// May be null or an older, already dismissed dialog when the click showed none, for
		// example on "Invalid Number"; the loop is then skipped.
		Dialog progress = ShadowDialog.getLatestDialog();
		// At most 500 rounds of 20 ms, about 10 s: sleeping gives the lookup time, and idling runs
		// whatever was posted to the main looper, including closing the dialog.
		for (int i = 0; i < 500 && progress != null && progress.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress != null && progress.isShowing());
	}

	static UsaCall usa(Intent intent) {
		UsaCall u = Robolectric.buildActivity(UsaCall.class, intent).setup().get();
		shadowOf(u).setCurrentFocus(u.et);
		return u;
	}

	static UsaCall usa(String city, String number, boolean map) throws InterruptedException {
		UsaCall u = usa(new Intent().putExtra("city", city));
		u.et.setText(number);
		// map picks the show-location button, which starts the Map screen, instead of the search
		// button.
		click(map ? u.showloc : u.search);
		return u;
	}

	static IndiaSelected india(String number) throws InterruptedException {
		// The number arrives through the fromniti extra, so the search can be clicked without
		// typing.
		IndiaSelected in = Robolectric.buildActivity(IndiaSelected.class, new Intent().putExtra("fromniti", number)).setup().get();
		click(in.search);
		return in;
	}

	static String mapText(Intent toMap) {
		assertEquals(Map.class.getName(), toMap.getComponent().getClassName());
		Map m = Robolectric.buildActivity(Map.class, toMap).setup().get();
		// The fragment's view is a ViewGroup whose first child is the placeholder TextView; its
		// background proves the placeholder was drawn.
		View placeholder = ((ViewGroup) m.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getChildAt(0);
		assertNotNull(placeholder.getBackground());
		return ((TextView) placeholder).getText().toString();
	}

	static ArrayList<SearchValues> history() {
		return new SearchHistoryDatabase(RuntimeEnvironment.getApplication()).Get_Records();
	}

	static String extra(MainActivity a, String name) {
		// getNextStartedActivity removes the intent it returns, so each call yields the next
		// started activity or null.
		return shadowOf(a).getNextStartedActivity().getStringExtra(name);
	}

	@Test
	public void trackerOpensTheChosenCountry() throws InterruptedException {
		MainActivity a = main().get();
		TrackerFragment t = (TrackerFragment) a.adapter.instantiateItem(a.pager, 0);
		// With no country chosen, publishing only shows a toast and starts nothing.
		t.publishBtn.performClick();
		assertEquals("Please select any Country", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		// Item 10 is "Rest of World" and item 0 is "India " with a trailing space; only Rest of
		// World makes the button bold.
		int[] items = { 10, 0 };
		String[] texts = { "Rest of World", "India " };
		for (int k = 0; k < 2; k++) {
			t.countries.performClick();
			Dialog loading = ShadowDialog.getLatestDialog();
			assertEquals("Loading Countries...", shadowOf((ProgressDialog) loading).getMessage());
			assertEquals("Select The Country", shadowOf(t.levelDialog).getTitle());
			// The country dialog lists 11 entries, indices 0 to 10.
			assertEquals(11, t.levelDialog.getListView().getCount());
			shadowOf(t.levelDialog).clickOnItem(items[k]);
			assertEquals(texts[k], t.countries.getText().toString());
			assertEquals(items[k] == 10, t.countries.getTypeface() == Typeface.DEFAULT_BOLD);
			t.publishBtn.performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			// k = 1 (India) opens IndiaSelected with no city; k = 0 (Rest of World) opens UsaCall
			// with city London.
			assertEquals(k == 1 ? IndiaSelected.class.getName() : UsaCall.class.getName(), next.getComponent().getClassName());
			assertEquals(new String[] { "London", null }[k], next.getStringExtra("city"));
			// "Loading Countries..." closes by itself after 6 s; till then it keeps the screen.
			for (int i = 0; i < 400 && loading.isShowing(); i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertFalse(loading.isShowing());
		}
	}

	@Test
	public void usaSearchShowsAndSavesTheName() throws Exception {
		String shown = usa("New York", "2125550123", false).resulttext.getText().toString();
		// The regex lets spaces pad the fields, for example "Name:   JOHN SMITH".
		assertTrue(shown, shown.matches("Name: *JOHN SMITH *\nNumber: *\\+12125550123 *"));
		// The history entry stores the whole shown text in its number field.
		assertEquals(shown, history().get(0).getNumber());
	}

	@Test
	public void mapIconShowsTheLookupOnTheRegionMap() throws Exception {
		UsaCall u = usa("New York", "2125550123", true);
		Intent toMap = shadowOf(u).getNextStartedActivity();
		assertEquals(u.resulttext.getText().toString(), toMap.getStringExtra("content"));
		String map = mapText(toMap);
		// Only the start is matched, because the centre is followed by the zoom; the marker's
		// title is the place and its snippet is the shown result.
		assertTrue(map, map.startsWith("Map centred on 40.71427, -74.00597"));
		assertTrue(map, map.endsWith("\n\nNew York at 40.71427, -74.00597\n" + u.resulttext.getText()));
	}

	@Test
	public void indiaSearchShowsStateAndCarrier() throws Exception {
		IndiaSelected in = india("09876543210");
		// 09876543210 loses its leading 0, so series 9876 gives "Maharashtra, Vodafone"; the
		// number is shown and saved as it was typed.
		assertEquals("Number:09876543210\nLocation:Maharashtra, Vodafone", in.resulttext.getText().toString());
		SearchValues saved = history().get(0);
		assertEquals("09876543210", saved.getNumber());
		assertEquals("Maharashtra, Vodafone", saved.getHistoryState());
	}

	@Test
	public void nameWithACommaShowsWholeWithItsNumber() throws Exception {
		String shown = usa("Canada", "4165550188", false).resulttext.getText().toString();
		// The stored name "SMITH, JANE" must show with spaces between the words and no comma, and
		// the number as +14165550188.
		assertTrue(shown, shown.matches("Name: *SMITH +JANE *\nNumber: *\\+14165550188 *"));
	}

	@Test
	public void shortNumbersAreRefused() throws Exception {
		// Nine digits, one short of ten, are refused before any lookup; the checks cover both
		// UsaCall buttons and the India screen.
		UsaCall u = usa("Guam", "212555012", false);
		assertEquals("Invalid Number", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		click(u.showloc);
		assertEquals("Invalid Number", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		india("987654321");
		assertEquals("Invalid Number", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(u).getNextStartedActivity());
		// No lookup ran, so nothing was saved.
		assertTrue(history().isEmpty());
	}

	@Test
	public void unknownNumbersFindNoRecords() throws Exception {
		// This first search finds JOHN SMITH and saves the only history entry; 2125550000 has no
		// record, so the server answers 404.
		UsaCall u = usa("New York", "2125550123", false);
		u.et.setText("2125550000");
		click(u.search);
		assertEquals(NONE, ShadowToast.getTextOfLatestToast());
		// A short reply, such as an error, holds no name either.
		server.createContext("/v2/phone/+12125550199", x -> {
			// A length of 0 sends the body chunked, so any number of bytes may follow.
			x.sendResponseHeaders(200, 0);
			x.getResponseBody().write("{\"error\": \"Unavailable\"}".getBytes());
			x.close();
		});
		u.et.setText("2125550199");
		click(u.search);
		assertEquals(NONE, ShadowToast.getTextOfLatestToast());
		// After +91 is dropped, series 1234 is not among the records, so the result comes back
		// empty.
		india("+911234567890");
		assertEquals(NONE, ShadowToast.getTextOfLatestToast());
		// One toast for each failed lookup, and only the first successful search was saved.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals(1, history().size());
	}

	@Test
	public void everyRegionReachesTheMapWithItsCoordinates() throws Exception {
		// Label and centre pairs for tracker items 1 to 10: item i has its label at 2i-2 and its
		// centre at 2i-1. For example, item 3 is "American Samoa " (with a trailing space) at
		// -14.2794444444, -170.7005555556.
		String[] expected = { "New York", "40.71427, -74.00597", "Canada", "45.41117, -75.69812",
				"American Samoa ", "-14.2794444444, -170.7005555556", "Bermuda", "32.2941667, -64.7838889",
				"Guam", "13.4708908, 144.7512782", "Northern Marianas", "15.1833333333, 145.75",
				"Puerto Rico", "18.4683333, -66.1061111", "Sint Maarten", "18.0237, -63.0458",
				"US Virgin Islands", "18.35, -64.95", "London", "51.5, -0.116667" };
		MainActivity a = main().get();
		TrackerFragment t = (TrackerFragment) a.adapter.instantiateItem(a.pager, 0);
		for (int item = 1; item <= 10; item++) {
			t.navigateSelected(item);
			UsaCall u = usa(shadowOf(a).getNextStartedActivity());
			u.et.setText("2125550123");
			click(u.showloc);
			String map = mapText(shadowOf(u).getNextStartedActivity());
			String centre = expected[2 * item - 1];
			// " (" opens the zoom part that follows the centre.
			assertTrue(map, map.startsWith("Map centred on " + centre + " ("));
			assertTrue(map, map.contains("\n\n" + expected[2 * item - 2] + " at " + centre + "\nName:"));
		}
	}

	static HistoryFragment historyTab(MainActivity a) {
		// Idling after the page switch lets the pager create the history tab before it is fetched.
		a.pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		return (HistoryFragment) a.adapter.instantiateItem(a.pager, 2);
	}

	static String row(HistoryFragment h, int position) {
		ViewGroup row = (ViewGroup) h.mlist.getAdapter().getView(position, null, h.mlist);
		String text = "";
		// Each child's text is followed by "|", so an empty middle field shows as "||".
		for (int i = 0; i < row.getChildCount(); i++) text += ((TextView) row.getChildAt(i)).getText() + "|";
		return text;
	}

	@Test
	public void historyTabShowsALookupOnReturnAndDeletesIt() throws Exception {
		ActivityController<MainActivity> c = main();
		HistoryFragment h = historyTab(c.get());
		assertEquals(0, h.mlist.getAdapter().getCount());
		india("9876012345");
		// The lookup made in IndiaSelected appears in the list only after MainActivity is paused
		// and resumed.
		c.pause().resume();
		assertEquals(1, h.mlist.getAdapter().getCount());
		assertEquals("9876012345|Maharashtra, Vodafone|0 minutes ago|", row(h, 0));
		h.mlist.getOnItemLongClickListener().onItemLongClick(h.mlist, null, 0, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you Sure you want to Delete?", shadowOf(ask).getMessage());
		// The negative button confirms the delete, which removes the row from both the list and
		// the database.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, h.mlist.getAdapter().getCount());
		assertTrue(history().isEmpty());
	}

	@Test
	public void historyListsNewestFirst() {
		long now = System.currentTimeMillis();
		SearchHistoryDatabase db = SearchHistoryDatabase.getInstance(RuntimeEnvironment.getApplication());
		// Times are stored as millisecond strings (3600000 ms is one hour): 2 h, 5 min and 20 h
		// ago, added out of order so the sorting is tested.
		db.add_Search_record(new SearchValues("b", "", "" + (now - 2 * 3600000)));
		db.add_Search_record(new SearchValues("a", "", "" + (now - 5 * 60000)));
		db.add_Search_record(new SearchValues("c", "", "" + (now - 20 * 3600000)));
		HistoryFragment h = historyTab(main().get());
		// The state is empty, so the middle field is blank.
		assertEquals("a||5 minutes ago|", row(h, 0));
		assertEquals("b||2 hours ago|", row(h, 1));
		assertEquals("c||20 hours ago|", row(h, 2));
	}
}
