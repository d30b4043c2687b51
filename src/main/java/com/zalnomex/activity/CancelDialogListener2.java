package com.zalnomex.activity;

import android.content.DialogInterface;

final class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final PosterListAdapter owner;

	CancelDialogListener2(PosterListAdapter owner) {
		this.owner = owner;
	}

	/**
	 * Only cancels the dialog.
	 */
	public final void onClick(DialogInterface dialogInterface, int whichButton) {
		dialogInterface.cancel();
	}
}
