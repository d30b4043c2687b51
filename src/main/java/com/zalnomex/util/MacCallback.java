/*
 * Listener shared by DeviceInfo. It publishes the MAC address and the ready flag, then wakes any
 * thread waiting on it in getUuid.
 */
package com.zalnomex.util;

final class MacCallback implements MacListener {
	@Override
	public final void onMacAddress(final String macAddress) {
		synchronized (this) {
			DeviceInfo.macAddress = macAddress;
			DeviceInfo.macReady = true;
			this.notifyAll();
		}
	}
}
