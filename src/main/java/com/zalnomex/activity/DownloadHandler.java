/*
 * Handles messages on the UI thread for the poster download screen and acts on the
 * HaiBaoDMDownloadActivity it was built with, choosing the action by Message.what. Codes 0 to 3
 * and 7 drive the activity: loading cached items, starting the shop status check, showing or
 * hiding the loading dialog, and refreshing the list. Code 4 may start phone registration on a
 * worker thread. Codes 5 and 6 update a row's progress bar and percent text, and a full bar starts
 * unzipping on another thread. The remaining codes show toasts, and unknown codes do nothing.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.CounterUtil;
import com.zalnomex.util.PreferenceStore;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.RejectedExecutionException;

final class DownloadHandler extends Handler {
	
	final HaiBaoDMDownloadActivity activity;

	DownloadHandler(HaiBaoDMDownloadActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void handleMessage(Message message) {
    	
    	super.handleMessage(message);
    	
		final ProgressBar progressBar;
		
		switch(message.what) {
		
		case 0:
			HaiBaoDMDownloadActivity.loadCachedItems(activity);
			break;
		
		case 1:
			try {
				// AsyncTask.execute throws RejectedExecutionException when its executor refuses
				// the task; catching it keeps the handler alive, and the check is simply skipped.
				new ShopStatusCheckTask(activity).execute(new String[0]);
			} catch (RejectedExecutionException e) {
				e.printStackTrace();
			}
			break;
		
		case 2:
			if (!activity.loadingDialog.isShowing()) {
				activity.showLoadingDialog();
			}
			break;
		
		case 3:
			activity.dismissLoadingDialog();
			break;
		
		case 4:
			// Registration starts only while the stored isRegisterSuccess value is empty, which is
			// also the default when the key is absent, and getNetworkType returns anything other
			// than Integer.MAX_VALUE.
			if (PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("isRegisterSuccess", "").equals("")) {
				if (CounterUtil.getNetworkType() != Integer.MAX_VALUE) {
					new Thread(new RegisterPhoneTask(this)).start();			
				}
			}
			
			break;
		
		case 5:
			final int shopIdIndex = message.arg1;
			String filename = message.getData().getString("file_zip_name");
			
			progressBar = (ProgressBar) message.obj;
			// ProgressBar clamps progress to its max, so any reported size at or above max counts
			// as complete.
			progressBar.setProgress(message.getData().getInt("size"));

			if (progressBar.getProgress() == progressBar.getMax()) {
				Toast.makeText(activity, "下载成功!", Toast.LENGTH_LONG).show();
				activity.shopList.set(shopIdIndex, 0);
				
				// No separator is added after appDataDir, so it must supply its own: appDataDir
				// "/d/", shopId "12" and Id "7" give the unzip target "/d/12/7/".
				final StringBuilder filepath = new StringBuilder(String.valueOf(AppConfig.appDataDir))
						.append((String) ((HashMap) activity.items.get(shopIdIndex)).get("shopId"))
						.append(File.separator).append((String) ((HashMap) activity.items.get(shopIdIndex)).get("Id"))
						.append(File.separator);
				
				final String units = filepath.toString();
				
				new Thread(new PosterUnzipTask(this, units, filename)).start();
			}
			break;
			
		case 6:
			final TextView downloadPercent = (TextView) message.obj;
			
			long fileAllSize = message.getData().getInt("fileAllSize");
	        long size = message.getData().getInt("size");

	        // The percent is truncated, not rounded: 2 of 3 gives 66.66666666666667, shown as
	        // "66.66%", while 1 of 2 gives "50.0" and stays "50.0%". A fileAllSize of 0 gives
	        // Infinity, or NaN when size is also 0.
	        double c = (size * 1.0) / fileAllSize;
	        String downloadPercentText = new StringBuilder(String.valueOf(c * 100)).toString();

	        // keep at most two decimal places
	        if (downloadPercentText.contains(".") && downloadPercentText.length() - downloadPercentText.indexOf(".") >= 3) {
	        	downloadPercentText = downloadPercentText.substring(0, downloadPercentText.indexOf(".") + 3);
	        	
	        } else if (downloadPercentText.contains(".")) {
	        	downloadPercentText = downloadPercentText.substring(0, downloadPercentText.indexOf(".") + 2);
	        }

	        downloadPercent.setText(new StringBuilder(downloadPercentText).append("%").toString());
			break;
			
		case 7:
			activity.adapter.notifyDataSetChanged();
			break;
		
		case 8:
			Toast.makeText(activity, "解压完毕...", Toast.LENGTH_LONG).show();
			break;
		
		case 9:
			Toast.makeText(activity, "正在解压，请稍候...", Toast.LENGTH_LONG).show();
			break;
		
		case -1:
			Toast.makeText(activity, "下载失败！", Toast.LENGTH_LONG).show();
			break;
			
		}
	}

}
