/*
 * Shows local image files as thumbnails in ImageViews and mirrors ImageLoader's design with file
 * paths as keys. A per-instance access-ordered map holds up to 126 bitmaps strongly; entries it
 * evicts move to a static soft-reference map shared by all instances. On a miss, display puts a
 * PlaceholderDrawableThumb that refers to a new FileLoadTask into the view. needsLoad uses it to
 * cancel or reuse that task on later calls. Each display call pushes back a clear of both caches
 * until 30 s after the latest call.
 */
package com.zalnomex.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ThumbnailLoader {
    /**
     * Static and shared across instances; it receives entries evicted by any instance's LRU map.
     */
    static final ConcurrentHashMap bitmapCache;
    final HashMap lruCache;
    private final Handler handler;
    private final Runnable clearTask;

    static {
        bitmapCache = new ConcurrentHashMap(63);
    }

    public ThumbnailLoader() {
        super();
        this.lruCache = new ThumbnailLruMap(this);
        this.handler = new Handler();
        this.clearTask = new ThumbnailClearTask(this);
    }

    private Bitmap getCachedBitmap(final String url) {
        synchronized (this.lruCache) {
            final Bitmap value = (Bitmap) this.lruCache.get(url);
            if (value != null) {
                // Re-inserting moves the hit to the most-recent end of the LRU order.
                this.lruCache.remove(url);
                this.lruCache.put(url, value);
                return value;
            }
        }
        final SoftReference softValue = (SoftReference) ThumbnailLoader.bitmapCache.get(url);
        if (softValue != null) {
            final Bitmap cachedBitmap = (Bitmap) softValue.get();
            if (cachedBitmap != null) {
                return cachedBitmap;
            }
            // The bitmap was reclaimed, so the empty reference is removed.
            ThumbnailLoader.bitmapCache.remove(url);
        }
        return null;
    }

    /**
     * Returns null unless the view currently shows a PlaceholderDrawableThumb whose task has not
     * been collected.
     */
    static FileLoadTask getTask(final ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof PlaceholderDrawableThumb) {
                return ((PlaceholderDrawableThumb) drawable).getTask();
            }
        }
        return null;
    }

    /**
     * Returns false only when the view already waits for the same path; a pending task for a
     * different or not-yet-set path is cancelled.
     */
    private static boolean needsLoad(final String filePath,
                                     final ImageView imageView) {
        boolean needsLoad = true;
        final FileLoadTask bitmapWorkerTask = getTask(imageView);
        if (bitmapWorkerTask != null) {
            final String s = bitmapWorkerTask.filePath;
            if (s == null) {
                bitmapWorkerTask.cancel(true);
            } else {
                if (s.equals(filePath)) {
                    needsLoad = false;
                } else {
                    bitmapWorkerTask.cancel(true);
                }
            }
        }
        return needsLoad;
    }

    public final void clearCache() {
        lruCache.clear();
        ThumbnailLoader.bitmapCache.clear();
    }


    public final void display(final String filePath, final ImageView imageView) {
        handler.removeCallbacks(clearTask);
        // Only the newest clear stays scheduled, so both caches are emptied 30 s after the last
        // display call.
        handler.postDelayed(clearTask, 30000L);
        final Bitmap cachedBitmap = getCachedBitmap(filePath);
        if (cachedBitmap == null) {
            if (filePath == null) {
                imageView.setImageDrawable(null);
            } else if (needsLoad(filePath, imageView)) {
                final FileLoadTask fileLoadTask = new FileLoadTask(this, imageView);
                imageView.setImageDrawable(new PlaceholderDrawableThumb(fileLoadTask));
                fileLoadTask.execute(new String[]{filePath, null});
            }
        } else {
            // Its result is ignored; the call only cancels a pending load for another path so it
            // cannot replace this image.
            needsLoad(filePath, imageView);
            imageView.setImageBitmap(cachedBitmap);
        }
    }
}
