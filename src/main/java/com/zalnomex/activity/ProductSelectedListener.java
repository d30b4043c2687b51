/*
 * Reacts to a selection change by copying the chosen product map's fields into the detail activity
 * and storing the position in a static field. It then sets the prev/next images for the list ends.
 * Once isDirty is set by message 2 of SearchGoodsHandler, it marks the favorite button by matching
 * product and company ids.
 */
package com.zalnomex.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import com.zalnomex.R;

final class ProductSelectedListener implements
		android.widget.AdapterView.OnItemSelectedListener {

	final SearchGoodsDetailActivity activity;

	ProductSelectedListener(SearchGoodsDetailActivity searchgoodsdetailactivity) {
		activity = searchgoodsdetailactivity;
	}

	@Override
	public final void onItemSelected(AdapterView upAdapterView, View upView,
			int position, long id)
	{
		activity.companyName = (String) ((HashMap) activity.productList.get(position)).get("companyname");
		// productId is read from the "companyid" key and is compared below with each favorite's
		// "companyId".
		activity.productId = (String) ((HashMap) activity.productList.get(position)).get("companyid");
		activity.pageIndicator.setText(activity.companyName);
		activity.productName = (String) ((HashMap) activity.productList.get(position)).get("productname");
		activity.price = (String) ((HashMap) activity.productList.get(position)).get("price");
		activity.priceUnit = (String) ((HashMap) activity.productList.get(position)).get("priceunit");
		
		SearchGoodsDetailActivity.currentPosition =  position;
		if (position == 0) {
			activity.prevButton.setBackgroundResource(R.drawable.bot_left_disable);
		} else {
			activity.prevButton.setBackgroundResource(R.drawable.bot_left_enable);
		}
		// For a one-item list, position 0 is also the last, so both buttons get disabled images.
		if (position == activity.productList.size() - 1) {
			activity.nextButton.setBackgroundResource(R.drawable.bot_right_disable);
		} else {
			activity.nextButton.setBackgroundResource(R.drawable.bot_right_enable);
		}
		activity.isPaused = true; 
		if (activity.isDirty == true){
			// String.valueOf turns a missing "productid" into the text "null" rather than null.
			String productid = String.valueOf(((HashMap)activity.productList.get(position)).get("productid"));
			
			// mark the favorite button when the selected product is already a favorite
			if (!activity.favoriteProducts.isEmpty()) {
				int length = activity.favoriteProducts.size();
				// The first match sets pressed and returns. Each earlier mismatch sets normal, so
				// no match leaves it normal. An empty favorites list leaves the button unchanged.
				for (int i = 0; i < length; i++) {
					String productidFav = (String) ((HashMap) activity.favoriteProducts.get(i)).get("productid");
					String companyId = (String) ((HashMap) activity.favoriteProducts.get(i)).get("companyId");
					
					if (productid.equals(productidFav) && activity.productId.equals(companyId)) {
						activity.favoriteButton.setBackgroundResource(R.drawable.detail_favor_pressed);
						activity.isFavorited = true;
						return;
					} else {
						activity.favoriteButton.setBackgroundResource(R.drawable.detail_favor_normal);
						activity.isFavorited = false;
					}
				}
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView upAdapterView) {
	}
}
