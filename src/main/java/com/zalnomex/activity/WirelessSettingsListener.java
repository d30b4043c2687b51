/*
 * Dialog button listener that opens the system wireless settings screen from the adapter's
 * activity with request code 0, so the activity's result callback can tell this return apart.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WirelessSettingsListener implements DialogInterface.OnClickListener {
	final PosterListAdapter owner;

	WirelessSettingsListener(PosterListAdapter owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialogInterface, int whichButton) {
		owner.activity.startActivityForResult(new Intent(
				Settings.ACTION_WIRELESS_SETTINGS), 0);
	}
}
