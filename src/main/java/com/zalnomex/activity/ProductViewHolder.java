/*
 * Holder for one product row's image view and five text views, tied to a JingXuanAdapter.
 */
package com.zalnomex.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ProductViewHolder {
	final JingXuanAdapter owner;
	ImageView imageView;
	TextView nameView;
	TextView priceView;
	TextView unitView;
	TextView dateView;
	TextView companyView;

	ProductViewHolder(JingXuanAdapter adapter) {
		this.owner = adapter;
	}
}
