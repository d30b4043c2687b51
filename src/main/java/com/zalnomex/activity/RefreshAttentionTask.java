/*
 * Worker for message 1: loads the attention list away from the handler's thread, then posts
 * message 2 so the list view is rebuilt there.
 */
package com.zalnomex.activity;

final class RefreshAttentionTask implements Runnable {
	final AttentionHandler handler;

	RefreshAttentionTask(AttentionHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		MyAttentionActivity activity = this.handler.activity;
		MyAttentionActivity.loadAttentionList();
		this.handler.activity.handler.sendEmptyMessage(2);
	}
}
