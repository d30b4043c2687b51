package com.zalnomex.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener for ZalnoMexActivity that cancels the clicked dialog for any button,
 * firing its cancel callback before dismissal.
 */
final class ZalnoMexCancelListener implements DialogInterface.OnClickListener {
	final ZalnoMexActivity owner;

	ZalnoMexCancelListener(ZalnoMexActivity activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int whichButton) {
		dialogInterface.cancel();
	}
}
