/*
 * Loads the next product page for CrazyShoppingPromotionActivity when the list comes to rest at
 * its end. onScroll records the index just past the last visible row, and onScrollStateChanged
 * compares it with the adapter's count.
 */
package com.zalnomex.activity;

import android.widget.AbsListView;

import java.util.concurrent.RejectedExecutionException;

final class InfiniteScrollListener implements AbsListView.OnScrollListener {
    final CrazyShoppingPromotionActivity activity;
    int lastVisibleIndex;
    private final int tabIndex;

    InfiniteScrollListener(CrazyShoppingPromotionActivity crazyShoppingPromotionActivity, int listPosition) {
        this.activity = crazyShoppingPromotionActivity;
        this.tabIndex = listPosition;
        this.lastVisibleIndex = 0;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // All four conditions must hold: more items exist than are loaded, the last loaded row is
        // visible, scrolling is idle (state 0), and tabIndex differs from currentPage. For
        // example, with count 20 and total 45, rows 14 to 19 visible give 14+6=20, so page 2 is
        // requested.
        if (CrazyShoppingPromotionActivity.getTotalCount() > this.activity.productAdapter.count && this.lastVisibleIndex == this.activity.productAdapter.count && scrollState == 0 && this.tabIndex != CrazyShoppingPromotionActivity.currentPage) {
            CrazyShoppingPromotionActivity.currentPage++;
            try {
                new ProductPageTask(this.activity).execute(String.valueOf(CrazyShoppingPromotionActivity.currentPage));
            } catch (RejectedExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }
}
