/*
 * Hosts four swipeable tabs in a ViewPager driven by a sliding tab strip, with a banner ad added
 * under the root layout and an interstitial requested each time the second tab is selected. Until
 * consent is stored under "privacycheck" in this activity's preferences, onCreate opens a privacy
 * dialog that cannot be cancelled: accepting with the box ticked stores true, declining stores
 * false and finishes. Back opens a cross-promotion grid dialog instead of leaving. adRequest is
 * built in onCreate and reused by loadads, so onCreate must run first. The lifecycle callbacks
 * pause, resume and destroy the banner and drop interstitial references, including the static one
 * on TrackerFragment.
 */
package com.teldeza.call;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends ActionBarActivity {
	// Title navigation Titles
	CharSequence Titles[] = { " TRACKER ", " BLACKLIST ", " HISTORY ",
			" WHITELIST " };
	/**
	 * Matches the four entries in Titles; both are handed to ViewPagerAdapter together.
	 */
	int Numboftabs = 4;

	/**
	 * Created in onCreate, so the lifecycle callbacks check it for null in case they run before it
	 * exists.
	 */
	AdView mAdView;

	/**
	 * Built once in onCreate and reused by loadads; calling loadads earlier would pass null to
	 * loadAd.
	 */
	AdRequest adRequest;
	ViewPagerAdapter adapter;
	ViewPager pager;
	/**
	 * Replaced on every loadads call and set to null on pause, back, destroy and the exit button,
	 * which makes a late onAdLoaded find nothing to show.
	 */
	private InterstitialAd mInterstitial = null;
	SlidingTabLayout tabs;

	/**
	 * crossapps, crossimages and packages are parallel arrays indexed by grid position. All three
	 * must keep the same length (9) and order, or a tap opens the wrong store page or goes out of
	 * bounds.
	 */
	String crossapps[] = { "Gps Route\n Finder",
			"Live Mobile location tracker", "Indian Number\n Tracker",
			"Driving Route\nFinder", "Call Recorder", "Calculator LockScreen",
			"Caller Announcer", "Address tracker", "Wedding photo frames" };
	int crossimages[] = { R.drawable.route, R.drawable.findcaller,
			R.drawable.indian, R.drawable.driving, R.drawable.blurapp,
			R.drawable.calc, R.drawable.caller, R.drawable.livemob,
			R.drawable.snake };
	String packages[] = { "com.zinn.Gpsrouteaddressfinder",
			"com.zinn.livelocationtracker",
			"com.zinn.mobiletrackerlocation",
			"com.zinn.drivingroutefinder",
			"zinn.callrecorder",
			"com.zinn.calclockscreen",
			"com.zinn.callernametextannouncer",
			"com.zinn.currentlocation",
	"com.zinn.weddingframes" };

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Exceptions from ad teardown are caught and ignored, so they cannot break activity
		// destruction.
		try {

			if (mAdView != null) {
				mAdView.destroy();
			}

			mInterstitial = null;
			Log.e("on destroy", "on null ");

		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			if (mAdView != null) {
				mAdView.resume();
			}

		} catch (Exception e) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Clearing both references means an interstitial that finishes loading after the
			// activity leaves the foreground is not shown, because showads checks for null.
			TrackerFragment.mInterstitial=null;
			mInterstitial = null;
			if (mAdView != null) {
				mAdView.pause();
			}
			Log.e("on destroy", "on null ");

		} catch (Exception e) {
		}
	}

	/**
	 * Each call makes a new InterstitialAd and requests it; the listener shows it as soon as it
	 * loads, so the ad appears right after the tab switch that triggered it.
	 */
	public void loadads() {
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id));
		mInterstitial.loadAd(adRequest);
		mInterstitial.setAdListener(new ToastAdListener(this) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.d(getClass().getName(), "add loaded!!!!");
				MainActivity.this.showads();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

			}

			@Override
			public void onAdClosed() {
				Log.v("morgannnnn","add closed!!!!");
				super.onAdClosed();
			}

		});

	}

	/**
	 * Shows the interstitial only when it exists and has loaded; otherwise it only logs, so
	 * calling it early does nothing visible.
	 */
	public void showads() {

		try {
			Log.e("bhhhhhh", "showads");
			if (mInterstitial != null) {
				if (mInterstitial.isLoaded()) {
					Log.e("bhhhhhh", "isLoaded");
					mInterstitial.show();
				} else {
					Log.e("Check Morgan",
							"Ad is not loaded,Again you are requesting");
				}
			}
		} catch (Exception e) {
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The banner is built in code rather than in the layout, so it needs an explicit ad unit,
		// size and listener before loading.
		mAdView = new AdView(this);
		mAdView.setAdUnitId(getResources().getString(R.string.ad_unit_idb));
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdListener(new ToastAdListener(this));
		LinearLayout layout = (LinearLayout) findViewById(R.id.rootViewGroup);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Appended after the existing children of rootViewGroup, full width and as tall as its
		// content.
		layout.addView(mAdView, params);
		// Creating The ViewPagerAdapter and Passing Fragment Manager,
		// Titles fot the Tabs and Number Of Tabs.

		adapter = new ViewPagerAdapter(getSupportFragmentManager(), Titles,
				Numboftabs);

		// Requests from the emulator and the listed devices are served test ads; the same request
		// object is reused later for interstitials.
		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("DD2764E50A59372DC0F28D911EB3DBB3")
				.addTestDevice("FA42E78ABD1BA5E31C9587669D3A53BD")
				.addTestDevice("658B2BCC8AA6695D69B0B0FA5B6274B5")
				.addTestDevice("4F909B2C4302C1BA0C7C1113CC4A10B1")
				.addTestDevice("5F356C20831E16E7352790563FD92771")
				.build();

		mAdView.loadAd(adRequest);

		// Assigning ViewPager View and setting the adapter
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		// Assiging the Sliding Tab Layout View
		tabs = (SlidingTabLayout) findViewById(R.id.tabs);
		tabs.setDistributeEvenly(true);
		tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

			@Override
			public int getIndicatorColor(int position) {

				return getResources().getColor(R.color.tabsScrollColor);
			}
		});
		// Index 1 is " BLACKLIST " in Titles, so landing on that tab requests an interstitial
		// every time it is selected.
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == 1) {
					loadads();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		tabs.setSelectedIndicatorColors(Color.parseColor("#E62117"));

		// Setting the ViewPager For the SlidingTabsLayout
		tabs.setViewPager(pager);

		// A missing key reads as false, so the dialog shows on first launch and after a decline.
		boolean isChecked = getBooleanFromPreferences("privacycheck");
		if (!isChecked) {

			loadprivacydialog();
		}
		Log.i("start", "" + isChecked);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			Intent gotosettings = new Intent(MainActivity.this, Settings.class);
			startActivity(gotosettings);
			return true;
		}

		else if (id == R.id.action_share) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Best caller id to find out who's calling you with name : https://play.google.com/store/apps/details?id="
									+ getApplicationContext().getPackageName());
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent,
					"Send Message Via... "));
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * setCancelable(false) blocks back and outside taps, so the dialog can only close through the
	 * yes or no buttons.
	 */
	public void loadprivacydialog() {

		final Dialog custdialog = new Dialog(MainActivity.this);
		custdialog.setTitle("Privacy policy");
		custdialog.setContentView(R.layout.privacy);
		custdialog.setCancelable(false);

		TextView privacytext = (TextView) custdialog
				.findViewById(R.id.privacytext);
		Button yes = (Button) custdialog.findViewById(R.id.yes);
		Button no = (Button) custdialog.findViewById(R.id.no);

		final CheckBox chkprivacy = (CheckBox) custdialog
				.findViewById(R.id.privacycheck);

		privacytext
				.setText(Html
						.fromHtml("<b><h5>Welcome to Find Caller!</h5></b>This app acts like an electronic peephole, allowing a person to receive a phone call to see who is calling before answering the phone.<br>The caller's telephone number and/or name is displayed on your phone.The number and/or name appears during the ring. For indian telephone numbers this app will display only State,Country,Sim Carrier and Gps view of Location(location might not be accurate. As of now, it would only show state). This app is based on api and will collect user information(number) based on their location to provide them a better user experience. "

								+ "<b><br><br>Note the following points</b><br><br>1. This app will collect information from user, as phone number to provide them unknown caller's name."

								+ "<br><br>2. This app would save phone number for analysing the traffic. "

								+ "<br><br>3. This app would collect data(only number) for the purpose of displaying"
								+ "caller ID(or name) and won't misuse this in any case."

								+ "<br><br>4. This app might modify the contact number for the purpose of adding unknown caller name when call ends."

								+ "<br><br>5. This app might not give accurate location. Accurate location depends on many factors as clear weather, sky, etc. FindCaller would only show approximate location of the caller. "));

		custdialog.show();
		// The width change is applied after show so the dialog spans the screen width.
		WindowManager.LayoutParams params = custdialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		custdialog.getWindow().setAttributes(params);

		chkprivacy
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton compoundButton,
							boolean isChecked) {
						Log.i("boolean", "" + isChecked);
						try {
							compoundButton.isChecked();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		// Storing false keeps the consent unset, so the dialog returns on the next launch.
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				custdialog.dismiss();
				MainActivity.this.finish();

				putBooleanInPreferences(false, "privacycheck");

			}
		});
		// Pressing yes without the box ticked leaves the dialog open and shows a toast.
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Stores the consent and dismisses only when the checkbox is ticked.
				if (chkprivacy.isChecked()) {
					putBooleanInPreferences(true, "privacycheck");
					custdialog.dismiss();
				} else {

					Toast.makeText(MainActivity.this,
							"Check Accept terms&conditions field", Toast.LENGTH_SHORT).show();

				}

			}
		});
		custdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

				Log.v("Morgan", "onDismiss");

			}
		});
	}

	/**
	 * super is not called, so back never closes the activity directly; only the dialog's exit
	 * button does.
	 */
	@Override
	public void onBackPressed() {
		mInterstitial=null;
		TrackerFragment.mInterstitial=null;
		showDailog();
	}

	/**
	 * Tries the market: scheme first; if starting it throws, for example because no app handles
	 * that scheme, it retries with the https store page for the same package.
	 */
	public void searchonPlay(String pname) {
		try {

			String url = "market://details?id=" + pname;

			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		} catch (Exception e) {

			String url = "https://play.google.com/store/apps/details?id="
					+ pname;

			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}

	}

	/**
	 * getPreferences uses a file private to this activity, and commit writes synchronously before
	 * returning.
	 */
	public void putBooleanInPreferences(boolean isChecked, String vKey) {
		SharedPreferences sp = this.getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(vKey, isChecked);
		editor.commit();
	}

	/**
	 * Returns false for any key never written.
	 */
	public boolean getBooleanFromPreferences(String vKey) {
		SharedPreferences sp = this.getPreferences(MODE_PRIVATE);
		return sp.getBoolean(vKey, false);
	}

	/**
	 * The grid shows crossapps labels with crossimages icons; tapping a cell opens the matching
	 * package's store page, while the buttons exit, cancel or open this app's own page.
	 */
	public void showDailog() {

		final Dialog diag = new Dialog(MainActivity.this);

		diag.requestWindowFeature(Window.FEATURE_NO_TITLE);
		diag.setContentView(R.layout.cross_promo);
		GridView grid = (GridView) diag.findViewById(R.id.grid);
		CustomGridAdapter adapter = new CustomGridAdapter(MainActivity.this,
				crossapps, crossimages);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes packages, which must stay aligned with crossapps and crossimages.
				searchonPlay(packages[position]);
			}
		});
		grid.setAdapter(adapter);

		Button exitBtn = (Button) diag.findViewById(R.id.exitBtn);

		exitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dropping the interstitial before finish keeps a pending load from showing an ad
				// as the activity closes.
				mInterstitial=null;
				diag.dismiss();
				finish();
			}
		});
		Button cancelBtn = (Button) diag.findViewById(R.id.cancelBtn);

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				diag.dismiss();
			}
		});

		Button Ratebutton = (Button) diag.findViewById(R.id.rateme);

		Ratebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getPackageName gives this app's own id, so rate opens its own store listing.
				searchonPlay(getPackageName());
				diag.dismiss();
			}
		});

		diag.show();

	}
}
