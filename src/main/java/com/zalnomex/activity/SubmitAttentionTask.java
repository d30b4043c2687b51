/*
 * Posts param as UTF-8 to the decoded endpointM. Only a reply of exactly "0" posts message 5 to
 * the activity's handler; other replies are ignored, and exceptions only print a stack trace.
 */
package com.zalnomex.activity;

import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;

final class SubmitAttentionTask implements Runnable {
	final AttentionHandler handler;
	private final String param;

	SubmitAttentionTask(AttentionHandler handler, String param) {
		this.handler = handler;
		this.param = param;
	}

	@Override
	public final void run() {
		try {
			String url = Decoder.getInstance().decode(AppConfig.endpointM);
			String strResult = HttpUtil.postRequest(url, this.param, "UTF-8");
			if (strResult.equals("0")) {
				this.handler.activity.handler
						.sendEmptyMessage(5);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
