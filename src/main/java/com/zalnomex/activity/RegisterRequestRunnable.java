/*
 * Registers the device with the server by posting form text phoneuser= followed by a JSON-like
 * object. The object holds the device id, type, brand and model, Android release, current city, an
 * empty phone and the configured source, each URL-encoded with GBK. A reply of 0 sends message 4
 * to the activity's handler. A reply of 1 stores isRegisterSuccess, which later message 4 checks
 * read.
 */
package com.zalnomex.activity;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.config.Decoder;
import com.zalnomex.config.ConfigStore;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.HttpUtil;
import com.zalnomex.util.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.protocol.HTTP;

final class RegisterRequestRunnable implements Runnable {
	final ZalnoMexHandler owner;

	RegisterRequestRunnable(ZalnoMexHandler owner) {
		this.owner = owner;
	}

	public final void run() {
		String endPoint = Decoder.getInstance().decode(AppConfig.endpointJ);

		StringBuilder sb1 = new StringBuilder();

		StringBuilder sb2 = new StringBuilder();
		sb2.append("phoneuser=");
		sb2.append("{");
		sb2.append("\"phoneid\"").append(":");
		try {
			// URLEncoder turns spaces into + and reserved characters such as quotes into %XX
			// escapes of their GBK bytes.
			sb2.append("\"" + URLEncoder.encode(DeviceInfo.getUuid(), "GBK")
					+ "\"");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sb2.append(",");
		sb2.append("\"phonetype\"").append(":");
		try {
			sb2.append("\""
					+ URLEncoder.encode(DeviceInfo.getDeviceType(), "GBK")
					+ "\"");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sb2.append(",");
		sb2.append("\"phonemodel\"").append(":");
		try {
			// Brand and model are joined with a slash before encoding, so brand X and model Y
			// become X%2FY.
			sb2.append("\""
					+ URLEncoder.encode(new StringBuilder(String
							.valueOf(DeviceInfo.getBrand())).append("/")
							.append(DeviceInfo.getModel()).toString(), "GBK")
					+ "\"");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sb2.append(",");
		sb2.append("\"system\"").append(":");
		try {
			sb2
					.append("\""
							+ URLEncoder.encode("Android:"
									+ DeviceInfo.getReleaseVersion(), "GBK")
							+ "\"");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sb2.append(",");
		sb2.append("\"address\"").append(":");
		// An unset currentCity gives an empty address value.
		try {
			sb2
					.append("\""
							+ URLEncoder
									.encode(
											PreferenceStore
													.getInstance(
															ZalnoMexApplication
																	.getInstance())
													.getString("currentCity",
															""), "GBK") + "\"");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sb2.append(",");
		sb2.append("\"phone\"").append(":");
		// phone is always sent as an empty string.
		sb2.append("\"\"");
		sb2.append(",");
		sb2.append("\"source\"").append(":");
		try {
			sb2.append("\"" + URLEncoder.encode(ConfigStore.getValue("source"), "GBK") + "\"");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sb2.append("}");
		String requestBodyJsonData = sb2.toString();
		String remoteServerData = null;
		try {
			remoteServerData = HttpUtil.postRequest(endPoint,
					requestBodyJsonData, HTTP.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 请求失败时没有返回数据
		if (remoteServerData == null)
			return;
		// Only the exact replies 0 and 1 are acted on; any other text leaves the registration
		// state unchanged.
		if ((remoteServerData.equals("0")) || (remoteServerData == "0")) {
			owner.owner.handler.sendEmptyMessage(4);
		}
		if ((remoteServerData.equals("1")) || (remoteServerData == "1")) {
			// A non-empty isRegisterSuccess is what stops ZalnoMexHandler from starting another
			// registration on message 4.
			PreferenceStore.getInstance(ZalnoMexApplication.getInstance())
					.putString("isRegisterSuccess", "RegisterSuccess");
		}
	}
}
