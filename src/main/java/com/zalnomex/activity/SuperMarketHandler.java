/*
 * Runs the attention screen's steps by message code. 1 starts a LoadSuperMarketTask, 2 and 3 show
 * and dismiss the loading dialog, and 4 starts a thread running RetryRequestRunnable with the
 * String in msg.obj. 5 reloads the followed shops, 6 binds a new SuperMarketAdapter over
 * activity.branches, and any other code does nothing.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.RejectedExecutionException;

final class SuperMarketHandler extends Handler {	
	final AttentionSuperMarketActivity activity;
	
	SuperMarketHandler(AttentionSuperMarketActivity context) {
		activity = context;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
			case 1:
				try {
					LoadSuperMarketTask lsmTask = new LoadSuperMarketTask(activity);
					String[] strings = new String[0];
					// An AsyncTask can run only once, so each message 1 creates a new task; a
					// refused execution is logged and dropped.
					lsmTask.execute(strings);
				} catch (RejectedExecutionException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				if (!activity.loadingDialog.isShowing()) {
					activity.showLoadingDialog();
				}
				break;
			case 3:
				activity.dismissLoadingDialog();
				break;
			case 4:
				String url = (String) msg.obj;
				(new Thread(new RetryRequestRunnable(this, url))).start();
				break;
			case 5:
				AttentionSuperMarketActivity.loadAttentionShops(activity);
				break;
			case 6:
				SuperMarketAdapter adapter = new SuperMarketAdapter(activity, activity, activity.branches);
				activity.branchList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
		}
	}
}
