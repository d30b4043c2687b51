/*
 * Every touch on the view it is set on makes searchEditText focusable in touch mode again.
 * Returning false lets the view handle the touch as usual.
 */
package com.zalnomex.activity;

import android.view.MotionEvent;
import android.view.View;

final class CityListTouchListener implements View.OnTouchListener {
	final SwitchingCityActivity activity;

	CityListTouchListener(SwitchingCityActivity switchingcityactivity) {
		super();
		activity = switchingcityactivity;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		activity.searchEditText.setFocusableInTouchMode(true);
		return false;
	}
}
