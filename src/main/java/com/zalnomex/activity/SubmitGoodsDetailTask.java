/*
 * Posts param as UTF-8 to the decoded endpointM for the goods detail screen. Only a reply of
 * exactly "0" posts message 4 to the detail activity's handler; other replies do nothing, and
 * exceptions print a stack trace.
 */
package com.zalnomex.activity;

import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;

final class SubmitGoodsDetailTask implements Runnable {
	final MyAttentionGoodsDetailHandler handler;
	private final String param;

	SubmitGoodsDetailTask(MyAttentionGoodsDetailHandler handler, String param) {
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
						.sendEmptyMessage(4);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
