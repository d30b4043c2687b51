package com.zalnomex.activity;

import android.view.MotionEvent;
import android.view.View;

final class GalleryTouchListener implements View.OnTouchListener
{
	final MyGallery	gallery;
	float			pinchStartSpan;
	float			startScale;

	GalleryTouchListener(final MyGallery mygallery)
	{
		gallery = mygallery;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event)
	{
		final View selectedView = gallery.getSelectedView();
		if (selectedView instanceof MyImageView)
		{
			gallery.selectedImage = (MyImageView) selectedView;
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// ACTION_DOWN (0) starts a new pinch: the span is cleared and the current scale
				// becomes the base.
				pinchStartSpan = 0F;
				startScale = gallery.selectedImage.getScale();
			}
			// Two-finger move: scale relative to the distance at the start of the pinch
			if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2)
			{
				final float f = event.getX(0) - event.getX(1);
				final float f1 = event.getY(0) - event.getY(1);
				final float f2 = (float) Math.sqrt(f * f + f1 * f1);
				// The first two-finger ACTION_MOVE (2) only records the starting span.
				if (pinchStartSpan == 0.0F)
				{
					pinchStartSpan = f2;
				} else
				{
					// A span of 100 at the start and 150 now gives 1.5, so a start scale of 1
					// becomes 1.5. The pivot f + getX(1) is the first pointer's x.
					final float f3 = f2 / pinchStartSpan;
					gallery.selectedImage.scaleAt(startScale * f3, f + event.getX(1), f1 + event.getY(1));
				}
			}
		}
		// Returning false leaves every event to the gallery for its own handling.
		return false;
	}
}
