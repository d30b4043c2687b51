/*
 * Handles a double tap on the gallery. It toggles the selected image between its fit scale and 2x,
 * animated around the tap point.
 */
package com.zalnomex.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GalleryDoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
	final MyGallery	gallery;

	GalleryDoubleTapListener(final MyGallery mygallery)
	{
		gallery = mygallery;
	}

	@Override
	public final boolean onDoubleTap(final MotionEvent motionevent)
	{
		// A double tap on a selected view that is not a MyImageView changes nothing, but the
		// method still returns true and so consumes the event.
		final View view = gallery.getSelectedView();
		if (view instanceof MyImageView)
		{
			// Stored on the gallery, where the pinch handling in GalleryTouchListener also writes
			// it.
			gallery.selectedImage = (MyImageView) view;
			// Zoomed in: return to the fit scale, otherwise zoom to 2x
			if (gallery.selectedImage.getScale() > gallery.selectedImage.getFitScale())
			{
				gallery.selectedImage.animateZoom(gallery.selectedImage.getFitScale(), motionevent.getX(), motionevent.getY());
			} else
			{
				gallery.selectedImage.animateZoom(2.0F, motionevent.getX(), motionevent.getY());
			}
		}
		return true;
	}
}
