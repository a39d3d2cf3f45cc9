/*
 * Stand-in for the ad service's banner sizes: the smart banner is a full-width strip.
 */
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Always 50 dp; the real smart banner is 32, 50 or 90 dp by screen height.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
