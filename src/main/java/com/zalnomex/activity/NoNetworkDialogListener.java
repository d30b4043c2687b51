/*
 * Dialog click listener that cancels the dialog for any button. Cancelling, unlike dismissing,
 * also runs the dialog's cancel listener before it closes.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

final class NoNetworkDialogListener implements DialogInterface.OnClickListener {
	final PosterListAdapter owner;

	NoNetworkDialogListener(PosterListAdapter owner) {
		this.owner = owner;
	}

	/**
	 * Only cancels the dialog.
	 */
	public final void onClick(DialogInterface dialogInterface, int whichButton) {
		dialogInterface.cancel();
	}
}
