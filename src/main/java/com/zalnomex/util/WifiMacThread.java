package com.zalnomex.util;

import android.net.wifi.WifiManager;

final class WifiMacThread extends Thread {
	/**
	 * Only this thread ever waits on lock, so each wait acts as a 500 ms sleep.
	 */
	private final Object lock;
	private final MacListener macListener;
	private final WifiManager wifiManager;

	WifiMacThread(final WifiManager wifiManager, final Object lock,
			final MacListener mListener) {
		super();
		this.wifiManager = wifiManager;
		this.lock = lock;
		this.macListener = mListener;
	}

	// Enables wifi and polls for the MAC address up to 60 times, 500 ms apart
	@Override
	public final void run() {
		final boolean wasEnabled = this.wifiManager.isWifiEnabled();
		this.wifiManager.setWifiEnabled(true);
		int count = 0;
		String macAddress;
		while (true) {
			macAddress = this.wifiManager.getConnectionInfo().getMacAddress();
			if (macAddress != null || count >= 60) {
				break;
			}
			count++;
			synchronized (this.lock) {
				try {
					this.lock.wait(500L);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
		// Wi-Fi is switched off again only if it was off before the thread started.
		if (!wasEnabled) {
			this.wifiManager.setWifiEnabled(false);
		}
		// Always called, with null when 60 polls (about 30 seconds) found no address.
		this.macListener.onMacAddress(macAddress);
	}
}
