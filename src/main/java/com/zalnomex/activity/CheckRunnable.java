/*
 * Background task that posts a text to the decoded endpoint and, when the server answers exactly
 * "0", sends code 4 to the activity's handler; any other answer is ignored and exceptions are only
 * printed.
 */
package com.zalnomex.activity;

import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;

final class CheckRunnable implements Runnable
{
  final GoodsDetailHandler handler;
  private final String text;

  CheckRunnable(GoodsDetailHandler goodsDetailHandler, String paramString)
  {
    this.handler = goodsDetailHandler;
    this.text = paramString;
  }

  public final void run()
  {
    try
    {
      String str = Decoder.getInstance().decode(AppConfig.endpointM);
      // In GoodsDetailHandler, code 4 re-sends activity.requestData as code 3 while activity.ready
      // is set.
      if(HttpUtil.postRequest(str, this.text, "UTF-8").equals("0")) handler.activity.handler.sendEmptyMessage(4);
    }
    catch(Exception localException){localException.printStackTrace();}
  }
}
