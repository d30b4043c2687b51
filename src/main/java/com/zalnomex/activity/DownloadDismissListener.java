/*
 * Clears the task's downloading flag whenever the progress dialog is dismissed, including the
 * dismiss in onPostExecute.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

final class DownloadDismissListener implements DialogInterface.OnDismissListener {
    final PosterDownloadTask task;

    DownloadDismissListener(PosterDownloadTask task) {
        this.task = task;
    }

    public final void onDismiss(DialogInterface dialog) {
        task.downloading = false;
    }
}
