/*
 * Updates the paging controls whenever a message page is selected. The prev and next backgrounds
 * switch between enabled and disabled, currentPosition is stored, and the title shows
 * "position/total".
 */
package com.zalnomex.activity;

import android.view.View;
import android.widget.AdapterView;
import com.zalnomex.R;

final class ZiXunPageSelectedListener implements
		AdapterView.OnItemSelectedListener {

	/**
	 * 最新资讯页面选择监听器
	 * @param zixunactivity
	 */
	ZiXunPageSelectedListener(ZiXunActivity zixunactivity) {
		super();
		activity = zixunactivity;
	}

	public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
		// With three messages, page 0 gives prev disabled, next enabled and "1/3", because the
		// next check overrides the disable set here. Page 2 gives prev enabled, next disabled and
		// "3/3". A single message leaves both disabled.
		if (i == 0) {
			activity.prevButton.setBackgroundResource(R.drawable.bot_left_disable);
			activity.nextButton.setBackgroundResource(R.drawable.bot_right_disable);
		} else {
			activity.prevButton.setBackgroundResource(R.drawable.bot_left_enable);
		}
		if (i == activity.pushMessages.size() - 1)
			activity.nextButton.setBackgroundResource(R.drawable.bot_right_disable);
		else
			activity.nextButton.setBackgroundResource(R.drawable.bot_right_enable);
		activity.currentPosition = i;
		activity.titleText.setText((new StringBuilder(String.valueOf(i + 1))).append("/")
				.append(activity.pushMessages.size()).toString());
	}

	public final void onNothingSelected(AdapterView adapterview) {
	}

	final ZiXunActivity activity;
}
