/*
 * Blank placeholder drawable that keeps a weak link to the DownloadTask loading into its view, so
 * ImageLoader can find that task from the view.
 */
package com.zalnomex.util;

import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

final class PlaceholderDrawable extends ColorDrawable {
	private final WeakReference taskRef;

	public PlaceholderDrawable(
			final DownloadTask bitmapWorkerTask) {
		super();
		this.taskRef = new WeakReference((Object) bitmapWorkerTask);
	}

	public final DownloadTask getTask() {
		return (DownloadTask) this.taskRef.get();
	}
}
