/*
 * Message handler for MyAttentionGoodsDetailActivity that sets its destroyed and ready flags and
 * starts SubmitGoodsDetailTask threads. It passes itself to each task, so the task reaches the
 * activity through this handler.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;

final class MyAttentionGoodsDetailHandler extends Handler
{
	final MyAttentionGoodsDetailActivity activity;

	MyAttentionGoodsDetailHandler(MyAttentionGoodsDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		String param;
		// 2 marks the screen destroyed; 3 submits msg.obj off the UI thread. 4, sent after a "0"
		// reply, resubmits only while ready and then clears it, so at most one extra submit.
		switch (msg.what)
		{
		default:
			break;

		case 2:
			this.activity.destroyed = true;
			break;

		case 3:
			param = (String) msg.obj;
			new Thread(new SubmitGoodsDetailTask(this, param)).start();
			break;

		case 4:
			if (this.activity.ready)
				this.activity.handler.sendEmptyMessage(3);
			// Cleared even when it was already false.
			this.activity.ready = false;
			break;
		}
	}
}
