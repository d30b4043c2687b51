/*
 * Fetches the product list for the stored city in the background and keeps the request URL and the
 * raw response on the activity as cacheKey and jsonData. Messages 6 and 7 on the activity's
 * handler show the loading dialog before the request and dismiss it after the result is handled.
 * On success, JingXuanActivity.loadProductList takes over; on failure, a toast is shown.
 */
package com.zalnomex.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;
import com.zalnomex.util.PreferenceStore;

import org.apache.http.protocol.HTTP;

final class NetworkCheckTask extends AsyncTask {
	final JingXuanActivity owner;

	NetworkCheckTask(JingXuanActivity owner) {
		this.owner = owner;
	}

	/**
	 * 检测网络中是否存在数据
	 * 
	 * @return Boolean.TRUE或Boolean.FALSE
	 */
	private Boolean checkNetwork() {

		// Sending message 6 leaves showing the dialog to the handler's thread instead of this
		// background thread.
		owner.handler.sendEmptyMessage(6);
		String cacheKey = Decoder.getInstance().decode(AppConfig.endpointS)
				+ "?citycode="
				+ PreferenceStore.getInstance(ZalnoMexApplication.getInstance())
						.getString("currentCityCode", "");
		owner.cacheKey = cacheKey;
		try {
			owner.jsonData = HttpUtil.sendRequest(cacheKey, "GET", HTTP.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			owner.jsonData = null;
		}
		// A failed request, or a null or empty response, counts as no data.
		if (owner.jsonData == null || owner.jsonData.equals(""))
			return Boolean.FALSE;
		return Boolean.TRUE;
	}

	protected final Object doInBackground(Object[] params) {
		return checkNetwork();
	}

	protected final void onPostExecute(Object result) {
		Boolean hasData = (Boolean) result;

		// 服务端有数据，进入加载商品列表阶段
		if (hasData) {
			JingXuanActivity.loadProductList(owner);
		} else {
			Toast.makeText(owner, "获取网络数据错误...", Toast.LENGTH_LONG).show();
		}
		// Message 7 is sent on both outcomes, so the dialog closes whether or not data arrived.
		owner.handler.sendEmptyMessage(7);
		super.onPostExecute(result);
	}
}
