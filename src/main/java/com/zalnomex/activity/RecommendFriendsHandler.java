package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;

final class RecommendFriendsHandler extends Handler
{

	final RecommendFriendsActivity	activity;

	RecommendFriendsHandler(final RecommendFriendsActivity recommendfriendsactivity)
	{
		activity = recommendfriendsactivity;
	}

	@Override
	public final void handleMessage(final Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		default:
			return;

		// Runs the send on a worker thread; the task answers with message 1 or 2.
		case 0:
			(new Thread(new RecommendFriendsSendTask(this))).start();
			return;

		// Server answered "1": clear the friend input and show a long toast.
		case 1:
			activity.friendInput.setText("");
			Toast.makeText(activity, "\u63A8\u8350\u6210\u529F\uFF01", Toast.LENGTH_LONG).show();
			return;

		// Any other answer or a failed post: post the same request once more, on a worker thread
		// (this handler runs on the main thread). The result is not checked.
		case 2:
			(new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						HttpUtil.postRequest(
								Decoder.getInstance().decode(AppConfig.endpointU),
								activity.requestBody, "UTF-8");
					} catch (Exception exception)
					{
						exception.printStackTrace();
					}
				}
			})).start();
			break;
		}
	}
}
