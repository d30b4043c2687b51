/*
 * Dialog click listener whose only constructor sets action to 1, so any button press ends the
 * app's process.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
    final HaiBaoDMDownloadActivity activity;
    private final int action;

    ExitDialogListener(HaiBaoDMDownloadActivity activity) {
        this.activity = activity;
        action = 1;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
        case 1:
            // killProcess on the own pid ends the process at once, without finishing activities or
            // running their lifecycle callbacks.
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        case 2:
            dialog.cancel();
            return;
        }
    }
}
