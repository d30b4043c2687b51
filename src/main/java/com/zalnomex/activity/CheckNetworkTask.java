package com.zalnomex.activity;

import android.os.AsyncTask;
import android.widget.Toast;

final class CheckNetworkTask extends AsyncTask {
	final ZalnoMexActivity activity;

	private CheckNetworkTask(ZalnoMexActivity activity) {
		this.activity = activity;
	}

	CheckNetworkTask(ZalnoMexActivity activity, byte marker) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Message 2 goes to the activity handler from the background thread, before any result
		// exists.
		this.activity.handler.sendEmptyMessage(2);
		return false;
	}

	/**
	 * Runs on the UI thread. A true result calls access$100, otherwise a long toast shows; message
	 * 3 is sent in both cases.
	 */
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Boolean) result);
		if ((Boolean) result)
			ZalnoMexActivity.access$100(this.activity);
		else
			Toast.makeText(this.activity, "获取网络数据错误...",
					Toast.LENGTH_LONG).show();
		this.activity.handler.sendEmptyMessage(3);
	}
}
