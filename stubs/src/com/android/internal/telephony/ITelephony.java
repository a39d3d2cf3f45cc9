/*
 * Stand-in for the phone's hidden telephony interface: only the member the call receivers call.
 * The device's own copy (android-all 15) has no endCall(); tests and the start keep that copy out.
 */
package com.android.internal.telephony;

public interface ITelephony {
	boolean endCall();
}
