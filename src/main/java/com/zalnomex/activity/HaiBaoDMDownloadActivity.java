/*
 * Shows the posters of the shops the user follows. A cached poster list is read from preferences,
 * merged with the server's list, de-duplicated, ordered with posters before shop-only entries,
 * saved back under the same key and bound to the ListView through a new PosterListAdapter. The
 * preference key UserAttentionShopsJsonData ties loadCachedItems, fetchData and mergeItems
 * together, and serializeItems writes the camelCase names that loadCachedItems reads. Lifecycle
 * methods only queue numbered messages on a DownloadHandler built with this activity. mergeItems
 * reads responseJson, which fetchData sets, and merges into whatever loadCachedItems left in
 * items.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnomex.R;
import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.HttpUtil;
import com.zalnomex.util.JsonParser;
import com.zalnomex.util.PreferenceStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class HaiBaoDMDownloadActivity extends Activity implements OnClickListener {
	
	/**
	 * Folder names that HaiBaoDMShow joins as appDataDir + companyDir + separator + shopDir +
	 * separator. The static titleText below is likewise read as that screen's title. Being static,
	 * they outlive this instance.
	 */
	static String shopDir;
	static String companyDir;

	//海报名称
	static String titleText;
	/**
	 * Body of the last successful request. A failed request leaves the previous value in place.
	 * mergeItems parses this field, not the value fetchData returns.
	 */
	String responseJson = "";
	

	public boolean loaded = false;
	public boolean firstLoad = true;
	ListView listView;
	PosterListAdapter adapter;
	
	/**
	 * Displayed list of maps keyed Id, posterTitle, companyId, companyName, shopId, shopName,
	 * startTime, endTime, HaibaoiconUrl, imageFilesUrl and fileSize. mergeItems refills this same
	 * instance in place, while loadCachedItems replaces it with a new list.
	 */
	ArrayList items = new ArrayList();
	/**
	 * Server posters under their lowercase keys, as last parsed by mergeItems. It is static and
	 * public, so each merge replaces it for every instance.
	 */
	public static ArrayList parsedItems = new ArrayList();
	
	/**
	 * Scratch lists for the ordering step in mergeItems. They are cleared there after use and must
	 * be empty when a merge starts.
	 */
	ArrayList withIdItems;
	ArrayList withoutIdItems;
	
	boolean busy = false;
	List shopList = new ArrayList();
	
	//弹出进度条
	protected Dialog loadingDialog;
	
	private ImageButton myAttentionButton;
	private ImageButton attentionButton;

	/**
	 * Receives the message codes queued by onCreate, onResume and onStart below.
	 */
	Handler handler = new DownloadHandler(this);
	
	TextView titleView;

	public static void launch(Context ctx)
	{
		Intent intent = new Intent(ctx,HaiBaoDMDownloadActivity.class);
		// No FLAG_ACTIVITY_NEW_TASK is set, so ctx should be an Activity. CLEAR_TOP removes any
		// activities above an existing instance of this screen in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ctx.startActivity(intent);
	}
	
	public HaiBaoDMDownloadActivity() {
		withIdItems = new ArrayList();
		withoutIdItems = new ArrayList();
	}
	
	//把 yyyy-MM-dd 格式的日期转为整数
	static int dateToInt(String date) {
		// Hyphen-separated parts are concatenated, so a four-digit year, two-digit month and
		// two-digit day become one eight-digit integer, and later dates give larger numbers. A
		// non-digit part or an empty string makes Integer.valueOf throw NumberFormatException.
		String digits = "";
		String[] parts = date.split("-");
		for (int i = 0; i < parts.length; i++) {
			digits = digits + parts[i];
		}
		return Integer.valueOf(digits);
	}
	
	//今天的日期转为整数
	static int todayAsInt() {
		String digits = "";
		// Formats the current time in the device's default time zone, then concatenates the parts
		// exactly as dateToInt does, so the two results compare directly.
		String[] parts = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())).split("-");
		for (int i = 0; i < parts.length; i++) {
			digits = digits + parts[i];
		}
		return Integer.valueOf(digits);
	}
	
	//读取缓存的关注店铺海报
	static void loadCachedItems(HaiBaoDMDownloadActivity activity) {
		// When the key is absent or empty nothing changes, and items keeps its previous contents.
		String json = PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("UserAttentionShopsJsonData", "");
		if (json != null && !"".equals(json)) {
			// These names match the fields serializeItems writes, so this reads back the list last
			// saved by mergeItems.
			ArrayList keys = new ArrayList();
			keys.add("Id");
			keys.add("posterTitle");
			keys.add("companyId");
			keys.add("companyName");
			keys.add("shopId");
			keys.add("shopName");
			keys.add("startTime");
			keys.add("endTime");
			keys.add("HaibaoiconUrl");
			keys.add("imageFilesUrl");
			keys.add("fileSize");
			activity.items = JsonParser.toMapList(keys, JsonParser.parse(json));
		}
	}
	
	//合并服务器返回的海报与缓存的海报，并刷新列表
	static void mergeItems(HaiBaoDMDownloadActivity activity) {
		// The server list uses lowercase keys. Every entry copied into items is renamed to the
		// camelCase keys of the cache.
		String json = JsonParser.parse(activity.responseJson);
		ArrayList keys = new ArrayList();
		keys.add("id");
		keys.add("postertitle");
		keys.add("companyid");
		keys.add("companyname");
		keys.add("shopid");
		keys.add("shopname");
		keys.add("starttime");
		keys.add("endtime");
		keys.add("iconurl");
		keys.add("imagefilesurl");
		keys.add("filesize");
		// parsedItems is replaced before the scan. size counts the server posters and is later
		// passed to ShopDirCreator.
		int size = (parsedItems = JsonParser.toMapList(keys, json)).size();
		// The loop bound is the cache size before merging; replacements remove one entry and add
		// one, so no cached entry moves past it. A poster is appended for every other poster of
		// its shop met in the scan, and its own cached entry, wherever it sits, is still replaced;
		// the de-duplication below keeps one copy.
		int cachedSize = activity.items.size();
		for (int i = 0; i < size; i++) {
			HashMap parsed = (HashMap) parsedItems.get(i);
			// For each server poster the cache is scanned from its start. With an empty cache the
			// scan never runs, so server posters enter items only through cached entries of the
			// same company and shop. equals is called on the cached companyId, shopId and Id, so
			// every cached map needs non-null values for them.
			int j = 0;
			while (j < cachedSize) {
				//同一海报：替换为新数据
				if (((HashMap) activity.items.get(j)).get("companyId").equals(parsed.get("companyid"))
						&& ((HashMap) activity.items.get(j)).get("shopId").equals(parsed.get("shopid"))
						&& ((HashMap) activity.items.get(j)).get("Id").equals(parsed.get("id"))) {
					// After the removal, index j holds the entry that followed, and the next test
					// runs against that entry. The fresh map goes to the end of the list.
					activity.items.remove(activity.items.get(j));
					HashMap map = new HashMap();
					map.put("Id", parsed.get("id"));
					map.put("posterTitle", parsed.get("postertitle"));
					map.put("companyId", parsed.get("companyid"));
					map.put("companyName", parsed.get("companyname"));
					map.put("shopId", parsed.get("shopid"));
					map.put("shopName", parsed.get("shopname"));
					map.put("startTime", parsed.get("starttime"));
					map.put("endTime", parsed.get("endtime"));
					map.put("HaibaoiconUrl", parsed.get("iconurl"));
					map.put("imageFilesUrl", parsed.get("imagefilesurl"));
					map.put("fileSize", parsed.get("filesize"));
					activity.items.add(map);
				}
				//同一店铺还没有海报：替换为新数据
				if (((HashMap) activity.items.get(j)).get("companyId").equals(parsed.get("companyid"))
						&& ((HashMap) activity.items.get(j)).get("shopId").equals(parsed.get("shopid"))
						&& ((HashMap) activity.items.get(j)).get("Id").equals("")) {
					// A cached entry with an empty Id stands for a followed shop without a poster.
					// The first such match is replaced, and break ends the scan for this server
					// poster.
					activity.items.remove(activity.items.get(j));
					HashMap map = new HashMap();
					map.put("Id", parsed.get("id"));
					map.put("posterTitle", parsed.get("postertitle"));
					map.put("companyId", parsed.get("companyid"));
					map.put("companyName", parsed.get("companyname"));
					map.put("shopId", parsed.get("shopid"));
					map.put("shopName", parsed.get("shopname"));
					map.put("startTime", parsed.get("starttime"));
					map.put("endTime", parsed.get("endtime"));
					map.put("HaibaoiconUrl", parsed.get("iconurl"));
					map.put("imageFilesUrl", parsed.get("imagefilesurl"));
					map.put("fileSize", parsed.get("filesize"));
					activity.items.add(map);
					break;
				}
				// Moves on when the entry belongs to another company or shop, or when its Id
				// equals the server shopid as a string.
				if (!((HashMap) activity.items.get(j)).get("companyId").equals(parsed.get("companyid"))
						|| !((HashMap) activity.items.get(j)).get("shopId").equals(parsed.get("shopid"))
						|| ((HashMap) activity.items.get(j)).get("Id").equals(String.valueOf(parsed.get("shopid")))) {
					j++;
					continue;
				}
				//同一店铺的另一张海报：追加，并继续查找同一海报的缓存
				HashMap map = new HashMap();
				map.put("Id", parsed.get("id"));
				map.put("posterTitle", parsed.get("postertitle"));
				map.put("companyId", parsed.get("companyid"));
				map.put("companyName", parsed.get("companyname"));
				map.put("shopId", parsed.get("shopid"));
				map.put("shopName", parsed.get("shopname"));
				map.put("startTime", parsed.get("starttime"));
				map.put("endTime", parsed.get("endtime"));
				map.put("HaibaoiconUrl", parsed.get("iconurl"));
				map.put("imageFilesUrl", parsed.get("imagefilesurl"));
				map.put("fileSize", parsed.get("filesize"));
				activity.items.add(map);
				j++;
			}
		}
		//去重
		HashSet set = new HashSet(activity.items);
		activity.items.clear();
		activity.items.addAll(set);
		//有海报的排在前面
		for (int i = 0; i < activity.items.size(); i++) {
			// For each entry, a folder named by appending shopId directly to AppConfig.appDataDir,
			// with no separator added, is created if absent.
			File file = new File(AppConfig.appDataDir
					+ ((HashMap) activity.items.get(i)).get("shopId").toString());
			if (!file.exists()) {
				file.mkdirs();
			}
			// Entries with a non-empty Id go first and shop-only entries after, each group keeping
			// the set's order.
			if (!((HashMap) activity.items.get(i)).get("Id").equals("")
					&& ((HashMap) activity.items.get(i)).get("Id") != null) {
				activity.withIdItems.add((HashMap) activity.items.get(i));
			} else {
				activity.withoutIdItems.add((HashMap) activity.items.get(i));
			}
		}
		activity.items.clear();
		activity.items.addAll(activity.withIdItems);
		activity.items.addAll(activity.withoutIdItems);
		activity.withIdItems.clear();
		activity.withoutIdItems.clear();
		// Saving here makes the merged list the cache that loadCachedItems and the fetchData
		// fallback read next time.
		PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("UserAttentionShopsJsonData", activity.serializeItems());
		if (ZalnoMexApplication.sdCardReady) {
			// Runs only when the SD card flag is set. The thread receives this activity and the
			// server poster count.
			new Thread(new ShopDirCreator(activity, size)).start();
		}
		// A new adapter over items is bound on every merge. These view calls must run on the main
		// thread.
		activity.listView = (ListView) activity.findViewById(R.id.haibaodm_superMarket_dmdownload_ListView);
		activity.adapter = new PosterListAdapter(activity, activity, activity.items);
		activity.listView.setAdapter(activity.adapter);
	}
	
	//显示加载框
	protected final Dialog showLoadingDialog() {
		// loadingDialog is created in onCreate, so this must not be called before then. The
		// content and animation are set again on each call.
		loadingDialog.setContentView(R.layout.progressbar);
		loadingDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		loadingDialog.show();
			
		return loadingDialog;
	}
		
	//隐藏进度框
	protected final void dismissLoadingDialog() {
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	//请求数据，失败时使用缓存的数据
	final String fetchData(String url) {
		try {
			// An exception is only logged and leaves responseJson as it was. A null result is
			// stored as null and falls through to the cache.
			responseJson = HttpUtil.sendRequest(url,"GET","UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(responseJson != null && !responseJson.equals(""))
		{
			return responseJson;
		}
		else
		{
			// The cached fallback is only returned, not written to responseJson.
			return PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("UserAttentionShopsJsonData", "");
		}
	}

	//序列化
	final String serializeItems() {
		StringBuilder sb = new StringBuilder();
		// Output is {"list":[{...},{...}]} with commas only between objects; an empty list gives
		// {"list":[]}. Every value is written as a quoted, escaped string, and a missing value as
		// "".
		sb.append("{\"list\":[");
		for(int i = 0;i < items.size();i++)
		{
			sb.append("{");
			
			sb.append("\"Id\":");
			// Each value is cast to String, so a non-String value in any map throws
			// ClassCastException.
			sb.append(JSONObject.quote((String) ((HashMap)items.get(i)).get("Id")));
			sb.append(",");
			
			sb.append("\"posterTitle\":");
			sb.append(JSONObject.quote((String) ((HashMap)items.get(i)).get("posterTitle")));
			sb.append(",");
			
			sb.append("\"companyId\":");
			sb.append(JSONObject.quote((String) ((HashMap)items.get(i)).get("companyId")));
			sb.append(",");
			
			sb.append("\"companyName\":");
			sb.append(JSONObject.quote((String) ((HashMap)items.get(i)).get("companyName")));
			sb.append(",");
			
			sb.append("\"shopId\":");
			sb.append(JSONObject.quote((String) ((HashMap)items.get(i)).get("shopId")));
			sb.append(",");
			
			sb.append("\"shopName\":");
			sb.append(JSONObject.quote((String) ((HashMap)items.get(i)).get("shopName")));
			sb.append(",");
			
			sb.append("\"startTime\":");
			sb.append(JSONObject.quote((String) ((HashMap)items.get(i)).get("startTime")));
			sb.append(",");
			
			sb.append("\"endTime\":");
			sb.append(JSONObject.quote((String) ((HashMap)items.get(i)).get("endTime")));
			sb.append(",");
			
			sb.append("\"HaibaoiconUrl\":");
			sb.append(JSONObject.quote((String) ((HashMap)items.get(i)).get("HaibaoiconUrl")));
			sb.append(",");
			
			sb.append("\"imageFilesUrl\":");
			sb.append(JSONObject.quote((String) ((HashMap)items.get(i)).get("imageFilesUrl")));
			sb.append(",");
			
			sb.append("\"fileSize\":");
			sb.append(JSONObject.quote((String) ((HashMap)items.get(i)).get("fileSize")));
			
			sb.append("}");
			if(i != items.size()-1)
				sb.append(",");
		}
		sb.append("]}");
		
		return sb.toString();
	}
	
	// 按手机返回键,退出提示处理
		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			boolean rel = false;
			// 监听手机的返回键
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// Each back press-down opens a new confirmation dialog. Its buttons are handled by
				// ExitDialogListener and CancelDialogListener, both given this activity.
				new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("提示:")
						.setMessage("您确定要退出吗？")
						.setPositiveButton("确定", new ExitDialogListener(this))
						.setNegativeButton("取消", new CancelDialogListener(this))
						.create().show();

				// Returning true consumes the press, so the default dispatch never sees the back
				// key-down.
				rel = true;
			} else {
				// Every other event, including the back key release, goes to the default dispatch.
				rel = super.dispatchKeyEvent(event);

			}
			return rel;
		}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 我的关注
		case R.id.haibaodm_sharefriends:
			// Opens the followed-shops screen. Here the slide transition applies only above SDK
			// version 5, while the other cases also accept version 5.
			MyAttentionSuperMarketActivity.start3(HaiBaoDMDownloadActivity.this);
			// 取得Android的版本号
			int version = Integer.valueOf(DeviceInfo.getSdkVersion());
			if (version > 5) {
				this.overridePendingTransition(R.anim.left_in,
						R.anim.right_out);
			}
			break;
		// 关注超市
		case R.id.haibaodm_attention_market:
			// The remaining cases share one pattern: start the target screen, then override the
			// transition when the SDK version string parses to 5 or more.
			AttentionSuperMarketActivity.launch(HaiBaoDMDownloadActivity.this);
			// 取得Android的版本号
			int version2 = Integer.valueOf(DeviceInfo.getSdkVersion());
			if (version2 >= 5) {
				this.overridePendingTransition(R.anim.left_in,
						R.anim.right_out);
			}
			break;

		// 精选
		case R.id.haibaodm_channel2:
			JingXuanActivity.start(this);
			// 取得Android的版本号
			int version3 = Integer.valueOf(DeviceInfo.getSdkVersion());
			if (version3 >= 5) {
				this.overridePendingTransition(R.anim.left_in,
						R.anim.right_out);
			}
			break;

		// 咨询
		case R.id.haibaodm_channel3:
			ZiXunActivity.start(this);
			// 取得Android的版本号
			int version5 = Integer.valueOf(DeviceInfo.getSdkVersion());
			if (version5 >= 5) {
				this.overridePendingTransition(R.anim.left_in,
						R.anim.right_out);
			}
			break;
		// 设置
		case R.id.haibaodm_channel4:
			SettingActivity.launch(this);
			// 取得Android的版本号
			int version6 = Integer.valueOf(DeviceInfo.getSdkVersion());
			if (version6 >= 5) {
				this.overridePendingTransition(R.anim.left_in,
						R.anim.right_out);
			}
			break;

		//切换城市
		case R.id.haibaodm_main_cityname:
			SwitchingCityActivity.start(this);
			int version7 = Integer.valueOf(DeviceInfo.getSdkVersion());
			if (version7 >= 5) {
				this.overridePendingTransition(R.anim.left_in,
						R.anim.right_out);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The calls on com.a.a.a run only outside test mode. The same guard appears in onPause and
		// onResume.
		if (!ZalnoMexApplication.getTestMode()) {
			com.a.a.a.a();
			com.a.a.a.d(this);
		}
		setContentView(R.layout.haibaodmdownload);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		
		// Created before any message is queued, so showLoadingDialog has a dialog to use.
		loadingDialog = new Dialog(this, R.style.Transparent);
		
		myAttentionButton = (ImageButton)findViewById(R.id.haibaodm_sharefriends);
		myAttentionButton.setOnClickListener(this);

		attentionButton =  (ImageButton)findViewById(R.id.haibaodm_attention_market);
		attentionButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.haibaodm_tishi_Info);
		
		findViewById(R.id.haibaodm_channel2).setOnClickListener(this);
		findViewById(R.id.haibaodm_channel3).setOnClickListener(this);
		findViewById(R.id.haibaodm_channel4).setOnClickListener(this);
		findViewById(R.id.haibaodm_main_cityname).setOnClickListener(this);

		// Three codes are queued on handler in this order. onResume and onStart may add code 1.
		handler.sendEmptyMessage(0);
		
		handler.sendEmptyMessage(3);
		
        handler.sendEmptyMessage(4);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!ZalnoMexApplication.getTestMode()) {
			com.a.a.a.a(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Until loaded is true, every resume queues code 1, which can follow the one onStart
		// queued for a city change.
		if (!loaded) {
			handler.sendEmptyMessage(1);
		}
		if (!ZalnoMexApplication.getTestMode()) {
			com.a.a.a.b(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// CityChanged works as a one-shot flag. The value Changed queues code 1, and the flag is
		// cleared right away, so it fires once per change.
		if ("Changed".equals(PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("CityChanged", ""))) {
			handler.sendEmptyMessage(1);
			PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("CityChanged", "");
		}
	}

}
