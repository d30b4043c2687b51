/*
 * Runs the feedback screen on the UI thread. Code 1 starts the upload on a worker thread, codes 2
 * and 3 report its success or failure, and code 4 updates the remaining-character counter from a
 * length carried in obj.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.util.PreferenceStore;

final class FeedBackHandler extends Handler
{
  final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity activity)
	{
	  super();
	  this.activity = activity;
	}

	public final void handleMessage(Message paramMessage)
	{
	  super.handleMessage(paramMessage);
	  switch (paramMessage.what)
	  {
	    case 1:
	      new Thread(new FeedBackSubmitRunnable(this)).start();
	      break;
	    case 2:
	      // On success it records the submit time and clears the draft that FeedBackTextWatcher
	      // saves under "FeedBackContent", then closes the screen.
	      FeedBackActivity.setLastSubmitTime(System.currentTimeMillis());
	      PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("FeedBackContent", "");
	      Toast.makeText(activity, "反馈信息成功！", Toast.LENGTH_LONG).show();
	      activity.exit();
      	  break;
	    case 3:
	      Toast.makeText(activity, "反馈信息失败！", Toast.LENGTH_LONG).show();
	      break;
	    case 4:
		  // obj must be a boxed Integer length; the counter shows 140 minus it, so 25 typed
		  // characters shows 115.
		  int temp = (Integer) paramMessage.obj;
		  activity.countText.setText(String.valueOf((140-temp)));
	      break;
	  }
	}
}
