/*
 * On any touch, makes the search input focusable in touch mode. It returns false so the touch
 * still reaches the view's normal handling.
 */
package com.zalnomex.activity;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener
{

	final SearchActivity	activity;

	SearchTouchListener(final SearchActivity searchactivity)
	{
		activity = searchactivity;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent motionevent)
	{
		activity.searchInput.setFocusableInTouchMode(true);
		return false;
	}
}
