/*
 * Takes a message whose arg1 is a product id and, outside test mode, makes two com.a.a.a.a calls
 * with the adapter's activity. Each call carries one string payload built from three parts. The
 * company id comes from indexing ZalnoMexApplication's id list with its current index. The poster
 * id comes from the static promotionInfo of CrazyShoppingPromotionActivity.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;

import com.zalnomex.ZalnoMexApplication;

/**
 * Sends display statistics for products bound by GoodsAdapter. Only what == 100 is handled, and
 * nothing is sent in test mode.
 */
final class GoodsDetailStatsHandler extends Handler {

	GoodsDetailStatsHandler(GoodsAdapter goodsAdapter) {
		super();
		this.adapter = goodsAdapter;
	}

    @Override
	public final void handleMessage(Message message) {
		
		super.handleMessage(message);
		
		switch (message.what) {
		
		case 100:
			// Only arg1 is read, so arg2, obj and any Bundle data on the message are ignored.
			int productId = message.arg1;
			
			if (!ZalnoMexApplication.getTestMode()) {
				// Both events carry the same company, poster and product payload.
				com.a.a.a.a(adapter.activity, "product_show_info",
						"companyId:" + 
						ZalnoMexApplication.getIdList()[ZalnoMexApplication.getCurrentIndex()] +					
						"/poster:" + CrazyShoppingPromotionActivity.promotionInfo.getPosterId()
						+ "/productId:" + productId);			
				
				// This call differs from the one above only in its event name.
				com.a.a.a.a(adapter.activity, "product_click_info",
						"companyId:" + 
						ZalnoMexApplication.getIdList()[ZalnoMexApplication.getCurrentIndex()] +					
						"/poster:" + CrazyShoppingPromotionActivity.promotionInfo.getPosterId()
						+ "/productId:" + productId);
			}
			break;
		}
	}

	/**
	 * Read only for its activity, which is passed as the first argument of both calls.
	 */
	final GoodsAdapter adapter;
}
