/*
 * Holds one detail row's child views, built once in GoodsAdapter.getView and kept as the row's tag
 * so a recycled row skips view creation.
 */
package com.zalnomex.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

final class ItemViewHolder {
	
	MyImageView posterImage;
	ImageView productImage;
	ImageView panelImage;
	TextView titleText;
	TextView priceText;
	TextView memberPriceText;
	TextView priceUnitText;
	TextView memberPriceUnitText;
	TextView descText;
	TextView noticeText;
	ScrollView scrollView; 
	RelativeLayout contentLayout;
}
