/*
 * Each onRefresh call starts a new ZiXunLoadTask that reloads the messages in the background and
 * then ends the refresh.
 */
package com.zalnomex.activity;

final class ZiXunRefreshListener implements
		com.zalnomex.widget.RefreshListener {
	final ZiXunActivity activity;

	ZiXunRefreshListener(ZiXunActivity zixunactivity) {
		super();
		activity = zixunactivity;
	}

	@Override
	public final void onRefresh() {
		(new ZiXunLoadTask(this)).execute((Object[]) null);
	}
}
