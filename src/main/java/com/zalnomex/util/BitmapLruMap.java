/*
 * Access-ordered map that serves as ImageLoader's LRU bitmap cache; once it holds more than 2000
 * entries, the eldest bitmap is moved into the shared soft-reference cache.
 */
package com.zalnomex.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class BitmapLruMap extends LinkedHashMap {

	final ImageLoader owner;

	BitmapLruMap(final ImageLoader owner) {
		// The true flag orders entries by access, so each get() refreshes an entry's recency.
		super(1000, 0.75f, true);
		this.owner = owner;
	}


	@Override
	protected final boolean removeEldestEntry(final Map.Entry eldest) {
		final boolean remove;
		if (size() > 2000) {
			ImageLoader.bitmapCache.put(eldest.getKey(), new SoftReference((Bitmap) eldest.getValue()));
			remove = true;
		} else {
			remove = false;
		}
		return remove;
	}
}
