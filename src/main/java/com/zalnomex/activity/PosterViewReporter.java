/*
 * Posts a poster view record to the decoded endpoint as form text
 * posterview={"phoneid":"...","posterid":"..."}. The device id is URL-encoded with GBK, and the
 * poster Id is read from the adapter row at posterIndex.
 */
package com.zalnomex.activity;

import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.protocol.HTTP;

final class PosterViewReporter implements Runnable {
	final PosterClickListener owner;
	private final int posterIndex;

	PosterViewReporter(PosterClickListener owner, int posterIndex) {
		this.owner = owner;
		this.posterIndex = posterIndex;
	}

	public final void run() {
		String endPoint = Decoder.getInstance().decode(AppConfig.endpointO);
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();
		sb2.append("posterview=");
		sb2.append("{");
		sb2.append("\"phoneid\"").append(":");
		try {
			// If GBK is unsupported, nothing is appended after the phoneid colon.
			sb2.append("\"" + URLEncoder.encode(DeviceInfo.getUuid(), "GBK")
					+ "\"");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The poster Id goes in as it is, without URL encoding, unlike phoneid.
		sb2.append(",").append("\"posterid\"").append(":")
				.append("\""
						+ (String) ((HashMap) owner.owner.items
								.get(posterIndex)).get("Id") + "\"")
				.append("}");
		try {
			// Failures are only logged; no result goes back to the caller.
			HttpUtil
					.postRequest(endPoint, sb2.toString(), HTTP.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
