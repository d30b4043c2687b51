/*
 * Pull-to-refresh callback for JingXuanActivity that starts a LoadProductsTask with itself as
 * owner; the task reaches the activity's shop map and list through it.
 */
package com.zalnomex.activity;

import com.zalnomex.widget.RefreshListener;

final class JingXuanRefreshListener implements RefreshListener {
	final JingXuanActivity owner;

	JingXuanRefreshListener(JingXuanActivity activity) {
		owner = activity;
	}

	/** 
	 * 监听刷新事件
	 */
	@Override
	public final void onRefresh() {
		// 从后台加载商品信息
		new LoadProductsTask(this)
		.execute((Object[]) null);
	}
}
