/*
 * Clears the task's downloading flag when the progress dialog is cancelled, so doInBackground
 * stops at its next check.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final PosterDownloadTask task;

    DownloadCancelListener(PosterDownloadTask task) {
        this.task = task;
    }

    public final void onCancel(DialogInterface dialog) {
        task.downloading = false;
    }
}
