/*
 * Reports display and build facts and builds a persistent device id in the form
 * "<deviceId>-<mac>". getUuid first reuses an id held in memory or in PreferenceStore. Otherwise
 * it joins the telephony id, or the Android id, to the Wi-Fi MAC. When the MAC is not known yet,
 * requestMac either reports it at once or starts a WifiMacThread. getUuid then blocks on the
 * shared MacCallback monitor until onMacAddress sets macAddress and macReady. An id is cached or
 * stored only when the part after its first dash is non-empty.
 */
package com.zalnomex.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zalnomex.ZalnoMexApplication;

public final class DeviceInfo {
	private static MacListener macListener;
	static String macAddress;
	static boolean macReady;
	/**
	 * In-memory copy of an id that passed isValidUuid, so later calls skip the preference lookup.
	 */
	private static String cachedUuid;

	static {
		DeviceInfo.macListener = new MacCallback();
	}

	public static float getDensity(final Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getScreenHeight(final Activity activity) {
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(
				displayMetrics);
		return displayMetrics.heightPixels;
	}

	public static String getUuid() {
		String uuid = null;
		if (!TextUtils.isEmpty(cachedUuid)) {
			uuid = cachedUuid;
		} else {
			uuid = PreferenceStore.getInstance(ZalnoMexApplication.getInstance())
					.getString("uuid", "");
			if (isValidUuid(uuid)) {
				cachedUuid = uuid;
			} else {
				// A stored id with no MAC part is dropped, so the id is rebuilt below.
				uuid = null;
			}
		}

		if (uuid == null) {
			// The id is built as "<deviceId>-<mac>"
			final StringBuilder buffer = new StringBuilder();

			Context context = ZalnoMexApplication.getInstance();
			String deviceId = null;
			if (context.checkCallingOrSelfPermission(
					Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				final TelephonyManager telephonyManager = ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE));
				deviceId = telephonyManager.getDeviceId();
			}

			// Used when READ_PHONE_STATE is not granted or the telephony id is null.
			if (deviceId == null) {
				deviceId = Settings.Secure.getString(ZalnoMexApplication.getInstance()
						.getContentResolver(), Settings.Secure.ANDROID_ID);
			}

			if (!TextUtils.isEmpty(deviceId)) {
				// Dashes are removed so that the only dash in the result is the separator that
				// isValidUuid splits on.
				deviceId = deviceId.trim().replaceAll("-", "");
			}

			String mac = null;
			if (macAddress == null) {
				requestMac(macListener);
				synchronized (macListener) {
					try {
						// macReady covers a callback that already ran, e.g. when requestMac got
						// the address synchronously; without this check, wait() could block with
						// no notify coming.
						if (!macReady)
							macListener.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (macAddress == null) {
					mac = "";
				} else {
					mac = macAddress;
				}
			} else {
				mac = macAddress;
			}

			if (!TextUtils.isEmpty(mac)) {
				// Separators are stripped, e.g. "00:1A:2B" becomes "001A2B".
				mac = mac.trim().replaceAll("-|\\.|:", "");
			}

			if (!TextUtils.isEmpty(deviceId)) {
				buffer.append(deviceId);
			}

			buffer.append("-");

			if (!TextUtils.isEmpty(mac)) {
				buffer.append(mac);
			}

			uuid = buffer.toString();
			// An id with an empty MAC part, such as "abc-", is returned but not stored, so a later
			// call rebuilds it.
			if (isValidUuid(uuid)) {
				PreferenceStore.getInstance(ZalnoMexApplication.getInstance())
						.putString("uuid", uuid);
			}
		}
		return uuid;

	}

	/**
	 * If the address is not available yet, the listener is called later from the WifiMacThread
	 * instead of from this thread.
	 */
	private static synchronized void requestMac(MacListener lintener) {
		WifiManager wifiManager = (WifiManager) ZalnoMexApplication
				.getInstance().getSystemService(Context.WIFI_SERVICE);
		String address = wifiManager.getConnectionInfo().getMacAddress();
		if (address != null) {
			lintener.onMacAddress(address);
		} else {
			Object lock = new Object();
			WifiMacThread thread = new WifiMacThread(wifiManager, lock,
					lintener);
			thread.start();
		}

	}

	public static int getScreenWidth(final Activity activity) {
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(
				displayMetrics);
		return displayMetrics.widthPixels;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getSdkVersion() {
		return Build.VERSION.SDK;
	}

	/**
	 * "abc-001A" splits into ["abc", "001A"] and is valid; "abc-" splits into ["abc"] and is not;
	 * "-001A" is valid because only the second part is checked.
	 */
	private static boolean isValidUuid(String uuid) {
		boolean valid = false;

		if (!TextUtils.isEmpty(uuid)) {
			String[] strs = uuid.split("-");
			if (strs.length > 1 && !TextUtils.isEmpty(strs[1])) {
				valid = true;
			}
		}

		return valid;
	}

	public static String getReleaseVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceType() {
		return "phone";
	}

	public static String getModel() {
		return Build.MODEL;
	}
}
