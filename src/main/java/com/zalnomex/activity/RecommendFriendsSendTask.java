/*
 * Runs on a worker thread. It posts the activity's request body as UTF-8 to the decoded endpoint
 * and reports the outcome to the activity's handler.
 */
package com.zalnomex.activity;

import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;

final class RecommendFriendsSendTask implements Runnable
{

	final RecommendFriendsHandler	handler;

	RecommendFriendsSendTask(final RecommendFriendsHandler recommendfriendshandler)
	{
		handler = recommendfriendshandler;
	}

	@Override
	public final void run()
	{
		try
		{
			// Response "1" sends message 1; anything else, or a failed post, sends 2.
			if (HttpUtil.postRequest(Decoder.getInstance().decode(AppConfig.endpointU),
					handler.activity.requestBody, "UTF-8").equals("1"))
			{
				// Reaches the activity's own handler through the RecommendFriendsHandler that
				// started this task.
				handler.activity.handler.sendEmptyMessage(1);
			} else
			{
				handler.activity.handler.sendEmptyMessage(2);
			}
		} catch (Exception e)
		{
			// A null response also ends up here, because calling equals on it throws, so it is
			// reported as message 2.
			e.printStackTrace();
			handler.activity.handler.sendEmptyMessage(2);
		}
	}
}
