/*
 * Row cache for MyAttentionShopAdapter, holding the shop name text and switch image, stored as the
 * row's tag.
 */
package com.zalnomex.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ShopItemHolder
{

	final MyAttentionShopAdapter	adapter;

	TextView						nameText;
	ImageView						flagImage;

	ShopItemHolder(MyAttentionShopAdapter adapter)
	{
		this.adapter = adapter;
	}
}
