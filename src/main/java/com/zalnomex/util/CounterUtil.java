/*
 * Reads device and package facts through the ZalnoMexApplication instance, which must exist before
 * any method here is called.
 */
package com.zalnomex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnomex.ZalnoMexApplication;

/**
 * Network state as one number: Integer.MAX_VALUE means no connection, 2147483645 means Wi-Fi, any
 * other value (the connection's type) means a mobile network.
 */
public final class CounterUtil {

	public static int getNetworkType() {
		ConnectivityManager manager = (ConnectivityManager) ZalnoMexApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active; both that and a network that is
		// not yet connected give the no-connection value.
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return Integer.MAX_VALUE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 2147483645;
		}
		return info.getType();
	}

	/**
	 * The package's versionCode, 0 when it cannot be read.
	 */
	public static int current() {
		try {
			Context context = ZalnoMexApplication.getInstance();
			// Any failure, including a missing package entry, falls back to 0 below.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static int calculate(int versionCode) {
		return versionCode;
	}
}
