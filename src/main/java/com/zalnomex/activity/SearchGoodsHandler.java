/*
 * Message switch for the goods detail screen. Message 1 loads favorites, 2 sets isDirty, 3 starts
 * a ProductRequestTask thread with the string in obj, and 4 resends requestBody as message 3.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;

final class SearchGoodsHandler extends Handler
{

	final SearchGoodsDetailActivity activity;

	SearchGoodsHandler(SearchGoodsDetailActivity  searchgoodsdetailactivity) 
	{
		activity = searchgoodsdetailactivity;
	}
	
	@Override
	public final void handleMessage(Message handlermessage)
	{
		super.handleMessage(handlermessage);
		switch (handlermessage.what)
		{
		case 1:
			SearchGoodsDetailActivity.loadFavorites(activity);
			break;

		case 2:
			activity.isDirty = true;
			break;

		case 3:
			String s = (String) handlermessage.obj;
			Thread thread = new Thread(new ProductRequestTask(this, s));
			thread.start();
			break;

		case 4:
			if (activity.isActive)
				activity.handler.sendMessage(activity.handler.obtainMessage(3, activity.requestBody));
			// Clearing isActive after the check allows at most one resend until isActive is set
			// again.
			activity.isActive = false;
			break;
		}
	}
}
