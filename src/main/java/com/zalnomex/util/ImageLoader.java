/*
 * Shows network images in ImageViews through two tiers of cache. A per-instance access-ordered map
 * holds up to 2000 bitmaps strongly; entries it evicts move to a static soft-reference map shared
 * by all loaders. On a miss, display puts a PlaceholderDrawable that refers to a new DownloadTask
 * into the view, so a later call for the same view can find and cancel that task or reuse it. Each
 * display call pushes back a clear of both caches until 50 s after the latest call.
 */
package com.zalnomex.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoader {
    /**
     * Static, so soft references evicted by any ImageLoader instance can be reused by all of them.
     */
    static final ConcurrentHashMap bitmapCache;
    /**
     * Guarded by synchronizing on itself, both here and in DownloadTask.onPostExecute.
     */
    final HashMap lruCache;
    private final Handler handler;
    private final Runnable clearTask;
    /**
     * Set to width + height at the end of each display call; DownloadTask saves to disk only when
     * it equals 2.
     */
    int sizeHint;

    static {
        bitmapCache = new ConcurrentHashMap(1000);
    }

    public ImageLoader() {
        super();

        lruCache = new BitmapLruMap(this);
        handler = new Handler();
        clearTask = new ClearCacheTask(this);
    }


    private Bitmap getCachedBitmap(final String url) {
        synchronized (lruCache) {

            final Bitmap value = (Bitmap) lruCache.get(url);
            if (value != null) {
                // Removing and putting again places the entry at the most-recent end of the LRU
                // order.
                lruCache.remove(url);
                lruCache.put(url, value);
                return value;
            }
        }
        final SoftReference softValue = (SoftReference) bitmapCache.get(url);
        if (softValue != null) {
            final Bitmap cachedBitmap = (Bitmap) softValue.get();
            if (cachedBitmap != null) {
                return cachedBitmap;
            }
            // The bitmap behind this reference was reclaimed, so the stale entry is dropped.
            bitmapCache.remove(url);
        }
        return null;
    }

    /**
     * Returns false only when the view already has a pending task for the same URL. A task for
     * another URL, or one that has not started its download yet (null imageUrl), is cancelled and
     * a new load is needed.
     */
    private static boolean needsLoad(final String imageUrl,
                                     final ImageView imageView) {
        boolean needsLoad = true;
        final DownloadTask bitmapWorkerTask = getTask(imageView);
        if (bitmapWorkerTask != null) {
            final String s = bitmapWorkerTask.imageUrl;
            if (s == null) {
                bitmapWorkerTask.cancel(true);
            } else {
                if (s.equals(imageUrl)) {
                    needsLoad = false;
                } else {
                    bitmapWorkerTask.cancel(true);
                }
            }
        }
        return needsLoad;
    }

    static DownloadTask getTask(final ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof PlaceholderDrawable) {
                return ((PlaceholderDrawable) drawable).getTask();
            }
        }
        return null;
    }

    public final void clearCache() {
        lruCache.clear();
        bitmapCache.clear();
    }


    public final void display(final String imageUrl, final ImageView imageView, final int width,
                              final int height) {
        // Removing the callback first keeps only one pending clear, so the caches are cleared 50 s
        // after the last display call.
        handler.removeCallbacks(clearTask);
        handler.postDelayed(clearTask, 50000L);

        final Bitmap cachedBitmap = getCachedBitmap(imageUrl);
        if (cachedBitmap == null) {
            if (imageUrl == null) {
                imageView.setImageDrawable(null);
            } else if (needsLoad(imageUrl, imageView)) {
                final DownloadTask bitmapWorkerTask = new DownloadTask(this, imageView);
                imageView.setImageDrawable(new PlaceholderDrawable(bitmapWorkerTask));
                // The null second argument means the download sends no cookie.
                bitmapWorkerTask.execute(new String[]{imageUrl, null});
            }
        } else {
            // Called only for its side effect: it cancels any pending download for another URL, so
            // that download cannot later replace the cached image.
            needsLoad(imageUrl, imageView);
            imageView.setImageBitmap(cachedBitmap);
        }
        sizeHint = width + height;
    }
}
