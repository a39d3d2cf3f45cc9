package com.teldeza.call;

import android.app.Application;
import android.os.Handler;

/**
 * The manifest's Application. It keeps a Handler on the main thread that Utilities.runOnUIThread
 * posts to.
 */
public class ApplicationLoader extends Application {
	/**
	 * Volatile, because worker threads read it to post back to the main thread. It is set in
	 * onCreate, which runs before any activity.
	 */
	public static volatile Handler applicationHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		applicationHandler = new Handler(getMainLooper());
	}
}
