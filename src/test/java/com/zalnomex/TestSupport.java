package com.zalnomex;

import com.zalnomex.server.StandInServer;
import com.zalnomex.util.PreferenceStore;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/**
 * Shared test helper: starts the stand-in server (after Robolectric made the Application, so call
 * it from @Before) with nothing recorded yet, stores preferences, and waits for the app's
 * background work by idling the main looper until a condition holds.
 */
public final class TestSupport {
	private TestSupport() {
	}

	public static StandInServer server() {
		StandInServer server = StandInServer.start();
		// start() returns the server an earlier test already started, so this reset() is what
		// clears the follows, posts and counts that test left behind.
		server.reset();
		return server;
	}

	public static void pref(String key, String value) {
		PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString(key, value);
	}

	public static String pref(String key) {
		return PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString(key, "");
	}

	/** Idles the main looper until the condition holds; fails after 15 s. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// The deadline is checked only after the condition, so a condition that holds on the last
		// pass still returns instead of timing out.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling first runs whatever the app has posted to the main looper, so the condition
			// sees its effects.
			ShadowLooper.idleMainLooper();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for the app");
			// Sleeping between passes lets the app's other threads progress before the looper is
			// idled again.
			Thread.sleep(20);
		}
	}
}
