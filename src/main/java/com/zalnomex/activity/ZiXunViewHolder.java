package com.zalnomex.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's three views so recycled rows skip findViewById. The byte constructor only gives
 * access to the private one.
 */
final class ZiXunViewHolder {

	private ZiXunViewHolder(ZiXunAdapter zixunadapter) {
		super();
		adapter = zixunadapter;
	}

	ZiXunViewHolder(ZiXunAdapter zixunadapter, byte byte0) {
		this(zixunadapter);
	}

	final ZiXunAdapter adapter;

	TextView description;
	TextView endTime;
	ImageView image;

}
