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
	
	private GoodsDetailHolder(SearchResultAdapter goodsdetailadapter)
	{
		adapter = goodsdetailadapter;
	}

	/**
	 * The byte argument is ignored. It only gives a non-private route to the private constructor.
	 */
	GoodsDetailHolder(SearchResultAdapter goodsdetailadapter, byte b)
	{
		this(goodsdetailadapter);
	}
}
