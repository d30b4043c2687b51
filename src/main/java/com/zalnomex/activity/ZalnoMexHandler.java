/*
 * Message dispatcher for ZalnoMexActivity: code 1 starts a CheckNetworkTask, 2 shows the loading
 * dialog if it is hidden, 3 hides it, and 4 may start device registration on a new thread.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.util.CounterUtil;
import com.zalnomex.util.PreferenceStore;

final class ZalnoMexHandler extends Handler {
	final ZalnoMexActivity owner;

	ZalnoMexHandler(ZalnoMexActivity owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		case 1:
			new CheckNetworkTask(owner).execute(new String[0]);
			break;

		case 2:
			if (!owner.loadingDialog.isShowing())
				owner.showLoadingDialog();
			break;

		case 3:
			owner.dismissLoadingDialog();
			break;

		// Registration starts only while isRegisterSuccess is unset and
		// CounterUtil.getNetworkType() is not Integer.MAX_VALUE. The request runs on its own
		// thread, off the handler's thread.
		case 4:
			// 注册
			if (PreferenceStore.getInstance(ZalnoMexApplication.getInstance())
					.getString("isRegisterSuccess", "").equals("")
					&& CounterUtil.getNetworkType() != Integer.MAX_VALUE)
				new Thread(new RegisterRequestRunnable(this)).start();
			break;
		}

	}
}
