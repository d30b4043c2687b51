package com.zalnomex.activity;

import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;

final class FeedBackSubmitRunnable implements Runnable
{
  final FeedBackHandler handler;

  FeedBackSubmitRunnable(FeedBackHandler paramFeedBackHandler)
  {
    handler = paramFeedBackHandler;
  }

  /**
   * Runs off the UI thread. Only a response of exactly "1" counts as success; any other response,
   * or a request that throws, sends 3 (failure).
   */
  public final void run()
  {
    String str = Decoder.getInstance().decode(AppConfig.endpointF);
    
    try
    {
      if(HttpUtil.postRequest(str, handler.activity.postData, "UTF-8").equals("1")) handler.activity.handler.sendEmptyMessage(2);
      else handler.activity.handler.sendEmptyMessage(3);
    }
    catch(Exception localException){localException.printStackTrace(); handler.activity.handler.sendEmptyMessage(3);}
  }
}
