/*
 * Runnable that empties both of its ImageLoader's caches when the loader's handler runs it.
 */
package com.zalnomex.util;

final class ClearCacheTask implements Runnable {

	final ImageLoader owner;

	ClearCacheTask(final ImageLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.clearCache();
	}
}
