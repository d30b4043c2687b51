/*
 * Lets a view's drawable lead back to the task filling it, without keeping that task alive once
 * nothing else refers to it.
 */
package com.zalnomex.util;

import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

/**
 * PlaceholderDrawable for ThumbnailLoader: marks a view as loading and points to its
 * FileLoadTask. The task is held weakly, so getTask can return null.
 */
final class PlaceholderDrawableThumb extends ColorDrawable {
	private final WeakReference taskRef;

	public PlaceholderDrawableThumb(final FileLoadTask fileLoadTask) {
		super();
		this.taskRef = new WeakReference((Object) fileLoadTask);
	}

	public final FileLoadTask getTask() {
		return (FileLoadTask) this.taskRef.get();
	}
}
