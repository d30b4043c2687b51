/*
 * Background load for the attention screen, started by the handler's message 1. It posts message 2
 * to show the loading dialog, fetches one response over GET and stores it on the activity. Back on
 * the UI thread, it shows the branch list or the company list, or a toast on failure, then posts
 * message 3 to dismiss the dialog. It reads the mode from activity.isLoadingDetail at each of
 * these steps, so that flag must not change while the task runs.
 */
package com.zalnomex.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.config.Decoder;
import com.zalnomex.config.ConfigStore;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;
import com.zalnomex.util.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class LoadSuperMarketTask extends AsyncTask {
	final AttentionSuperMarketActivity activity;
		
	LoadSuperMarketTask (AttentionSuperMarketActivity activity) {
		this.activity = activity;
	}

	private Boolean loadData() {
		activity.handler.sendEmptyMessage(2);
		
		// In detail mode the request goes to activity.requestUrl as given; otherwise the company
		// URL is built below.
		if (activity.isLoadingDetail) {
			String json = fetchData(activity.requestUrl);
			// True only for a non-empty response: fetchData returns the literal "" for an empty,
			// null or failed response, and both tests fail on that value.
			if (!json.equals("") || json != "") {
				return true;
			}
		} else {

			String url = null;
			try {
				// Builds endpointG?citycode=<code>&companyname=<company>, with the company name
				// GBK-encoded (a space becomes "+"). If encoding throws, url stays null.
				url = (new StringBuilder(String.valueOf(Decoder.getInstance().decode(
						AppConfig.endpointG)))).append("?citycode=").append(
						PreferenceStore.getInstance(ZalnoMexApplication
								.getInstance()).getString("currentCityCode",
								"")).append("&companyname=").append(
						URLEncoder.encode(
								ConfigStore
										.getValue("company"),
								"GBK")).toString();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// If building the URL threw, null is passed on, and any exception from the request
			// ends in "" and a false result.
			String result = fetchData(url);
			if (!result.equals("") || result != "") {
				return true;
			}
		}
		return false;
	}

	private String fetchData(String requestUrl) {
		String result;
		// The raw response is also stored on the activity. If the request throws, the field is
		// cleared, so "" is returned and no earlier response is shown as this one.
		if (activity.isLoadingDetail) {
			try {
				activity.companiesJson = HttpUtil.sendRequest(
						requestUrl, "GET", "UTF-8");
			} catch (Exception e) {
				activity.companiesJson = null;
				e.printStackTrace();
			}
			if (activity.companiesJson == null
					|| activity.companiesJson.equals(""))
				result = "";
			else
				result = activity.companiesJson;
		} else {
			try {
				activity.shopsJson = HttpUtil.sendRequest(requestUrl,
						"GET", "UTF-8");
			} catch (Exception e) {
				activity.shopsJson = null;
				e.printStackTrace();
			}
			if (activity.shopsJson == null
					|| activity.shopsJson.equals(""))
				result = "";
			else
				result = activity.shopsJson;
		}
		return result;
	}
	
	protected final Object doInBackground(Object aobj[]) {
		return loadData();
	}
	
	/**
	 * Runs on the UI thread. Message 3 is sent on success and on failure, so the dialog shown for
	 * message 2 is dismissed either way.
	 */
	protected final void onPostExecute(Object obj) {
		Boolean success = (Boolean)obj;
		super.onPostExecute(success);
		if(success)
		{
			if(activity.isLoadingDetail)
			{
				AttentionSuperMarketActivity.showBranchList(activity);
			} else
			{
				AttentionSuperMarketActivity.showCompanyList(activity);
			}
		} else
		{
			Toast.makeText(activity, "获取网络数据错误...", Toast.LENGTH_LONG).show();
		}
		activity.handler.sendEmptyMessage(3);
	}
}
