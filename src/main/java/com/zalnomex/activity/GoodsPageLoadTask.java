/*
 * Loads one page of promotion products in the background and appends it to the GoodsDetailActivity
 * adapter. doInBackground reads the page number, and fetchPage builds the request URL and keeps
 * the raw response. Then onPostExecute, on the UI thread, parses the JSON list into Products keyed
 * from 0 and raises the adapter count. It then appends the products, refreshes the list and
 * records the page.
 */
package com.zalnomex.activity;

import android.os.AsyncTask;

import com.zalnomex.config.Decoder;
import com.zalnomex.model.Product;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GoodsPageLoadTask extends AsyncTask {
	
	/**
	 * Stays empty when the request throws, so fetchPage reports false.
	 */
	String responseBody = "";
	// The page this task loads: the grid's page once its items are appended.
	int page;
	final GoodsDetailActivity goodsDetailActivity;
	
	GoodsPageLoadTask(
			GoodsDetailActivity goodsDetailActivity) {
		this.goodsDetailActivity = goodsDetailActivity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// params must be a String[] whose first entry is the page number; any other array type
		// fails the cast, and non-numeric text throws before any request is made.
		page = Integer.parseInt(((String[]) params)[0]);
		return this.fetchPage((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		
		super.onPostExecute(result);
		boolean isLoaded = (Boolean) result;
		
		try {
			if (isLoaded) {				
				JSONObject responseObj = new JSONObject(this.responseBody);

				// A missing list or total, or a missing field in any item, throws JSONException;
				// the catch then drops the whole page, because nothing is appended until the loop
				// ends.
				JSONArray items = responseObj.getJSONArray("list");
				goodsDetailActivity.promotionCount = responseObj.getInt("total");
				
				int itemSize = items.length();

				// An empty list leaves the adapter and currentPage unchanged.
				if (itemSize > 0) {	
					HashMap map = new HashMap<Integer, Product>();			

					for (int index = 0; index < itemSize; index++) {
						Product product = new Product();

						product.setProductId(items.getJSONObject(index)
								.getInt("productid"));
						product.setPrice(items.getJSONObject(index).getString(
								"price"));
						product.setEndTime(items.getJSONObject(index)
								.getString("endtime"));
						product.setShops(items.getJSONObject(index).getString(
								"shops"));
						product.setPrice2(items.getJSONObject(index).getString(
								"price2"));
						product.setStartTime(items.getJSONObject(index)
								.getString("starttime"));
						product.setProductName(items.getJSONObject(index)
								.getString("productname"));
						product.setImgUrl(items.getJSONObject(index).getString(
								"imgurl"));
						product.setImg2Url(items.getJSONObject(index).getString(
								"img2url"));
						product.setPriceUnit(items.getJSONObject(index).getString(
								"priceunit"));
						product.setProductUnit(items.getJSONObject(index).getString(
								"productunit"));
						product.setDescription(items.getJSONObject(index).getString(
								"description"));
						
						map.put(index, product);
					}
					
					// count is raised before appendItems so that getCount and the map agree when
					// notifyDataSetChanged redraws.
					goodsDetailActivity.adapter.count += itemSize;
					goodsDetailActivity.adapter.appendItems(map);						
					goodsDetailActivity.adapter.notifyDataSetChanged();					
					CrazyShoppingPromotionActivity.currentPage = page;
				} 
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private Boolean fetchPage(String... params) {

		// With poster 5, promotionIndex 2 and page "3", the decoded endpoint is followed by
		// ?posterid=5&typeid=2&pageindex=3; the URL is also stored on the activity.
		goodsDetailActivity.placeholderText = new StringBuilder(
				String.valueOf(Decoder.getInstance().decode(
				AppConfig.endpointK))).append("?posterid=")
				.append(goodsDetailActivity.poster).append("&typeid=")
				.append(goodsDetailActivity.
						promotionIndex)
						.append("&pageindex=").append(params[0]).toString();

		try {
			this.responseBody = HttpUtil.sendRequest(
					goodsDetailActivity.placeholderText, "GET", "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (this.responseBody == null || this.responseBody.equals("")) {
			return false;
		}
		
		return true;
	}
}
