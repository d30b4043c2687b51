/*
 * Plain holder for one result row's image and four text views, plus the adapter that built it; the
 * adapter fills and reads the fields.
 */
package com.zalnomex.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache for SearchResultAdapter.
 */
final class GoodsDetailHolder
{		
	ImageView image;
	TextView nameView;
	TextView priceView;
	TextView memberPriceView;
	TextView descriptionView;
	final SearchResultAdapter adapter;
	
	GoodsDetailHolder(SearchResultAdapter goodsdetailadapter)
	{
		adapter = goodsdetailadapter;
	}
}
