/*
 * Shows a refreshable list of products parsed from a JSON array held in jsonData, with tab buttons
 * that open other screens. Each onStart empties the static productList and posts message 1 to a
 * JingXuanHandler. loadProductList takes the activity as an argument and turns jsonData into one
 * String map per product in productList and one ProductShop per shop in shopMap. It then binds a
 * JingXuanAdapter and shows either the list or the empty text. productList is static and handed
 * out by getProductList, so MyAttentionGoodsDetailActivity pages through the same list object.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.model.ProductShop;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.widget.MyListView;
import com.analytics.agent.StatisticsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

public class JingXuanActivity extends Activity implements View.OnClickListener {

	private ImageButton backButton;
	TextView emptyView;
	Dialog loadingDialog;
	MyListView listView;
	JingXuanAdapter adapter;
	String cacheKey;
	String jsonData;
	/**
	 * Maps an Integer shop id to its ProductShop. loadProductList only adds entries, so shops from
	 * earlier loads stay in the map.
	 */
	public HashMap shopMap = new HashMap();

	boolean loaded = true;

	/**
	 * One list shared by every instance and by callers of getProductList. Each element is a
	 * HashMap whose values are all Strings.
	 */
	static ArrayList productList = new ArrayList();

	public static ArrayList getProductList() {
		return productList;
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, JingXuanActivity.class);
		context.startActivity(intent);

	}

	public JingXuanActivity() {
	}

	Handler handler = new JingXuanHandler(this);

	// Parses jsonData into productList and shopMap, then shows the list or the empty view
	static void loadProductList(JingXuanActivity activity) {
		try {
			// With empty data the method returns before creating an adapter, so the list view and
			// empty text keep their layout state.
			if (activity.jsonData.equals("")) {
				return;
			}
			JSONArray array = new JSONArray(activity.jsonData);
			for (int i = 0; i < array.length(); i++) {
				HashMap map = new HashMap();
				// The numeric id is stored as text so that every map value is a String, like the
				// other fields.
				map.put("id", String.valueOf(array.getJSONObject(i).getInt("id")));
				map.put("productname", array.getJSONObject(i).getString("productname"));
				map.put("price", array.getJSONObject(i).getString("price"));
				map.put("priceunit", array.getJSONObject(i).getString("priceunit"));
				map.put("productimage1", array.getJSONObject(i).getString("productimage1"));
				map.put("productimage2", array.getJSONObject(i).getString("productimage2"));
				map.put("companyname", array.getJSONObject(i).getString("companyname"));
				map.put("starttime", array.getJSONObject(i).getString("starttime"));
				map.put("endtime", array.getJSONObject(i).getString("endtime"));
				map.put("description", array.getJSONObject(i).getString("description"));
				// The product is added before its shops are read. A JSONException in the shops
				// part keeps this product, stops the loop, and the code below still removes
				// duplicates and shows what was parsed.
				productList.add(map);
				JSONArray shops = array.getJSONObject(i).getJSONArray("shops");
				int length = shops.length();
				for (int j = 0; j < length; j++) {
					ProductShop shop = new ProductShop();
					// Shop and company ids arrive as strings. A non-numeric one throws
					// NumberFormatException, which the JSONException catch does not handle.
					shop.setId(Integer.valueOf(shops.getJSONObject(j).getString("id")).intValue());
					shop.setCompanyId(Integer.valueOf(shops.getJSONObject(j).getString("companyid")).intValue());
					shop.setCompanyName(shops.getJSONObject(j).getString("companyname"));
					shop.setName(shops.getJSONObject(j).getString("name"));
					shop.setAddress(shops.getJSONObject(j).getString("adress"));
					shop.setTel(shops.getJSONObject(j).getString("tel"));
					// Keys are the shop ids, so each product's shops are kept and a shop listed
					// for several products is stored once.
					activity.shopMap.put(Integer.valueOf(shops.getJSONObject(j).getString("id")), shop);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Removes duplicates by content, since HashMap equality compares entries: an array holding
		// products A, B, A leaves two entries. HashSet keeps no order, so the list order can
		// differ from the JSON order.
		HashSet set = new HashSet(productList);
		productList.clear();
		productList.addAll(set);
		// A new adapter is built on every load over the same static list.
		activity.adapter = new JingXuanAdapter(activity, activity, productList);
		activity.listView.setAdapter(activity.adapter);
		if (productList.size() == 0) {
			activity.listView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * finish comes first so the fade transition applies to leaving this screen. The SDK version
	 * string is parsed, and the fade is used only above 5.
	 */
	private void exitWithAnimation() {
		finish();
		if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() > 5)
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	/**
	 * Requires onCreate to have created loadingDialog. The same Dialog is reused, and its content
	 * view is set again on each call.
	 */
	protected final Dialog showLoadingDialog() {
		loadingDialog.setContentView(R.layout.progressbar);
		loadingDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		loadingDialog.show();
		return loadingDialog;
	}

	/**
	 * The null check lets this run before onCreate has built the dialog.
	 */
	protected final void dismissLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.jingxuangoods__back_button:
			exitWithAnimation();
			break;
		case R.id.jingxuangoods_channel1:
			HaiBaoDMDownloadActivity.launch(this);
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() > 5)
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			break;
		case R.id.jingxuangoods_channel3:
			ZiXunActivity.start(this);
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() > 5)
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			break;
		case R.id.jingxuangoods_channel4:
			SettingActivity.launch(this);
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() > 5)
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			break;
		default:
			break;

		}

	}

	/**
	 * Only wires views and listeners; data loading starts in onStart.
	 */
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getWindow().setFormat(1);
		setContentView(R.layout.jingxuangoods);
		loadingDialog = new Dialog(this, R.style.Transparent);
		listView = (MyListView) findViewById(R.id.jingxuangoods_goods_lv);
		listView.setOnItemClickListener(new JingXuanItemClickListener(this));
		backButton = (ImageButton) findViewById(R.id.jingxuangoods__back_button);
		backButton.setOnClickListener(this);
		emptyView = (TextView) findViewById(R.id.jingxuan_goods_noinfo_tv);

		findViewById(R.id.jingxuangoods_channel1).setOnClickListener(this);
		findViewById(R.id.jingxuangoods_channel3).setOnClickListener(this);
		findViewById(R.id.jingxuangoods_channel4).setOnClickListener(this);
		listView.setonRefreshListener(new JingXuanRefreshListener(
				this));

	}

	@Override
	public boolean onKeyDown(int i, KeyEvent event) {
		// Key code 4 is KeyEvent.KEYCODE_BACK. The method returns false for every key, so no key
		// is reported as consumed here.
		if (i == 4)
			exitWithAnimation();
		return false;
	}

	protected void onPause() {
		super.onPause();
		if (!ZalnoMexApplication.getTestMode()) {
			StatisticsAgent.onPause(this);
		}
	}

	protected void onResume() {
		super.onResume();
		if (!ZalnoMexApplication.getTestMode()) {
			StatisticsAgent.onResume(this);
		}
	}

	protected void onStart() {
		super.onStart();
		// Clearing before message 1 makes each start rebuild the list rather than append to it.
		// Because the list is static and shared, this also empties the list shown by a
		// MyAttentionGoodsDetailActivity that was opened on the product list.
		if (!productList.isEmpty())
			productList.clear();
		handler.sendEmptyMessage(1);
	}
	
}
