/*
 * Dialog button listener tied to a PosterListAdapter; any button press cancels the dialog, firing
 * its cancel callback before dismissal.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final PosterListAdapter owner;

	DismissDialogListener(PosterListAdapter owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialogInterface, int whichButton) {
		dialogInterface.cancel();
	}
}
