/*
 * Opens the detail screen for a tapped poster item. Outside test mode it first reports the click
 * through com.a.a.a.a. It then stores the row position in
 * CrazyShoppingPromotionActivity.selectedPosition and launches ActivityDetailActivity.
 */
package com.zalnomex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.model.ActivityItem;

final class PosterItemClickListener implements AdapterView.OnItemClickListener {
    final CrazyShoppingPromotionActivity activity;

    PosterItemClickListener(CrazyShoppingPromotionActivity crazyShoppingPromotionActivity) {
        this.activity = crazyShoppingPromotionActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Outside test mode com.a.a.a.a receives "activity_click_info" with the company id, poster
        // id and the item's activity id.
        if (!ZalnoMexApplication.getTestMode()) {
            com.a.a.a.a(this.activity, "activity_click_info", "companyId:" + ZalnoMexApplication.getIdList()[ZalnoMexApplication.getCurrentIndex()] + "/poster:" + CrazyShoppingPromotionActivity.promotionInfo.getPosterId() + "/activityId:" + ((ActivityItem) CrazyShoppingPromotionActivity.listItems.get(Integer.valueOf(position))).getId());
        }
        // The position is stored before launch is called. listItems is looked up by this same
        // position as an Integer key.
        CrazyShoppingPromotionActivity.selectedPosition = position;
        ActivityDetailActivity.launch(this.activity);
    }
}
