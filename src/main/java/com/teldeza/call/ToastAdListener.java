/*
 * Ad listener whose callbacks all do nothing; the Context is stored but never read. Subclasses
 * override only the events they care about, as TrackerFragment does to show an interstitial once
 * it loads.
 */
package com.teldeza.call;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
	private Context mContext;

	public ToastAdListener(Context context) {
		mContext = context;
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// With only a default branch, every error code is ignored.
		switch (errorCode) {
		default:
			return;
		}
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdClosed() {
	}
}
