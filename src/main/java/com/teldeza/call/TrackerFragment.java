/*
 * Tab fragment for choosing a calling destination. The STD and ISD buttons open code screens
 * directly. The countries button opens a single-choice dialog that stores the chosen index in
 * position, and the publish button routes on that index. Opening the dialog also starts an
 * interstitial ad load behind a progress dialog that a background thread closes after six seconds.
 * The ad is shown as soon as it loads. position, pDialog and the static mInterstitial are shared
 * between the click handlers, the timer thread and the ad callbacks.
 */
package com.teldeza.call;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class TrackerFragment extends Fragment {
	Button countries, publishBtn, btnISD, btnSTD;
	// 11 means no country selected yet
	int position = 11;
	AdView mAdView;
	AdRequest adRequest;
	/**
	 * Static, so it is shared by every instance of this fragment; onDestroy clears it.
	 */
	public static InterstitialAd mInterstitial = null;
	AlertDialog levelDialog;
	ProgressDialog pDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.tab_2, container, false);

		countries = (Button) v.findViewById(R.id.countries);
		publishBtn = (Button) v.findViewById(R.id.publishBtn);
		btnISD = (Button) v.findViewById(R.id.btnISD);
		btnSTD = (Button) v.findViewById(R.id.btnSTD);

		// Built once per view and reused by each loadads call; requests from the listed devices
		// and the emulator are marked as test requests.
		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("DD2764E50A59372DC0F28D911EB3DBB3")
				.addTestDevice("8C2BB699CA8C7CCB10150585B0DA4BCC")
				.addTestDevice("9D181F0DE25E906B38FA10D4617F466B")
				.addTestDevice("643BEF4B4EBB1F53F2C67492FC67C5B8")
				.addTestDevice("658B2BCC8AA6695D69B0B0FA5B6274B5")
				.addTestDevice("FA42E78ABD1BA5E31C9587669D3A53BD")
				.addTestDevice("37298272555929E018844E25E869011B").build();

		btnSTD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inttent = new Intent(getActivity(), StdCodeAct.class);
				startActivity(inttent);

			}
		});
		btnISD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inttent = new Intent(getActivity(), ISDcode.class);
				startActivity(inttent);
			}
		});

		countries.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The order here must match the cases in navigateSelected; the last entry is
				// styled text, which is why index 10 switches the button to bold.
				final CharSequence[] items = { "India ", "USA", "Canada",
						"American Samoa ", "Bermuda ", "Guam",
						"Northern Marianas", "Puerto Rico", "Sint Maarten",
						"US Virgin Islands", Html.fromHtml("<b>Rest of World</b>") };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("Select The Country");
				// -1 leaves nothing preselected, so reopening the dialog does not mark the earlier
				// choice.
				builder.setSingleChoiceItems(items, -1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								// A tap both records the choice and closes the dialog, so there is
								// no confirm step.
								position = item;
								countries.setText(items[position]);
								if (position == 10) {
									countries.setTypeface(Typeface.DEFAULT_BOLD);
								} else {
									countries.setTypeface(Typeface.DEFAULT);
								}

								levelDialog.dismiss();
							}
						});
				levelDialog = builder.create();
				levelDialog.show();
				// Runs on every opening of the country dialog, so each opening starts another ad
				// request and another six-second progress dialog.
				loadAddialogue();
			}
		});

		publishBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				navigateSelected(position);

			}

		});

		return v;
	}

	/**
	 * The progress dialog and the interstitial are built on this activity, so they go with it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pDialog != null) {
			pDialog.cancel();
		}
		mInterstitial = null;
	}

	/**
	 * Maps the dialog index to a screen: 0 opens IndiaSelected with a "country" extra, while 1–10
	 * open UsaCall with a "city" extra whose value can differ from the label. For example, 1 (USA)
	 * sends "New York" and 10 (Rest of World) sends "London". Index 3 keeps the trailing space in
	 * "American Samoa ". 11 and any other value show a toast instead.
	 */
	public void navigateSelected(int item) {
		switch (item) {
		case 0:
			Intent i = new Intent(getActivity(), IndiaSelected.class);
			i.putExtra("country", "India");
			startActivity(i);
			break;

		case 1:
			Intent i1 = new Intent(getActivity(), UsaCall.class);
			i1.putExtra("city", "New York");
			startActivity(i1);
			break;

		case 2:
			Intent i2 = new Intent(getActivity(), UsaCall.class);
			i2.putExtra("city", "Canada");
			startActivity(i2);
			break;

		case 3:
			Intent i3 = new Intent(getActivity(), UsaCall.class);
			i3.putExtra("city", "American Samoa ");
			startActivity(i3);
			break;

		case 4:
			Intent i4 = new Intent(getActivity(), UsaCall.class);
			i4.putExtra("city", "Bermuda");
			startActivity(i4);
			break;

		case 5:
			Intent i5 = new Intent(getActivity(), UsaCall.class);
			i5.putExtra("city", "Guam");
			startActivity(i5);
			break;

		case 6:
			Intent i6 = new Intent(getActivity(), UsaCall.class);
			i6.putExtra("city", "Northern Marianas");
			startActivity(i6);
			break;

		case 7:
			Intent i7 = new Intent(getActivity(), UsaCall.class);
			i7.putExtra("city", "Puerto Rico");
			startActivity(i7);
			break;

		case 8:
			Intent i8 = new Intent(getActivity(), UsaCall.class);
			i8.putExtra("city", "Sint Maarten");
			startActivity(i8);
			break;

		case 9:
			Intent i9 = new Intent(getActivity(), UsaCall.class);
			i9.putExtra("city", "US Virgin Islands");
			startActivity(i9);
			break;

		case 10:
			Intent i10 = new Intent(getActivity(), UsaCall.class);
			i10.putExtra("city", "London");
			startActivity(i10);
			break;

		case 11:
			Toast.makeText(getActivity(), "Please select any Country",
					Toast.LENGTH_LONG).show();
			break;

		default:
			Toast.makeText(getActivity(), "Please select any Country",
					Toast.LENGTH_LONG).show();
			break;
		}
	}

	public void loadAddialogue() {
		// The last argument makes it non-cancelable, so only the timer thread below or onDestroy
		// can close it.
		pDialog = ProgressDialog.show(getActivity(), "",
				"Loading Countries...", false, false);

		// A separate thread lets the six-second sleep run without blocking the UI, while the ad
		// load and the dialog close are posted back to the UI thread.
		Thread d = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// If the fragment is detached before this runs, getActivity() returns null and
					// the exception goes to the catch block, leaving the dialog to onDestroy.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadads();
						}
					});
					// A fixed wait that does not depend on whether the ad has loaded or failed.
					Thread.sleep(6000);
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {

							if (pDialog != null) {
								pDialog.cancel();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		d.start();

	}

	public void loadads() {

		// Each call creates a new interstitial and replaces the one held in the static field.
		mInterstitial = new InterstitialAd(getActivity());
		mInterstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id));
		mInterstitial.loadAd(adRequest);
		// On a successful load the ad is shown at once, whatever screen the user is on.
		mInterstitial.setAdListener(new ToastAdListener(getActivity()) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				Log.d(getClass().getName(), "add loaded!!!!");
				showads();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdClosed() {

				Log.v("testerrrrr", "add closed!!!!");
				super.onAdClosed();
			}
		});
	}

	/**
	 * Shows the interstitial only when it exists and reports loaded; any exception is swallowed.
	 */
	public void showads() {
		try {

			Log.e("tsssss", "showads");

			if (mInterstitial != null) {

				if (mInterstitial.isLoaded()) {
					Log.e("tsssss", "isLoaded");
					mInterstitial.show();
				} else {
					Log.e("Check Tester",
							"Ad is not loaded,Again you are requesting");
				}
			}
		} catch (Exception e) {
		}

	}

}
