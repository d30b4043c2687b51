/*
 * Reports the update check's status through the host's activity. Status 0 opens UpdateAgent's
 * update dialog, statuses 1 to 3 each show a short toast with a fixed text, and any other status
 * does nothing.
 */
package com.zalnomex.activity;

import android.widget.Toast;

import com.update.agent.UpdateAgent;
import com.update.agent.UpdateListener;

final class UpdateResultListener implements
		UpdateListener {
	final SettingItemClickListener host;

	UpdateResultListener(SettingItemClickListener settingitemclicklistener) {
		super();
		this.host = settingitemclicklistener;
	}

	@Override
	public final void onStatusChanged(int i) {
		switch (i) {
		case 0:
			// host.activity supplies the Context for the dialog and toasts.
			UpdateAgent.showUpdateDialog(this.host.activity);
			break;

		case 1:
			Toast.makeText(this.host.activity, "\u5F53\u524D\u5DF2\u7ECF\u662F\u6700\u65B0\u7248\u672C\u3002", Toast.LENGTH_SHORT).show();
			break;

		case 2:
			Toast.makeText(this.host.activity, "\u4E3A\u4FDD\u8BC1\u6700\u5C11\u6D6A\u8D39\u6D41\u91CF\uFF0C\u975EWIFI\u4E0B\u4E0D\u63D0\u4F9B\u66F4\u65B0\u4E0B\u8F7D\u3002", Toast.LENGTH_SHORT).show();
			break;

		case 3:
			Toast.makeText(this.host.activity, "\u7F51\u7EDC\u5EF6\u65F6...", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
