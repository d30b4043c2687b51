/*
 * Sets the application's shared debugMode flag from the current connectivity each time this
 * receiver is called: true when the mobile or the Wi-Fi network is connected, and false when
 * neither is.
 */
package com.zalnomex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnomex.ZalnoMexApplication;

import java.util.ArrayList;

public class NetStateChangeBroadcastReceiver extends BroadcastReceiver {
	private static ArrayList cachedItems = new ArrayList();
	private static ArrayList cachedShops = new ArrayList();
	private static ArrayList cachedIds = new ArrayList();
	private static ArrayList cachedPushes = new ArrayList();
	private static ArrayList cachedHaibao = new ArrayList();
	private static ArrayList cachedTags = new ArrayList();
	private static ArrayList cachedNames = new ArrayList();

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		// The system service comes from the application instance, not from paramContext, so the
		// check does not depend on the context the broadcast arrives with.
		ConnectivityManager connectivityManager = (ConnectivityManager) ZalnoMexApplication
				.getInstance().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo_mobile = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo networkInfo_wifi = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A null NetworkInfo, returned when the device has no network of that type, counts as not
		// connected, so a device without mobile data is judged by Wi-Fi alone.
		if ((networkInfo_mobile == null || !networkInfo_mobile.isConnected())
				&& (networkInfo_wifi == null || !networkInfo_wifi.isConnected())) {
			ZalnoMexApplication.debugMode = false;
		} else {
			ZalnoMexApplication.debugMode = true;
		}
	}
}
