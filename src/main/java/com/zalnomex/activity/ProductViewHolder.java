package com.zalnomex.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's views so recycled rows skip findViewById.
 */
final class ProductViewHolder {
	final ProductAdapter2 owner;
	ImageView imageView;
	TextView nameView;
	TextView priceView;
	TextView unitView;
	TextView dateView;
	TextView companyView;

	private ProductViewHolder(ProductAdapter2 adapter) {
		this.owner = adapter;
	}

	/**
	 * The byte argument only selects this constructor.
	 */
	ProductViewHolder(ProductAdapter2 adapter, byte i) {
		this(adapter);
	}
}
