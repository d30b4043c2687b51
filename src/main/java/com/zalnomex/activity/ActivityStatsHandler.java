/*
 * Receives the per-cell messages ActivityAdapter posts while binding and, outside test mode,
 * reports each as an "activity_show_info" event that carries the current company id, the
 * promotion's poster id and the activity id.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;

import com.analytics.agent.StatisticsAgent;
import com.zalnomex.ZalnoMexApplication;

final class ActivityStatsHandler extends Handler 
{
	final ActivityAdapter adapter;

	ActivityStatsHandler(ActivityAdapter adapter) {super();this.adapter = adapter;}

    public final void handleMessage(Message message)
    {
      super.handleMessage(message);
      switch (message.what)
      {
	      case 111:
	    	// arg1 holds the activity id that ActivityAdapter.getView copied from the bound item.
	    	int l = message.arg1;
	        if(ZalnoMexApplication.getTestMode() == false) StatisticsAgent.onEvent(adapter.activity, "activity_show_info", "companyId:"+ZalnoMexApplication.getIdList()[ZalnoMexApplication.getCurrentIndex()]+"/poster:"+CrazyShoppingPromotionActivity.promotionInfo.getPosterId()+"/activityId:"+l);
	        break;
	  }
    }
}
