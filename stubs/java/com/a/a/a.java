// Stand-in for the withheld analytics and update SDK class com.a.a.a: every member is a no-op,
// and the update check answers "up to date".
package com.a.a;

import android.content.Context;

import com.update.agent.UpdateListener;

public final class a {
	public static boolean e_2;

	/** Event without a value. */
	public static void a(Context context, String event) {
	}

	/** Event with a value. */
	public static void a(Context context, String event, String value) {
	}

	/** Activity paused. */
	public static void a(Context context) {
	}

	/** Activity resumed. */
	public static void b(Context context) {
	}

	public static void c(Context context) {
	}

	public static void d(Context context) {
	}

	public static void a() {
	}

	/** Update check: always reports status 1, "this is the latest version". */
	public static void a(UpdateListener listener) {
		listener.onStatusChanged(1);
	}
}
