/*
 * Runnable that ThumbnailLoader's handler runs to empty both of that loader's caches.
 */
package com.zalnomex.util;

final class ThumbnailClearTask implements Runnable {

    final ThumbnailLoader owner;

    ThumbnailClearTask(final ThumbnailLoader owner) {
        super();
        this.owner = owner;
    }


    @Override
    public final void run() {
        this.owner.clearCache();
    }
}
