/*
 * Shows the user's followed shops as a list and writes the kept ones back to preferences when the
 * user leaves through either of its two buttons. onStart parses the JSON stored under
 * "UserAttentionShopsJsonData" into attentionShops, builds one row map per shop in shopItems with
 * flag "0", removes duplicate rows and gives them to MyAttentionShopAdapter. On either button,
 * refreshAttentionShops keeps the records whose row flag is not "1" and starts a CacheSaveTask
 * thread for the poster folder of each row flagged "1". It then stores the kept records through
 * buildJson. shopItems and attentionShops are the shared state, and onStart must fill them before
 * refreshAttentionShops runs.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.JsonParser;
import com.zalnomex.util.PreferenceStore;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class MyAttentionSuperMarketActivity extends Activity implements
		View.OnClickListener {
	private ImageButton leftButton;
	private ImageButton rightButton;
	TextView titleView;
	ListView listView;
	/**
	 * Row maps for the list adapter, each holding companyId, companyName, shopId, shopName and a
	 * "flag" string; rebuilt from attentionShops on every onStart.
	 */
	ArrayList shopItems = new ArrayList();
	/**
	 * Full shop records keyed by the eleven names in onStart's keyList; replaced in onStart and
	 * pruned in place by refreshAttentionShops.
	 */
	private ArrayList attentionShops = new ArrayList();
	Handler handler = new SuperMarketMessageHandler(this);

	// 保留标记不为1的商铺；标记为1的商铺在后台线程中处理其海报目录；再保存到首选项
	private void refreshAttentionShops() {
		// Kept records are gathered here first, so attentionShops is not changed while the loops
		// below still read it.
		ArrayList temp = new ArrayList();
		// 遍历所有列表项
		for (int i = 0; i < shopItems.size(); i++) {
			// Rows built in onStart always carry a flag; a row map with no "flag" entry would
			// throw a NullPointerException on this equals call.
			if (!((String) ((HashMap) shopItems.get(i)).get("flag"))
					.equals("1")) {
				// 遍历已关注列表项，如果列表中存在相同的公司ID和商铺ID项目，就保存
				for (int j = 0; j < attentionShops.size(); j++) {
					// A record matches a row only when both companyId and shopId are equal. Every
					// matching record is kept, so two stored records for the same shop (c1, s1)
					// both survive.
					if (((String) ((HashMap) attentionShops.get(j)).get("companyId")).equals(((HashMap) shopItems
							.get(i)).get("companyId"))
							&& ((String) ((HashMap) attentionShops.get(j)).get("shopId")).equals(((HashMap) shopItems
									.get(i)).get("shopId"))) {
						temp.add((HashMap) attentionShops.get(j));
					}
				}
			} else {
				for (int j = 0; j < attentionShops.size(); j++) {
					if (((String) ((HashMap) attentionShops.get(j)).get("companyId")).equals(((HashMap) shopItems
							.get(i)).get("companyId"))
							&& ((String) ((HashMap) attentionShops.get(j)).get("shopId")).equals(((HashMap) shopItems
									.get(i)).get("shopId"))) {
						// The folder is appDataDir, then shopId, then the record's Id, each
						// followed by a separator; e.g. shopId "12" and Id "7" give appDataDir +
						// "12/7/".
						String shopFileDir = AppConfig.appDataDir
								+ (String) ((HashMap) attentionShops.get(j)).get("shopId")
								+ File.separator
								+ (String) ((HashMap) attentionShops.get(j)).get("Id")
								+ File.separator;
						// A new thread starts for each matching record, and this method does not
						// wait for it, so the work can continue after the activity has finished.
						Thread thread = new Thread(new CacheSaveTask(this, shopFileDir));
						thread.start();
					}
				}
			}
		}

		// 清空列表
		attentionShops.clear();
		
		// 重新添加关注的商铺列表项
		for (int i = 0; i < temp.size(); i++) {
			// attentionShops now holds only the records of rows not flagged "1"; records that
			// match no row are dropped as well.
			attentionShops.add((HashMap) temp.get(i));
		}

		temp.clear();

		// 保存到首选项
		String userAttentionShopsJsonData = buildJson();
		// Overwrites the same key onStart reads, so the next onStart lists only the kept shops.
		PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("UserAttentionShopsJsonData",
				userAttentionShopsJsonData);
	}

	/**
	 * Opens this screen from any Context with a plain explicit Intent.
	 */
	public static void start3(Context context) {
		context.startActivity(new Intent(context,
				MyAttentionSuperMarketActivity.class));
	}

	/**
	 * Writes the fields in the same order as keyList in onStart, and every value is written as a
	 * quoted, escaped string (JSONObject.quote). A missing field is written as "". An empty list
	 * gives {"list":[]}.
	 */
	private String buildJson() {
		// With one record whose Id is "7" and no other fields, the output is
		// {"list":[{"Id":"7","posterTitle":"",...,"fileSize":""}]}.
		StringBuilder sb = new StringBuilder();
		sb.append("{\"list\":[");
		for (int i = 0; i < attentionShops.size(); i++) {
			sb.append("{");
			sb.append("\"Id\":");
			sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("Id")));
			sb.append(",");
			sb.append("\"posterTitle\":");
			sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("posterTitle")));
			sb.append(",");
			sb.append("\"companyId\":");
			sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("companyId")));
			sb.append(",");
			sb.append("\"companyName\":");
			sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("companyName")));
			sb.append(",");
			sb.append("\"shopId\":");
			sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("shopId")));
			sb.append(",");
			sb.append("\"shopName\":");
			sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("shopName")));
			sb.append(",");
			sb.append("\"startTime\":");
			sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("startTime")));
			sb.append(",");
			sb.append("\"endTime\":");
			sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("endTime")));
			sb.append(",");
			sb.append("\"HaibaoiconUrl\":");
			sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("HaibaoiconUrl")));
			sb.append(",");
			sb.append("\"imageFilesUrl\":");
			sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("imageFilesUrl")));
			sb.append(",");
			sb.append("\"fileSize\":");
			sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("fileSize")));
			sb.append("}");
			// A comma goes between objects only, never after the last one.
			if (i != attentionShops.size() - 1) {
				sb.append(",");
			}
		}
		sb.append("]}");
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		// Both buttons run the same steps: save the pruned list first, then open
		// HaiBaoDMDownloadActivity and close this screen.
		switch (v.getId()) {
		case R.id.myattentionsupermarket_back_button:
			refreshAttentionShops();
			HaiBaoDMDownloadActivity.launch(this);
			finish();
			// The SDK version string is parsed as an integer, so a non-numeric value would throw
			// here. The fade runs only above 5 on this path.
			if (Integer.valueOf(
					DeviceInfo.getSdkVersion()).intValue() > 5) {
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
			break;
		case R.id.myattention_market_imagebtn:
			refreshAttentionShops();
			HaiBaoDMDownloadActivity.launch(this);
			finish();
			if (Integer.valueOf(
					DeviceInfo.getSdkVersion()).intValue() > 5) {
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.a.a.a.a();
		com.a.a.a.d(this);
		setContentView(R.layout.myattentionsupermarketactivity);
		titleView = (TextView) this.findViewById(R.id.myattentionsupermarket_noinfo_tv);
		leftButton = (ImageButton) findViewById(R.id.myattentionsupermarket_back_button);
		leftButton.setOnClickListener(this);
		rightButton = ((ImageButton) findViewById(R.id.myattention_market_imagebtn));
		rightButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.myattentionshop_lv);
	}

	/**
	 * The back key only finishes; unlike the two buttons it does not call refreshAttentionShops,
	 * so flags set on the list are not saved this way. It returns false for every key without
	 * calling super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			int sysversion = Integer
					.valueOf(DeviceInfo.getSdkVersion()).intValue();
			if (sysversion >= 5) {
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.a.b(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 取得关注商铺的Json数据
		String userAttentionShopsJsonData = PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString(
				"UserAttentionShopsJsonData", "");
		if (!"".equals(userAttentionShopsJsonData)
				|| userAttentionShopsJsonData != null) {
			// Field names copied from each parsed entry; buildJson writes them in the same order,
			// so saved data reads back with the same keys.
			ArrayList keyList = new ArrayList();
			keyList.add("Id");
			keyList.add("posterTitle");
			keyList.add("companyId");
			keyList.add("companyName");
			keyList.add("shopId");
			keyList.add("shopName");
			keyList.add("startTime");
			keyList.add("endTime");
			keyList.add("HaibaoiconUrl");
			keyList.add("imageFilesUrl");
			keyList.add("fileSize");
			attentionShops = JsonParser.toMapList(keyList, com.zalnomex.util.JsonParser.parse(userAttentionShopsJsonData));
		}

		// 由关注的商铺生成列表项，标记为0
		shopItems.clear();
		// The size is read once because the loop only appends to shopItems and never changes
		// attentionShops.
		int k = attentionShops.size();
		for (int i = 0; i < k; i++) {
			HashMap map = new HashMap();
			map.put("companyId", (String) ((HashMap) attentionShops.get(i)).get("companyId"));
			map.put("companyName",
					(String) ((HashMap) attentionShops.get(i)).get("companyName"));
			map.put("shopId", (String) ((HashMap) attentionShops.get(i)).get("shopId"));
			map.put("shopName", (String) ((HashMap) attentionShops.get(i)).get("shopName"));
			// Every row starts with flag "0"; only a row whose flag becomes "1" changes what
			// refreshAttentionShops does with it.
			map.put("flag", "0");
			shopItems.add(map);
		}

		// 删除列表中的重复项
		HashSet h = new HashSet(shopItems);
		// The HashSet compares HashMaps by content, so rows with identical fields collapse into
		// one. The list order afterwards follows the set's iteration order, not the stored order.
		shopItems.clear();
		shopItems.addAll(h);

		// A new adapter is set on every onStart, so the list is rebuilt each time the screen
		// becomes visible again.
		MyAttentionShopAdapter adapterlist = new MyAttentionShopAdapter(this,
				this, shopItems);
		listView.setAdapter(adapterlist);
	}
}
