/*
 * Groups the image, text, layout and scroll views of a detail screen with the activity they belong
 * to; the constructor sets only that activity reference, which stays fixed.
 */
package com.zalnomex.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class ActivityDetailViews {
	
	MyImageView imageView;
	
	ImageView logoView;
	ImageView pictureView;
    		
	TextView titleView;
	
	RelativeLayout contentLayout;
	
	ScrollView scrollView;
	
	final ActivityDetailActivity activity;
	
	public ActivityDetailViews(ActivityDetailActivity active){
		this.activity = active;
	}
	
}
