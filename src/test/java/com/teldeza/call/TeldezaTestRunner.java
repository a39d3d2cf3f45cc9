/*
 * Runs tests under Robolectric with the usual class-loader configuration, except that one
 * telephony interface is left out of Robolectric's instrumented loading.
 */
package com.teldeza.call;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Loads the app's own com.android.internal.telephony.ITelephony (with endCall()) instead of android-all's. */
public class TeldezaTestRunner extends RobolectricTestRunner {
	public TeldezaTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// doNotAcquireClass makes Robolectric's sandbox loader hand that name to its parent
		// loader, so the test classpath's copy is found; every other setting of the base
		// configuration is kept.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquireClass("com.android.internal.telephony.ITelephony")
				.build();
	}
}
