// Stand-in for the withheld statistics SDK class StatisticsAgent: every member is a no-op.
package com.analytics.agent;

import android.content.Context;

public final class StatisticsAgent {

	public static void init() {
	}

	public static void register(Context context) {
	}

	public static void initSession(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onEvent(Context context, String event, String value) {
	}
}
