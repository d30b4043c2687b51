/*
 * Dialog button listener that cancels the clicked dialog for any button, so the dialog's cancel
 * callback runs before it is dismissed.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

final class ActivityDetailCancelListener implements DialogInterface.OnClickListener {
	final ActivityDetailActivity owner;

	ActivityDetailCancelListener(ActivityDetailActivity activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int whichButton) {
		dialogInterface.cancel();
	}
}
