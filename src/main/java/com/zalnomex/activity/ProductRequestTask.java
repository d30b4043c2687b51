/*
 * Background job that posts the given request body to a decoded endpoint. When the reply is
 * exactly "0", it sends message 4 to the activity's handler, which may resend the body.
 */
package com.zalnomex.activity;

import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;

final class ProductRequestTask implements Runnable {
	
	final SearchGoodsHandler handler;
	private final String content;
	
	ProductRequestTask(SearchGoodsHandler searchgoodshandler, String string) {
		handler = searchgoodshandler;
		content = string;
	}

	@Override
	public final void run() {
		try {
			String responseString = HttpUtil.postRequest(Decoder.getInstance().decode(AppConfig.endpointM), content, "UTF-8");
			if (responseString.equals("0"))
				handler.activity.handler.sendEmptyMessage(4);
		} catch (Exception exception) {
			// Network or decoding failures are only printed; no message is sent, so nothing
			// retries.
			exception.printStackTrace();
		}
	}
}
