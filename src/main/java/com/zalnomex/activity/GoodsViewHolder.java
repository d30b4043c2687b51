package com.zalnomex.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Caches the views built once in SearchGoodsAdapter.getView. It is stored as the root view's tag for
 * reuse.
 */
final class GoodsViewHolder
{
	MyImageView image;
	ImageView backgroundImage;
	ImageView posterImage;
	TextView nameView;
	TextView priceView;
	TextView memberPriceView;
	TextView priceUnitView;
	TextView memberPriceUnitView;
	TextView descriptionView;
	TextView noticeView;
	ScrollView scrollView;
	RelativeLayout contentLayout;

	GoodsViewHolder() {}
}
