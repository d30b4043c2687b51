/*
 * Callback that receives a MAC address once it is found, or null if none was found.
 */
package com.zalnomex.util;

public interface MacListener {
    void onMacAddress(String macAddress);
}
