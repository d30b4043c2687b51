/*
 * Runs one product search off the main thread. It asks the UI to show the progress dialog, builds
 * a query URL from the stored city code and the activity's keyword, fetches it through the
 * activity, and reports whether anything came back. onPostExecute runs on the main thread and
 * shows either the results or the history with a toast. It then sends message 3 so SearchHandler
 * hides the dialog and sets the title.
 */
package com.zalnomex.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class SearchProductTask extends AsyncTask
{

	final SearchActivity	activity;

	SearchProductTask(final SearchActivity searchactivity)
	{
		activity = searchactivity;
	}

	private Boolean loadProducts()
	{
		// Sent from the worker thread; SearchHandler shows the dialog on its own thread.
		activity.uiHandler.sendEmptyMessage(2);
		final String s = Decoder.getInstance().decode(AppConfig.endpointT);
		// Request: <url>params={"citycode":"...","productname":"..."}, values GBK-encoded
		final StringBuilder stringbuilder = new StringBuilder();
		// City code 010 and keyword tea give <url>params={"citycode":"010","productname":"tea"}.
		// Only the values are URL-encoded here; braces and quotes are %-encoded when sent.
		stringbuilder.append((new StringBuilder(String.valueOf(s))).append("params=").toString());
		stringbuilder.append("{");
		stringbuilder.append("\"citycode\"");
		stringbuilder.append(":");
		// If GBK is not supported the value is only logged and left out, which leaves "citycode":
		// with nothing after it.
		try
		{
			stringbuilder.append((new StringBuilder("\"")).append(
					URLEncoder.encode(
							PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("currentCityCode", ""),
							"GBK")).append("\"").toString());
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		stringbuilder.append(",");
		stringbuilder.append("\"productname\"");
		stringbuilder.append(":");
		try
		{
			stringbuilder.append((new StringBuilder("\"")).append(URLEncoder.encode(activity.keyword, "GBK"))
					.append("\"").toString());
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		final StringBuilder query = stringbuilder.append("}");
		final String result = activity.fetchUrl(query.toString().replace("{", "%7B").replace("\"", "%22").replace("}", "%7D"));
		// Only emptiness matters here: an empty string from fetchUrl counts as no products.
		if (result.equals(""))
		{
			return Boolean.valueOf(false);
		} else
		{
			return Boolean.valueOf(true);
		}
	}

	@Override
	protected final Object doInBackground(final Object... params)
	{
		return loadProducts();
	}

	@Override
	protected final void onPostExecute(final Object obj)
	{
		final Boolean found = (Boolean) obj;
		super.onPostExecute(found);
		if (found.booleanValue())
		{
			// The results are shown and the history list is refreshed, as the search may have
			// changed it.
			activity.showSearchResults();
			activity.historyAdapter.notifyDataSetChanged();
		} else
		{
			// No result: show the reloaded history in place of earlier results, as Back does, and a
			// long toast.
			activity.showHistory();
			Toast.makeText(activity, "\u6CA1\u6709\u76F8\u5173\u5546\u54C1\u4FE1\u606F\u3002", Toast.LENGTH_LONG).show();
		}
		// Sent on both branches, so the progress dialog is dismissed and the title set whenever
		// the task completes.
		activity.uiHandler.sendEmptyMessage(3);
	}
}
