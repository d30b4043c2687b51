package com.zalnomex.activity;

import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;

/**
 * Posts the request body in GBK to endpointH. It tries at most twice, with no delay, and the
 * result is not reported back.
 */
final class CancelAttentionPostTask implements Runnable
{

	private final String			postContent;
	final SuperMarketMessageHandler	handler;

	CancelAttentionPostTask(SuperMarketMessageHandler handler, String postContent)
	{
		this.handler = handler;
		this.postContent = postContent;
	}

	public final void run()
	{
		int retryTimes = 2;
		String posited = "1";
		// Retry until the server answers "1"
		for (int i = 0; i < retryTimes; i++)
		{
			try
			{
				String result = HttpUtil.postRequest(Decoder.getInstance().decode(AppConfig.endpointH), postContent, "GBK");

				// Only an exact "1" stops early. Any other reply, a null reply or an exception
				// uses up a try.
				if (result.equals(posited))
					break;

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
