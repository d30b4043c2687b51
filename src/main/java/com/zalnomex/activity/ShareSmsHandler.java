/*
 * A message with what 1 starts a VIEW intent that carries obj's text as the sms_body extra and has
 * the mms-sms MIME type. Other codes are ignored.
 */
package com.zalnomex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class ShareSmsHandler extends Handler {
	final ZiXunActivity activity;

	ShareSmsHandler(ZiXunActivity zixunactivity) {
		super();
		activity = zixunactivity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(""));

			intent.putExtra("sms_body", message.obj.toString());
			intent.setType("vnd.android-dir/mms-sms");
			activity.startActivity(intent);
			break;

		
		}
	}
}
