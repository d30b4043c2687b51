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
   * Runs off the UI thread. Only a response of exactly "1" counts as success. If the request
   * throws, neither 2 nor 3 is sent, so no toast appears.
   */
  public final void run()
  {
    String str = Decoder.getInstance().decode(AppConfig.endpointF);
    
    try
    {
      if(HttpUtil.postRequest(str, handler.activity.postData, "UTF-8").equals("1")) handler.activity.handler.sendEmptyMessage(2);
      else handler.activity.handler.sendEmptyMessage(3);
    }
    catch(Exception localException){localException.printStackTrace();}
  }
}
