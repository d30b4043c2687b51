package com.zalnomex.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache for AttentionListAdapter, kept as the row view's tag; the byte constructor
 * only forwards.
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

	private AttentionViewHolder(AttentionListAdapter adapter)
	{
		this.adapter = adapter;
	}

	AttentionViewHolder(AttentionListAdapter adapter, byte marker)
	{
		this(adapter);
	}
}
