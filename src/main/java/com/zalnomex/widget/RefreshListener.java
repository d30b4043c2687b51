/*
 * Callback that MyListView calls once per pull when it is not already refreshing.
 */
package com.zalnomex.widget;

/**
 * Called by MyListView when the user pulls its header down to refresh.
 */
public interface RefreshListener {
	void onRefresh();
}
