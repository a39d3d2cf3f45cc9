/*
 * Exercises the main screen under Robolectric: the tab strip, the banner, the privacy dialog, the
 * options menu and the exit dialog opened by back. Each test builds a new MainActivity and reads
 * the newest dialog through ShadowDialog, so a test can tell whether starting again opened another
 * one. Started activities are taken from the shadow's queue and checked by class, action or data.
 * The last test registers a web handler and makes unresolved starts fail, to reach the store page
 * fallback.
 */
package com.teldeza.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(TeldezaTestRunner.class)
public class MainActivityTest {
	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static Dialog pressBack(MainActivity a) {
		// Both key down and key up are sent so that the back press completes, and the main looper
		// is idled so the exit dialog is showing before it is returned.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/** Four tabs on the strip, the banner below the pager, the privacy dialog on first start. */
	@Test
	public void mainScreen() {
		MainActivity a = start();
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.tabs);
		// The titles are compared with their spaces.
		String[] titles = { " TRACKER ", " BLACKLIST ", " HISTORY ", " WHITELIST " };
		assertEquals(4, tabs.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
		}
		LinearLayout root = (LinearLayout) a.findViewById(R.id.rootViewGroup);
		// The banner must be the root's last child.
		assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof AdView);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("Privacy policy", shadowOf(d).getTitle());
	}

	/** Yes without the tick toasts and stays; no (even after a tick) closes the app and asks again; tick and yes is for good. */
	@Test
	public void privacyDialogBranches() {
		MainActivity a = start();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.yes).performClick();
		assertEquals("Check Accept terms&conditions field", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		d.findViewById(R.id.privacycheck).performClick();
		// No closes the dialog and the app even with the box ticked.
		d.findViewById(R.id.no).performClick();
		assertFalse(d.isShowing());
		assertTrue(a.isFinishing());

		start();
		Dialog again = ShadowDialog.getLatestDialog();
		// A new start asks again, in a new dialog, since nothing was accepted.
		assertNotSame(d, again);
		assertTrue(again.isShowing());
		again.findViewById(R.id.privacycheck).performClick();
		again.findViewById(R.id.yes).performClick();
		assertFalse(again.isShowing());

		start();
		// Once accepted, starting again shows no new dialog, so the latest is still the accepted
		// one.
		assertSame(again, ShadowDialog.getLatestDialog());
	}

	/** Tapping BLACKLIST turns the pager and loads and shows an interstitial. */
	@Test
	public void blacklistTabShowsInterstitial() {
		MainActivity a = start();
		shadowOf(Looper.getMainLooper()).idle();
		// Nothing is logged under the tag before the tab is tapped.
		assertTrue(ShadowLog.getLogsForTag("morgannnnn").isEmpty());
		((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(1).performClick();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
		shadowOf(Looper.getMainLooper()).idle();
		// The interstitial's onAdClosed, which only show() reports, logs under this tag.
		assertEquals("add closed!!!!", ShadowLog.getLogsForTag("morgannnnn").get(0).msg);
	}

	/** Settings opens Settings; Share sends a chooser of ACTION_SEND with the store link. */
	@Test
	public void menu() {
		MainActivity a = start();
		Window w = a.getWindow();
		// Dispatches the options menu item as if it were chosen from the menu.
		assertTrue(w.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_settings, 0));
		assertEquals(Settings.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(w.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_share, 0));
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith(" https://play.google.com/store/apps/details?id=com.teldeza.call"));
	}

	/** Back shows the grid of nine apps; a cell and Rate open store pages; Cancel closes; Exit ends. */
	@Test
	public void exitDialog() {
		MainActivity a = start();
		Dialog d = pressBack(a);
		GridView grid = (GridView) d.findViewById(R.id.grid);
		// Nine cells, each with a label and an image.
		assertEquals(9, grid.getChildCount());
		View cell = grid.getChildAt(2);
		assertEquals("Indian Number\n Tracker",
				((TextView) cell.findViewById(R.id.grid_text)).getText().toString());
		assertNotNull(((ImageView) cell.findViewById(R.id.grid_image)).getDrawable());
		// A cell tap opens the chosen app's store page by a market: VIEW intent.
		grid.performItemClick(cell, 2, grid.getItemIdAtPosition(2));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=com.zinn.mobiletrackerlocation", i.getDataString());

		d.findViewById(R.id.rateme).performClick();
		assertEquals("market://details?id=com.teldeza.call",
				shadowOf(a).getNextStartedActivity().getDataString());
		// Rate opens this app's own store page and also closes the dialog.
		assertFalse(d.isShowing());

		d = pressBack(a);
		d.findViewById(R.id.cancelBtn).performClick();
		assertFalse(d.isShowing());
		assertFalse(a.isFinishing());

		d = pressBack(a);
		d.findViewById(R.id.exitBtn).performClick();
		assertTrue(a.isFinishing());
	}

	/** When nothing handles market:, a cell opens the store's web page instead. */
	@Test
	public void storeWebPageWhenNoMarket() {
		MainActivity a = start();
		ShadowPackageManager pm = shadowOf(a.getPackageManager());
		ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
		pm.addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		pm.addIntentFilterForActivity(browser, web);
		// From here on, a start that no activity resolves fails instead of being recorded, so the
		// market: intent fails and the cell falls back to the https page.
		shadowOf(a.getApplication()).checkActivities(true);

		GridView grid = (GridView) pressBack(a).findViewById(R.id.grid);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("https://play.google.com/store/apps/details?id=com.zinn.Gpsrouteaddressfinder",
				shadowOf(a).getNextStartedActivity().getDataString());
		// The failed market: start left nothing in the queue, so only the web page was started.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
