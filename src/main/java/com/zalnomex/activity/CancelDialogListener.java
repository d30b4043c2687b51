/*
 * Dialog click listener for HaiBaoDMDownloadActivity that cancels the dialog on any button press;
 * the held activity is not read.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final HaiBaoDMDownloadActivity activity;

    CancelDialogListener(HaiBaoDMDownloadActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
