/*
 * Carries out search steps on the main thread, chosen by message code. Code 1 starts a
 * SearchProductTask and code 2 shows the progress dialog if it is hidden. Code 3 dismisses the
 * dialog and then, like code 4, sets the title to the current keyword.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.RejectedExecutionException;

final class SearchHandler extends Handler
{

	final SearchActivity	activity;

	SearchHandler(final SearchActivity searchactivity)
	{
		activity = searchactivity;
	}

	@Override
	public final void handleMessage(final Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
		case 1:
			try
			{
				(new SearchProductTask(activity)).execute(new String[0]);
			} catch (RejectedExecutionException rejectedexecutionexception)
			{
				// A rejected task is only logged, so no search runs and no progress dialog is
				// requested.
				rejectedexecutionexception.printStackTrace();
			}
			return;

		case 2:
		{
			if (!activity.dialog.isShowing())
				activity.showDialog();
			return;
		}

		case 3:
		{
			// Falls through to the next case so that code 3 also updates the title.
			activity.dismissDialog();
			//$FALL-THROUGH$
		}

		case 4:
			activity.titleText.setText(activity.keyword);
			return;

		default:
			return;

		}
	}
}
