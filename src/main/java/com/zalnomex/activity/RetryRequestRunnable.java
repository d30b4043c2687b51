/*
 * Passes the stored string as the second argument of HttpUtil.postRequest to the decoded endpointH
 * address with GBK, trying at most twice and stopping at the first reply equal to "1".
 */
package com.zalnomex.activity;

import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;

final class RetryRequestRunnable implements Runnable {
	final SuperMarketHandler handler;
	final private String url;
	 
	RetryRequestRunnable(SuperMarketHandler supermarketHandler,
			String requestUrl) {
		handler = supermarketHandler;
		url = requestUrl;
	}

	public final void run() {

		int i = 0;
		// An exception counts as a failed attempt, and after two failures the run ends without
		// reporting anything.
		while (i < 2) {
			try {
				String json = HttpUtil.postRequest(
						Decoder.getInstance().decode(AppConfig.endpointH),
						url, "GBK");
				if (json.equals("1")) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			i++;
		}

	}
}
