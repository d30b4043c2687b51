package com.zalnomex.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.zalnomex.ZalnoMexApplication;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

final class ZiXunLoadTask extends AsyncTask {
	/** 
	 * @param zixunrefreshlistener 最新资讯刷新
	 */
	ZiXunLoadTask(ZiXunRefreshListener zixunrefreshlistener) {
		super();
		owner = zixunrefreshlistener;
	}

	/**
	 * Does nothing when no shop is followed. Otherwise it merges the saved messages with newly
	 * fetched ones into messages, then filters them by push time and end time; onPostExecute
	 * puts them into pushMessages on the UI thread.
	 */
	private Void loadNews() {
		if (ZiXunActivity.getAttentionShopIds().equals("")) {

		} else {

			String s = "";
			owner.activity.messageCache = com.zalnomex.util.JsonParser.toMapList(
					ZiXunActivity.getMessageKeys() ,
					com.zalnomex.util.JsonParser.parse(com.zalnomex.util.PreferenceStore.getInstance(
										ZalnoMexApplication.getInstance()).getString(
										"savedPushMessage", "")));
			StringBuilder stringbuilder1 = new StringBuilder();
			int i = owner.activity.messageCache.size();
			String s2 = null;
			// Joins the saved message ids with commas, so ids 3 and 7 give "3,7". The loop adds no
			// comma after the last id, so the trim below only fires if that id itself ends in one.
			if (i != 0) {
				for (int j = 0; j < i; j++) {
					StringBuilder stringbuilder = stringbuilder1.append((String) ((HashMap) owner.activity.messageCache
									.get(j)).get("id"));
					if (j != i - 1)
						stringbuilder.append(",");
				}

				s = stringbuilder1.toString();
				if (s.substring(-1 + s.length(), s.length()).equals(","))
					s = s.substring(0, -1 + s.length());
			}

			String s1 = com.zalnomex.util.PreferenceStore.getInstance(ZalnoMexApplication.getInstance())
										.getString("lastrequesttime", "");
			s2 = null;
			// With no stored request time, lastrequesttime goes out empty. If GBK encoding fails,
			// s2 stays null.
			if (!s1.equals("")) {
				try {
					s2 = (new StringBuilder(
							String.valueOf(com.zalnomex.config.Decoder.getInstance().decode(
									com.zalnomex.util.AppConfig.endpointV))))
							.append("?shopids=")
							.append(ZiXunActivity.getAttentionShopIds())
							.append("&lastrequesttime=")
							.append(java.net.URLEncoder.encode(s1, "GBK"))
							.append("&ids=").append(s).toString();
				} catch (UnsupportedEncodingException unsupportedencodingexception) {
					unsupportedencodingexception.printStackTrace();
				}

			} else {

				s2 = (new StringBuilder(
						String.valueOf(com.zalnomex.config.Decoder.getInstance().decode(
								com.zalnomex.util.AppConfig.endpointV))))
						.append("?shopids=").append(ZiXunActivity.getAttentionShopIds())
						.append("&lastrequesttime=").append("&ids=")
						.append(s).toString();
			}

			Log.i("MyLog", s2);
			// The new request time is taken before the request is sent but stored only once the
			// request got an answer, so a failed request leaves the old time in place.
			String s3 = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
					.format(new Date(System.currentTimeMillis()));
			String s4 = null;
			// On failure s4 stays null and is passed to the parser unchanged.
			try {
				s4 = com.zalnomex.util.HttpUtil.sendRequest(s2, "POST", "UTF-8");
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			if (s4 != null) {
				com.zalnomex.util.PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString(
						"lastrequesttime", s3);
			}

			owner.activity.shopAttentionList = com.zalnomex.util.JsonParser.toMapList(ZiXunActivity.getMessageKeysWithoutTag(),
							com.zalnomex.util.JsonParser.parse(s4));
			int k = owner.activity.shopAttentionList.size();
			// Every fetched message is tagged "1", and messages of type "0" are dropped.
			for (int l = 0; l < k; l++) {
				((HashMap) owner.activity.shopAttentionList.get(l)).put("tag", "1");
				if (((String) ((HashMap) owner.activity.shopAttentionList.get(l)).get("type"))
						.equals("0")
						|| ((HashMap) owner.activity.shopAttentionList.get(l)).get("type") == "0") {
					owner.activity.shopAttentionList.remove(owner.activity.shopAttentionList.get(l));
					// the list shrank: revisit this index and stop one earlier
					l--;
					k--;
				}
			}

			owner.activity.messageCache.addAll(owner.activity.shopAttentionList);
			// Deduplicates through a HashSet, which loses order. HashMap equality compares every
			// entry, so only messages with identical fields collapse into one.
			HashSet hashset = new HashSet(owner.activity.messageCache);
			owner.activity.messageCache.clear();
			owner.activity.messageCache.addAll(hashset);
			messages.clear();
			messages.addAll(owner.activity.messageCache);
			ArrayList arraylist = new ArrayList();
			arraylist.addAll(messages);
			// savePushMessages gets its own copy, so the removals below do not change the list
			// it received.
			ZiXunActivity.savePushMessages(arraylist);
			// Drops messages whose pushtime key is later than the current key. i1-- revisits the
			// index after the list shifts.
			for (int i1 = 0; i1 < messages.size(); i1++) {
				long l1 = owner.activity.parseTimeKey((String) ((HashMap) messages
								.get(i1)).get("pushtime"));
				if (l1 > owner.activity.currentTimeKey()) {
					messages.remove(messages.get(i1));
					i1--;
				}
			}

			new ArrayList();
			ArrayList arraylist1 = com.zalnomex.util.FileUtil
					.sortTimes(owner.activity.collectEndTimes(messages));
			// The end-time filter result replaces messages, and the temporary list is cleared
			// once copied.
			ArrayList arraylist2 = owner.activity
					.filterByEndTime(arraylist1, messages);
			messages.clear();
			messages.addAll(arraylist2);
			arraylist2.clear();

		}
		return null;

	}

	protected final Object doInBackground(Object aobj[]) {
		return loadNews();
	}

	/**
	 * Runs on the UI thread after the load: redraw the list and end the refresh state.
	 */
	protected final void onPostExecute(Object obj) {
		owner.activity.pushMessages.clear();
		owner.activity.pushMessages.addAll(messages);
		owner.activity.messageAdapter.notifyDataSetChanged();
		owner.activity.messageListView.onRefreshComplete();
	}

	final ZiXunRefreshListener owner;
	/** Built on the worker thread from a copy of pushMessages taken on the UI thread. */
	private final ArrayList messages = new ArrayList(ZiXunActivity.pushMessages);
}
