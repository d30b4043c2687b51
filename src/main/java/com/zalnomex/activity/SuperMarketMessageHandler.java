/*
 * Dispatches messages for MyAttentionSuperMarketActivity. what = 1 and what = 4 hand the String in
 * obj to a new thread running AttentionPostTask or CancelAttentionPostTask; what = 2 attaches a
 * new MyAttentionShopAdapter over activity.shopItems to activity.listView. Any other code is
 * ignored.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;

final class SuperMarketMessageHandler extends Handler
{

	final MyAttentionSuperMarketActivity	activity;

	SuperMarketMessageHandler(MyAttentionSuperMarketActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			case 1:
			{
				String postContent = (String) msg.obj;
				Thread t = new Thread(new AttentionPostTask(this, postContent));
				t.start();
				break;
			}
			case 2:
			{
				// A new adapter is built on every what = 2, so the switch states shown come from
				// the current shopItems maps.
				MyAttentionShopAdapter adapter = new MyAttentionShopAdapter(activity, activity, activity.shopItems);
				activity.listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				break;
			}
			case 4:
			{
				String postContent = (String) msg.obj;
				Thread t = new Thread(new CancelAttentionPostTask(this, postContent));
				t.start();
				break;
			}
		}

	}
}
