/*
 * Stand-in for the ad service's full-screen ad (no network, nothing drawn): loadAd reports
 * onAdLoaded on the main thread afterwards, so a listener set just after loadAd still hears it;
 * show() reports onAdOpened and then onAdClosed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Calls back even before loading; the real one then shows nothing.
	 */
	public void show() {
		if (listener != null) {
			listener.onAdOpened();
			listener.onAdClosed();
		}
	}
}
