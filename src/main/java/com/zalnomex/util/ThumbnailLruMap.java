/*
 * LRU map for ThumbnailLoader, ordered by access, that holds at most 126 thumbnails strongly.
 */
package com.zalnomex.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class ThumbnailLruMap extends LinkedHashMap {

    final ThumbnailLoader owner;

    ThumbnailLruMap(final ThumbnailLoader owner) {
        super(63, 0.75f, true);
        this.owner = owner;
    }

    @Override
    protected final boolean removeEldestEntry(final Map.Entry eldest) {
        final boolean remove;
        // On the 127th entry, the eldest bitmap moves to the soft-reference cache instead of being
        // dropped, so it can still be served until memory runs low.
        if (this.size() > 126) {
            ThumbnailLoader.bitmapCache.put(eldest.getKey(),
                    new SoftReference((Bitmap) eldest.getValue()));
            remove = true;
        } else {
            remove = false;
        }
        return remove;
    }
}
