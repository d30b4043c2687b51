package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;

import com.zalnomex.ZalnoMexApplication;

final class GoodsStatsHandler extends Handler {
	
	final SearchGoodsAdapter adapter;

	GoodsStatsHandler(SearchGoodsAdapter goodsadapter2) {
		adapter = goodsadapter2;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			break;

		// Only what 100 is reported, and never in test mode. The ids come from the Bundle set in
		// SearchGoodsAdapter.getView, and a missing key prints as "null".
		case 100:
			if (!ZalnoMexApplication.getTestMode())
				com.a.a.a.a(
						adapter.activity,
						"product_search_show_info",
						"companyId:"
								+ message.getData().getString("companyid")
								+ "/poster:"
								+ message.getData().getString("posterid")
								+ "/productId:"
								+ message.getData().getString("productid"));
			break;
		}
		
	}

}
