package com.zalnomex.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.config.ConfigStore;
import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;
import com.zalnomex.util.PreferenceStore;

import java.net.URLEncoder;

final class CheckNetworkTask extends AsyncTask {
	final ZalnoMexActivity activity;

	CheckNetworkTask(ZalnoMexActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Message 2 goes to the activity handler from the background thread, before any result
		// exists.
		this.activity.handler.sendEmptyMessage(2);
		try {
			// The company list, shopListUrl?citycode=<code>&companyname=<GBK company>, fills
			// companyJson; any non-empty reply counts as success.
			this.activity.companyJson = HttpUtil.sendRequest(Decoder.getInstance().decode(AppConfig.endpointG)
					+ "?citycode=" + PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("currentCityCode", "")
					+ "&companyname=" + URLEncoder.encode(ConfigStore.getValue("company"), "GBK"), "GET", "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.activity.companyJson != null && !this.activity.companyJson.equals("");
	}

	/**
	 * Runs on the UI thread. A true result calls loadCompanies, otherwise a long toast shows; message
	 * 3 is sent in both cases.
	 */
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Boolean) result);
		if ((Boolean) result)
			ZalnoMexActivity.loadCompanies(this.activity);
		else
			Toast.makeText(this.activity, "获取网络数据错误...",
					Toast.LENGTH_LONG).show();
		this.activity.handler.sendEmptyMessage(3);
	}
}
