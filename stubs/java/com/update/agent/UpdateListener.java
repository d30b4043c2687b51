// Stand-in for the withheld update SDK's listener: the update check reports 0 = update
// available, 1 = latest version, 2 = not on Wi-Fi, 3 = timed out.
package com.update.agent;

public interface UpdateListener {
	void onStatusChanged(int status);
}
