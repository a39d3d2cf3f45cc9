/*
 * Stand-in for the phone's telephony service (a device, not rebuilt): a Robolectric shadow whose
 * hidden getITelephony() hands out an ITelephony whose endCall() ends the current call as a
 * phone does, the call state going to idle shortly after (posted to the main looper).
 * Listed in src/test/resources/robolectric.properties.
 */
package com.teldeza.call;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

@Implements(TelephonyManager.class)
public class ShadowPhone extends ShadowTelephonyManager {
	/** How many times a call was ended through endCall(). */
	public static int ended;

	@Implementation
	protected static ITelephony getITelephony() {
		return new ITelephony() {
			@Override
			public boolean endCall() {
				final TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (phone.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
					return false;
				}
				ended++;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
					}
				});
				return true;
			}
		};
	}
}
