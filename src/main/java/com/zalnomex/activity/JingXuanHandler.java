/*
 * Message handler for JingXuanActivity: code 1 starts a NetworkCheckTask, 6 shows the loading
 * dialog unless it is already showing, 7 dismisses it, and other codes do nothing.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.RejectedExecutionException;

final class JingXuanHandler extends Handler {
	final JingXuanActivity owner;

	JingXuanHandler(JingXuanActivity activity) {
		owner = activity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			// execute throws RejectedExecutionException when the task executor refuses new work;
			// the check is then skipped.
			try {
				new NetworkCheckTask(owner).execute(new String[0]);
			} catch (RejectedExecutionException e) {
				e.printStackTrace();
			}
			break;

		case 6:
			if (!owner.loadingDialog.isShowing())
				owner.showLoadingDialog();
			break;

		case 7:
			owner.dismissLoadingDialog();
			break;

		case 2:
		case 3:
		case 4:
		case 5:
		default:
			break;
		}
	}
}
