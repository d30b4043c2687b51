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
				final float dx = event.getX(0) - event.getX(1);
				final float dy = event.getY(0) - event.getY(1);
				final float span = (float) Math.sqrt(dx * dx + dy * dy);
				// The first two-finger ACTION_MOVE (2) only records the starting span.
				if (pinchStartSpan == 0.0F)
				{
					pinchStartSpan = span;
				} else
				{
					// A span of 100 at the start and 150 now gives 1.5, so a start scale of 1
					// becomes 1.5. The pivot dx + getX(1) is the first pointer's x.
					final float scaleRatio = span / pinchStartSpan;
					gallery.selectedImage.scaleAt(startScale * scaleRatio, dx + event.getX(1), dy + event.getY(1));
				}
			}
		}
		// Returning false leaves every event to the gallery for its own handling.
		return false;
	}
}
