/*
 * Holds a shop row's views for reuse; ShopAttentionClickListener sets imageView's background to
 * show whether the shop is followed.
 */
package com.zalnomex.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ShopViewHolder {
    TextView titleView;
    TextView subtitleView;
    TextView infoView;
    ImageView imageView;
    final SuperMarketAdapter owner;

    ShopViewHolder(SuperMarketAdapter adapter) {
        this.owner = adapter;
    }
}
