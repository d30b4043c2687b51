/*
 * Caches the views of one goods row built in code by MyAttentionGoodsAdapter.getView and stored as
 * the row's tag, so a recycled row is rebound without rebuilding its view tree.
 */
package com.zalnomex.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;


final class GoodsItemHolder
{

	RelativeLayout		contentLayout;
	ScrollView			scrollView;
	ImageView			thumbImage;
	ImageView			bannerImage;
	MyImageView			goodsImage;
	TextView			nameText;
	TextView			priceText;
	TextView			originalPriceText;
	TextView			priceUnitText;
	TextView			promotionText;
	TextView			stockText;
	TextView			startEndTimeText;
	TextView			disclaimerText;
	TextView			descriptionText;

	GoodsItemHolder()
	{

	}

}
