package com.zalnomex.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache for AttentionListAdapter, kept as the row view's tag.
 */
final class AttentionViewHolder
{
	TextView unitView;
	TextView priceView;
	TextView nameView;
	TextView companyView;
	ImageView itemView;
	ImageView imageView;
	final AttentionListAdapter adapter;

	AttentionViewHolder(AttentionListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
