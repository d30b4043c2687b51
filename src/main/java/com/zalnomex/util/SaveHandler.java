/*
 * Handler that writes a downloaded bitmap to the task's cacheFile through BitmapSaver. Message 0
 * saves only when apiAtLeastSix is set, and message 1 saves only when isReady is set. A failed
 * write is printed and ignored.
 */
package com.zalnomex.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.zalnomex.ZalnoMexApplication;

import java.io.IOException;

final class SaveHandler extends Handler {

	final DownloadTask task;

	SaveHandler(final DownloadTask task) {
		super();
		this.task = task;
	}


	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				// Each case returns from inside its try, so control never falls through into case
				// 1.
				if (!ZalnoMexApplication.apiAtLeastSix) {
					return;
				}
				try {
					BitmapSaver.save((Bitmap) msg.obj, this.task.cacheFile, 0);
					return;
				} catch (IOException ex) {
					ex.printStackTrace();
					return;
				}
			case 1:
				if (!ZalnoMexApplication.isReady) {
					return;
				}
				try {
					BitmapSaver.save((Bitmap) msg.obj, this.task.cacheFile, 1);
					return;
				} catch (IOException ex2) {
					ex2.printStackTrace();
					return;
				}
		}
	}
}
