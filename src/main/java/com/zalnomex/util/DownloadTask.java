/*
 * AsyncTask that downloads one image over HTTP for ImageLoader and decodes it. doInBackground
 * takes {url, cookie}, fetches the image with a GET, buffers the body and decodes it. When certain
 * application and loader flags hold, it also posts the bitmap to SaveHandler, which writes it to a
 * cache file. onPostExecute stores the bitmap in the loader's LRU map. It sets the bitmap on the
 * ImageView only if that view's placeholder still points at this task, so a reused view never
 * shows an image meant for another URL.
 */
package com.zalnomex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zalnomex.ZalnoMexApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class DownloadTask extends AsyncTask {
	Handler handler;
	final ImageLoader loader;
	String imageUrl;
	File cacheFile;
	/**
	 * Held weakly so a pending download does not keep a discarded view alive.
	 */
	private final WeakReference imageViewRef;
	private String fileName;

	public DownloadTask(final ImageLoader imageLoader,
			final ImageView imageView) {
		super();
		// The Handler binds to the thread that builds the task, so cache writes run there rather
		// than on the background thread.
		this.handler = new SaveHandler(this);
		this.loader = imageLoader;
		this.imageViewRef = new WeakReference((Object) imageView);
	}

	private Bitmap downloadBitmap(String... args) {
		Bitmap bitmap = null;
		final HttpClient client = (HttpClient) new DefaultHttpClient();
		this.imageUrl = args[0];
		// The file name is the last path segment without its extension, e.g. ".../img/cat.png"
		// gives "cat"; a last segment with no dot is taken whole.
		this.fileName = FileUtil.getImageName(this.imageUrl);
		final HttpGet request = new HttpGet(this.imageUrl);
		// ImageLoader.display passes null here, so no cookie header is sent for its downloads.
		final String cookie = args[1];
		if (cookie != null) {
			request.setHeader("cookie", cookie);
		}
		try {
			final HttpResponse response = client.execute(request);
			// A status other than 200 returns null without reading the body.
			if (response.getStatusLine().getStatusCode() != 200) {
				return bitmap;
			}
			final HttpEntity entity = response.getEntity();
			if (entity == null) {
				return bitmap;
			}
			InputStream inputStream = null;
			OutputStream outputStream = null;
			final Bitmap decoded;
			try {
				inputStream = entity.getContent();
				final ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
				// The whole body is buffered in memory so it can be decoded with one
				// decodeByteArray call.
				copyStream(inputStream, outputStream = new BufferedOutputStream(arrayOutputStream, 4096));
				outputStream.flush();
				final byte[] data = arrayOutputStream.toByteArray();
				decoded = BitmapFactory.decodeByteArray(data, 0, data.length);

				if (ZalnoMexApplication.sdCardReady) {
					// A disk copy is made only when the SD card is ready and the loader's sizeHint
					// (last width + height) equals 2.
					if (loader.sizeHint == 2) {
						if (ZalnoMexApplication.getDayNumber() == 0) {
							// A day number of 0 saves to the root of appDataDir with message 0;
							// any other value saves into a subfolder named by that number with
							// message 1.
							this.cacheFile = new File(AppConfig.appDataDir + File.separator + this.fileName);
							// An existing file is never overwritten; only new files are posted for
							// saving.
							if (!this.cacheFile.exists()) {
								final Message message = Message.obtain();
								message.what = 0;
								message.obj = decoded;
								this.handler.sendMessage(message);
							}
						} else {
							this.cacheFile = new File(AppConfig.appDataDir + File.separator + ZalnoMexApplication.getDayNumber() + File.separator + this.fileName);
							if (!this.cacheFile.exists()) {
								final Message message2 = Message.obtain();
								message2.what = 1;
								message2.obj = decoded;
								this.handler.sendMessage(message2);
							}
						}
					}
				}
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
				// Releases the entity's connection even when reading or decoding threw.
				entity.consumeContent();
			}
			return decoded;
		} catch (IOException | IllegalStateException ex4) {
			request.abort();
		} catch (Exception ex2) {
			request.abort();
		}
		return bitmap;
	}

	private static void copyStream(final InputStream inputStream,
			final OutputStream outputStream) throws IOException {
		final byte[] buffer = new byte[4096];
		int count;
		while (true) {
			count = inputStream.read(buffer);
			if (count == -1) {
				break;
			}
			outputStream.write(buffer, 0, count);
		}
	}

	@Override
	protected final Object doInBackground(final Object[] array) {
		return this.downloadBitmap((String[]) array);
	}

	@Override
	protected final void onPostExecute(final Object object) {
		Object bitmapObj = object;
		// A cancelled task's result is treated as null: it is neither cached nor shown.
		if (isCancelled()) {
			bitmapObj = null;
		}
		if (bitmapObj != null) {
			synchronized (this.loader.lruCache) {
				loader.lruCache.put(this.imageUrl, bitmapObj);
			}
		}
		if (this.imageViewRef != null) {
			final ImageView imageView = (ImageView) this.imageViewRef.get();
			// If the view was collected, get() returns null, getTask(null) returns null, and this
			// check fails, so nothing is set.
			if (this == ImageLoader.getTask(imageView)) {
				imageView.setImageBitmap((Bitmap) bitmapObj);
			}
		}
	}
}
