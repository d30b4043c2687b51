package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Codes: 1 loads the favourites, 2 sets unusedFlagC, 3 starts a check with obj as the text, 4
 * re-sends the last request body as 3 while ready.
 */
final class GoodsDetailHandler extends Handler
{
  final GoodsDetailActivity activity;

  GoodsDetailHandler(GoodsDetailActivity activity) {super();this.activity = activity;}

  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
      case 1:
        GoodsDetailActivity.loadFavorites(activity);
    	break;
      case 2:
        activity.unusedFlagC = true;
      	break;
      case 3:
        String str2 = (String)message.obj;
        new Thread(new CheckRunnable(this, str2)).start();
    	break;
      case 4:
        // Clearing ready after re-posting lets each ready state trigger at most one extra check.
        if(activity.ready)activity.handler.sendMessage(activity.handler.obtainMessage(3, activity.requestData));
        activity.ready = false;
    }
  }
}
