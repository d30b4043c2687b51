/*
 * AsyncTask that decodes one local image file for ThumbnailLoader. doInBackground takes the path
 * as its first argument and decodes the file. onPostExecute puts a non-null, non-cancelled result
 * into the loader's LRU map under that path. It sets the bitmap on the ImageView only while that
 * view's placeholder still refers to this task.
 */
package com.zalnomex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.lang.ref.WeakReference;

final class FileLoadTask extends AsyncTask {

    /**
     * Set at the start of the background work; ThumbnailLoader.needsLoad compares it to tell
     * whether the view already waits for the same file.
     */
    String filePath;
    final ThumbnailLoader loader;
    private final WeakReference imageViewRef;

    public FileLoadTask(final ThumbnailLoader thumbnailLoader, final ImageView imageView) {
        super();
        this.loader = thumbnailLoader;
        this.imageViewRef = new WeakReference((Object) imageView);
    }

    private Bitmap decodeFile(final String... paths) {
        this.filePath = paths[0];
        final Bitmap decodeStream;
        // A missing or unreadable file yields null, and decodeStream also returns null for data it
        // cannot decode. The stream is closed either way.
        try (FileInputStream fis = new FileInputStream(this.filePath)) {
            decodeStream = BitmapFactory.decodeStream(fis);
            return decodeStream;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    protected final Object doInBackground(final Object[] array) {
        return this.decodeFile((String[]) array);
    }

    @Override
    protected final void onPostExecute(final Object object) {
        Object bitmapObj = object;
        if (isCancelled()) {
            bitmapObj = null;
        }
        if (bitmapObj != null) {
            synchronized (this.loader.lruCache) {
                this.loader.lruCache.put(this.filePath, bitmapObj);
            }
        }
        if (this.imageViewRef != null) {
            final ImageView imageView = (ImageView) this.imageViewRef.get();
            // A view that was reused for another path, or collected, no longer maps to this task,
            // so its current image is left alone.
            if (this == ThumbnailLoader.getTask(imageView)) {
                imageView.setImageBitmap((Bitmap) bitmapObj);
            }
        }
    }
}
