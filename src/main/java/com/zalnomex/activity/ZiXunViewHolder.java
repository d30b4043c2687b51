package com.zalnomex.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's three views so recycled rows skip findViewById.
 */
final class ZiXunViewHolder {

	ZiXunViewHolder(ZiXunAdapter zixunadapter) {
		super();
		adapter = zixunadapter;
	}

	final ZiXunAdapter adapter;

	TextView description;
	TextView endTime;
	ImageView image;
}
