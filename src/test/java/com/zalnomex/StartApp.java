/*
 * Each step idles the main looper briefly, draws the current window to a PNG, idles long enough
 * for delayed navigation, and then builds whatever activity was started next, so the walk ends
 * early when a screen starts nothing.
 */
package com.zalnomex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalnomex.activity.InitialActivity;
import com.zalnomex.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): starts the stand-in server, launches the app at its launcher
 * activity under Robolectric as Android does, follows each screen the app opens and writes a
 * screenshot of each into target/screen-N-Name.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		StandInServer.start();
		Activity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
		// At most five screens are captured; a null activity ends the walk early.
		for (int n = 1; activity != null && n <= 5; n++) {
			// A short idle lets the first layout and posted work settle before drawing.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			screenshot(activity, n);
			ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
			Intent next = shadowOf(activity).getNextStartedActivity();
			// The next screen is built from the class name in its intent and receives the intent
			// itself, so extras carry over.
			activity = next == null ? null : Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		StandInServer.stop();
	}

	private static void screenshot(Activity activity, int n) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Bitmap.createBitmap rejects zero sizes, so a root that has not been laid out still gives
		// a 1×1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, otherwise FileOutputStream throws.
		File file = new File("target", "screen-" + n + "-" + activity.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen " + n + ": " + activity.getClass().getName() + " -> " + file);
	}
}
