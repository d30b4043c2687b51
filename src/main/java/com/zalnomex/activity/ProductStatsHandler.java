/*
 * Receives the code 222 messages ProductAdapter posts on the thread that created this handler and,
 * outside test mode, reports a "product_show_info" event with the current company id, the
 * promotion's poster id and the product id from arg1.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;

import com.analytics.agent.StatisticsAgent;
import com.zalnomex.ZalnoMexApplication;

final class ProductStatsHandler extends Handler 
{
	final ProductAdapter adapter;

	ProductStatsHandler(ProductAdapter adapter) {super();this.adapter = adapter;}

    public final void handleMessage(Message message)
    {
      super.handleMessage(message);
      switch (message.what)
      {
	      case 222:
	        if(ZalnoMexApplication.getTestMode() == false) StatisticsAgent.onEvent(adapter.activity, "product_show_info", "companyId:"+ZalnoMexApplication.getIdList()[ZalnoMexApplication.getCurrentIndex()]+"/poster:"+adapter.activity.promotionInfo.getPosterId()+"/productId:"+message.arg1);
	        break;
	  }
    }
}
