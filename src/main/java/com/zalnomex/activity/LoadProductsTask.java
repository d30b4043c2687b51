/*
 * Refresh path for the featured product list. doInBackground fetches a JSON array for the stored
 * city code and turns each element into a map of string product fields. While parsing, it writes
 * each element's shops into the activity's shopMap from the background thread. onPostExecute
 * merges the new maps with the static list through a HashSet, then notifies the adapter and the
 * list view.
 */
package com.zalnomex.activity;

import android.os.AsyncTask;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.config.Decoder;
import com.zalnomex.model.ProductShop;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;
import com.zalnomex.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reloads products for the current city in the background into products, and shops into
 * shopMap. The products join the static productList and the list refreshes on the UI thread.
 */
final class LoadProductsTask extends AsyncTask {
	final JingXuanRefreshListener owner;
	/**
	 * AsyncTask runs onPostExecute only after doInBackground returns, so the merge sees every map
	 * added here.
	 */
	ArrayList products = new ArrayList();

	LoadProductsTask(JingXuanRefreshListener refreshListener) {
		owner = refreshListener;
	}

	/**
	 * 从服务上加载商品信息
	 */
	private Void loadProducts() {
		String getProductListEndpoint = Decoder.getInstance().decode(
				AppConfig.endpointS);
		// An unset city code gives the query ?citycode= with an empty value.
		String requestCondition = "?citycode="
				+ PreferenceStore
						.getInstance(ZalnoMexApplication.getInstance())
						.getString(
								"currentCityCode", "");
		String remoteServerData = null;
		try {
			// Any request failure is logged and leaves remoteServerData null, so parsing is
			// skipped and nothing is added.
			remoteServerData = HttpUtil.sendRequest(getProductListEndpoint
					+ requestCondition, "GET", HTTP.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// A null or empty response adds no products and changes no shops, but onPostExecute
			// still runs and ends the refresh.
			if (remoteServerData != null && !remoteServerData.equals("")) {
				JSONArray rootJsonArray = new JSONArray(remoteServerData);
				for (int j = 0; j < rootJsonArray.length(); j++) {
					HashMap objectHashMap = new HashMap();
					// getInt also accepts a numeric string, and the id is stored as its decimal
					// text, so 42 becomes "42" and every product value is a String.
					objectHashMap.put("id",
							new StringBuilder(String.valueOf(rootJsonArray
									.getJSONObject(j).getInt("id"))).toString());
					objectHashMap.put("productname",
							rootJsonArray.getJSONObject(j).getString(
									"productname"));
					objectHashMap.put("price", rootJsonArray.getJSONObject(j)
							.getString("price"));
					objectHashMap.put("priceunit", rootJsonArray
							.getJSONObject(j).getString("priceunit"));
					objectHashMap.put("productimage1", rootJsonArray
							.getJSONObject(j).getString("productimage1"));
					objectHashMap.put("productimage2", rootJsonArray
							.getJSONObject(j).getString("productimage2"));
					objectHashMap.put("companyname", rootJsonArray
							.getJSONObject(j).getString("companyname"));
					objectHashMap.put("starttime", rootJsonArray
							.getJSONObject(j).getString("starttime"));
					objectHashMap.put("endtime", rootJsonArray
							.getJSONObject(j).getString("endtime"));
					objectHashMap.put("description", rootJsonArray
							.getJSONObject(j).getString("description"));
					// Products are appended, not replaced. Old entries stay until the
					// deduplication in onPostExecute.
					products.add(objectHashMap);
					// A product without a shops array throws JSONException here, after its map was
					// already added. The single catch wraps the whole loop, so every later element
					// is skipped while earlier ones stay.
					JSONArray shopsJsonArray = rootJsonArray.getJSONObject(j)
							.getJSONArray("shops");
					int length = shopsJsonArray.length();
					for (int k = 0; k < length; k++) {
						ProductShop productShop = new ProductShop();
						// The shop id and companyid arrive as strings and are parsed with
						// Integer.valueOf. A non-numeric value throws NumberFormatException, which
						// the JSONException catch does not handle.
						productShop.setId(Integer.valueOf(
								shopsJsonArray.getJSONObject(k).getString("id"))
								.intValue());
						productShop.setCompanyId(Integer.valueOf(
								shopsJsonArray.getJSONObject(k).getString(
										"companyid")).intValue());
						productShop.setCompanyName(shopsJsonArray.getJSONObject(k)
								.getString("companyname"));
						productShop.setName(shopsJsonArray.getJSONObject(k)
								.getString("name"));
						// The address is read from the key adress.
						productShop.setAddress(shopsJsonArray.getJSONObject(k)
								.getString("adress"));
						productShop.setTel(shopsJsonArray.getJSONObject(k)
								.getString("tel"));
						// Keys are the shop ids, as in JingXuanActivity, so a refresh replaces
						// each shop's entry and keeps every product's shops.
						owner.owner.shopMap.put(Integer.valueOf(shopsJsonArray.getJSONObject(k).getString("id")), productShop);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected final Object doInBackground(Object... paramArrayOfObject) {
		return loadProducts();
	}

	protected final void onPostExecute(Object paramObject) {
		// HashMap equality compares entries, so a new map equal in every field to an existing one
		// merges into it. A product whose price changed stays as two separate maps.
		HashSet tempSet = new HashSet(JingXuanActivity.productList);
		tempSet.addAll(products);
		// The static list is rebuilt in HashSet iteration order, not in the server's order.
		JingXuanActivity.productList.clear();
		JingXuanActivity.productList.addAll(tempSet);
		// onRefreshComplete ends the pull-to-refresh state even when nothing was loaded.
		owner.owner.adapter.notifyDataSetChanged();
		owner.owner.listView.onRefreshComplete();
	}
}
