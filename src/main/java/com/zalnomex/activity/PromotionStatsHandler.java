/*
 * On message 100 outside test mode, reports two events, show and click, with the same payload. The
 * payload joins the current company id, the promotion's poster id and the activity id from arg1.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;

import com.zalnomex.ZalnoMexApplication;

final class PromotionStatsHandler extends Handler {

	final ActivityDetailAdapter owner;

	PromotionStatsHandler(ActivityDetailAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			break;

		case 100:
			if (!ZalnoMexApplication.getTestMode()) {
				// With arg1 set to 7, the payload ends in "/activityId:7".
				com.a.a.a.a(owner.activity, "activity_show_info",
						"companyId:"
								+ ZalnoMexApplication.getIdList()[ZalnoMexApplication.getCurrentIndex()]
								+ "/poster:"
								+ CrazyShoppingPromotionActivity.promotionInfo.getPosterId()
								+ "/activityId:"
								+ message.arg1);
				com.a.a.a.a(owner.activity, "activity_click_info",
						"companyId:"
								+ ZalnoMexApplication.getIdList()[ZalnoMexApplication.getCurrentIndex()]
								+ "/poster:"
								+ CrazyShoppingPromotionActivity.promotionInfo.getPosterId()
								+ "/activityId:"
								+ message.arg1);
			}
			break;
		}
		
	}
}
