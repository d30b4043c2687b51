/*
 * Handles selection changes in the ActivityDetailActivity gallery. It greys out the previous arrow
 * on the first item and the next arrow on the last item of
 * CrazyShoppingPromotionActivity.listItems, then stores the selected index and that item's title
 * and detail on the activity it was built with.
 */
package com.zalnomex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalnomex.R;
import com.zalnomex.model.ActivityItem;

final class ActivityDetailItemSelectedListener implements AdapterView.OnItemSelectedListener
{

    public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        if(i == 0)
        {
            detailActivity.previousImage.setBackgroundResource(R.drawable.bot_left_disable);
        } else
        {
            detailActivity.previousImage.setBackgroundResource(R.drawable.bot_left_enable);
        }
        // With a single item both checks hold, so both arrows end up disabled.
        if(i == CrazyShoppingPromotionActivity.listItems.size() - 1)
        {
            detailActivity.nextImage.setBackgroundResource(R.drawable.bot_right_disable);
        } else
        {
            detailActivity.nextImage.setBackgroundResource(R.drawable.bot_right_enable);
        }
        // currentPosition is static, so this index is shared by every ActivityDetailActivity
        // rather than held per instance.
        ActivityDetailActivity.currentPosition = i;
        detailActivity.hasSelected = true;
        detailActivity.shopName = ((ActivityItem) CrazyShoppingPromotionActivity.listItems.get(i)).getTitle();
        detailActivity.activityName = ((ActivityItem) CrazyShoppingPromotionActivity.listItems.get(i)).getDetail();
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }

    ActivityDetailItemSelectedListener(ActivityDetailActivity activitydetailactivity)
    {
        super();
        detailActivity = activitydetailactivity;
    }

    final ActivityDetailActivity detailActivity;
}
