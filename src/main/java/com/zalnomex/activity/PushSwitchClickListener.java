/*
 * Click handler for the push switch row. It flips SettingActivity's static push flag, then makes
 * the activity's menu adapter redraw, reaching it through settingAdapter.activity.
 */
package com.zalnomex.activity;

import android.view.View;

final class PushSwitchClickListener implements View.OnClickListener {

	PushSwitchClickListener(SettingAdapter adapter) {
		super();
		settingAdapter = adapter;
	}

	public final void onClick(View view) {

		// Flip the flag first, so the views redrawn by the refresh below pick up the new state.
		SettingActivity.togglePush();
		
		settingAdapter.activity.menuAdapter.notifyDataSetChanged();//刷新数据
		
		
	}

	final SettingAdapter settingAdapter;
}
