/*
 * Runs the app's launcher start-up under Robolectric and dumps what a user would first see. It
 * points the two lookup URL properties at a local LookupServer, then resolves the launcher
 * activity through the package manager rather than naming a class. It builds that activity through
 * its full start-up, then walks the decor view and prints every visible text. The screen is drawn
 * into a bitmap, and any dialog still showing is printed and painted over it. The bitmap is
 * written out as a PNG.
 */
package com.teldeza.call;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the launcher does (run: mvn -q test -Dtest=AppStart), prints the texts on
 * the screen, the dialog on top included, and writes a screenshot to target/start-screen.png.
 */
@RunWith(TeldezaTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart {
	@Test
	public void start() throws Exception {
		// The stand-in services: the lookup server (caller names and number locations) and the
		// phone's contacts and call log.
		int port = LookupServer.start().getAddress().getPort();
		// Both properties are set before the activity is built, so any read of them during
		// start-up already sees the local port.
		System.setProperty("teldeza.callername.url", "http://127.0.0.1:" + port);
		System.setProperty("teldeza.numberlocation.url", "http://127.0.0.1:" + port + "/service/MNT.asmx?WSDL");
		PhoneContentStandIn.register();

		Context app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// The launcher intent is resolved the way the home screen would, so the test follows
		// whatever activity the manifest marks as launcher.
		ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
		launch.setClassName(info.packageName, info.name);
		// setup() takes the activity through create, start, resume and visible, so its views are
		// laid out and have a size.
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();
		// Runs whatever the start-up posted to the main looper before the screen is read.
		ShadowLooper.idleMainLooper();

		View screen = activity.getWindow().getDecorView();
		System.out.println("== " + info.name + " ==");
		printTexts(screen);
		// Sized to the decor view; with w411dp at xhdpi that is 822 pixels wide.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		screen.draw(canvas);

		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View top = dialog.getWindow().getDecorView();
			System.out.println("== dialog ==");
			printTexts(top);
			// dimmed behind, centred
			canvas.drawARGB((int) (255 * dialog.getWindow().getAttributes().dimAmount), 0, 0, 0);
			// Half the size difference on each axis centres the dialog; an 822-wide screen and a
			// 700-wide dialog shift it by 61.
			canvas.translate((shot.getWidth() - top.getWidth()) / 2f,
					(shot.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		File png = new File("target/start-screen.png");
		// The stream is closed even if compress throws; PNG is lossless, so the quality value of
		// 100 changes nothing.
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// Views that are hidden or lie fully off screen are skipped along with their whole
		// subtree.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		}
		// The instanceof test sits in the loop condition, so a plain view runs the loop zero
		// times.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
