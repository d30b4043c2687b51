/*
 * Handles a tap on one category tab of CrazyShoppingPromotionActivity. It stores the tab's list
 * position and shows either the empty layout or the grid. For non-zero positions it starts a
 * poster load, and then it highlights only the tab whose position matches.
 */
package com.zalnomex.activity;

import android.view.View;
import android.widget.ImageView;

import com.zalnomex.R;

import java.util.concurrent.RejectedExecutionException;

final class CategoryTabClickListener implements View.OnClickListener {
    final CrazyShoppingPromotionActivity activity;
    private final ImageView tabView;

    CategoryTabClickListener(CrazyShoppingPromotionActivity crazyShoppingPromotionActivity, ImageView imageView) {
        this.activity = crazyShoppingPromotionActivity;
        this.tabView = imageView;
    }

    @Override
    public final void onClick(View v) {
        // Tab ids are offset by 100, so a tab with id 103 selects list position 3.
        CrazyShoppingPromotionActivity.setListPosition(this.tabView.getId() - 100);
        if (CrazyShoppingPromotionActivity.getListPosition() == 0) {
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
            this.activity.gridContainer.setVisibility(View.GONE);
        } else {
            // A currentPage above 1 is reset to 1 for the new category. activity.handler gets
            // message 2, the show-loading code in CrazyShoppingHandler, before PosterListTask
            // starts, and a rejected start is only logged.
            if (CrazyShoppingPromotionActivity.currentPage > 1) {
                CrazyShoppingPromotionActivity.currentPage = 1;
            }
            this.activity.emptyLayout.setVisibility(View.GONE);
            this.activity.gridContainer.setVisibility(View.VISIBLE);
            this.activity.handler.sendEmptyMessage(2);
            try {
                new PosterListTask(this.activity).execute(new String[0]);
            } catch (RejectedExecutionException e) {
                e.printStackTrace();
            }
        }
        // Each tab uses the same id-minus-100 rule; the match gets the yellow background and every
        // other tab has its background cleared.
        int size = this.activity.categoryViews.size();
        for (int i = 0; i < size; i++) {
            if (CrazyShoppingPromotionActivity.getListPosition() == ((ImageView) this.activity.categoryViews.get(i)).getId() - 100) {
                ((ImageView) this.activity.categoryViews.get(i)).setBackgroundResource(R.drawable.top_btn_yellow);
            } else {
                ((ImageView) this.activity.categoryViews.get(i)).setBackgroundResource(0);
            }
        }
    }
}
