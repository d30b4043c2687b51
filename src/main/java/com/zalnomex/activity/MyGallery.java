/*
 * A Gallery that shares horizontal drags between paging and panning a zoomed MyImageView. onScroll
 * checks whether the selected image is larger than the screen and where its edges lie, then either
 * passes the drag to Gallery.onScroll or translates the image itself. onTouchEvent feeds every
 * event to a GestureDetector with a GalleryDoubleTapListener and, on finger up, flings the image
 * vertically so its top and bottom edges come back inside the screen. Screen size is read from
 * HaiBaoDMShow.screenWidth and screenHeight.
 */
package com.zalnomex.activity;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

public class MyGallery extends Gallery {

	/**
	 * Refreshed from getSelectedView on each scroll and each finger-up; never cleared.
	 */
	MyImageView selectedImage;
	private GestureDetector gestureDetector;

	public MyGallery(Context context) {
		super(context);
		this.gestureDetector = new GestureDetector(new GalleryDoubleTapListener(this));
	}

	/**
	 * The constructor layouts use; only this one also adds the pinch-zoom touch listener.
	 */
	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.gestureDetector = new GestureDetector(new GalleryDoubleTapListener(this));
		this.setOnTouchListener(new GalleryTouchListener(this));
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.gestureDetector = new GestureDetector(new GalleryDoubleTapListener(this));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.
	 *      MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Returning false without calling Gallery.onFling stops flings from changing the page;
		// only scrolls move the Gallery.
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.widget.Gallery#onScroll(android.view.MotionEvent,
	 *      android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		View view = this.getSelectedView();
		if (view instanceof MyImageView) {

			this.selectedImage = (MyImageView) view;
			// Only the X translation of the image matrix is needed below.
			float[] matrixValues = new float[9];
			selectedImage.getImageMatrix().getValues(matrixValues);

			// calculate true size
			float width = selectedImage.getScale() * selectedImage.getImageWidth();
			float height = selectedImage.getScale() * selectedImage.getImageHeight();
			// When the image fits the screen in both directions, every drag pages the Gallery.
			if ((int) width <= HaiBaoDMShow.screenWidth && (int) height <= HaiBaoDMShow.screenHeight) {
				super.onScroll(e1, e2, distanceX, distanceY);
				return false;
			}

			float transx = matrixValues[Matrix.MTRANS_X];
			// getGlobalVisibleRect() is relative to the screen's top-left
			Rect r = new Rect();
			selectedImage.getGlobalVisibleRect(r);

			// w is the image's right edge in view coordinates. E.g. width 960 and transx -300 give
			// w 660; with a 480-pixel screen the image still runs past the right edge, so a left
			// drag pans it.
			float w = width + transx;

			// distanceX is the previous X minus the current X, so a positive value means the
			// finger moves left.
			if (distanceX > 0) {
				// The selected view's visible area starts right of the screen's left edge, so the
				// Gallery is between items and keeps the drag.
				if(r.left > 0)
				{
					super.onScroll(e1, e2, distanceX, distanceY);
				}
				else
				{
					// The image's right edge is already inside the screen, so the drag pages
					// toward the next item.
					if(w < HaiBaoDMShow.screenWidth)
					{
						super.onScroll(e1, e2, distanceX, distanceY);
					}
					else
					{
						
						// Negated because the scroll distances are old-minus-new while translate
						// takes the direction of movement.
						selectedImage.translate(-distanceX, -distanceY);
					}
				}

			} else if (distanceX < 0) {
				// Mirror of the left-drag case: the view's right edge sits short of the screen's
				// right edge, so the Gallery takes the drag.
				if(r.right < HaiBaoDMShow.screenWidth)
				{
					super.onScroll(e1, e2, distanceX, distanceY);
				}
				else
				{
					// The image's left edge is already right of the view's origin, so the Gallery
					// takes the drag instead of panning.
					if(transx > 0)
					{
						super.onScroll(e1, e2, distanceX, distanceY);
					}
					else
					{
						selectedImage.translate(-distanceX, -distanceY);
					}
				}
			}
		} else {
			super.onScroll(e1, e2, distanceX, distanceY);
		}
		// Returns false in every case, whichever branch ran.
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.widget.Gallery#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The detector sees every event before the Gallery does, so double taps are recognised
		// even during drags.
		this.gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// 图片超出屏幕时，把上下边缘移回屏幕内
			View view = this.getSelectedView();
			if (view instanceof MyImageView) {
				this.selectedImage = (MyImageView) view;
				// calculate true size
				float width = selectedImage.getScale() * selectedImage.getImageWidth();
				float height = selectedImage.getScale() * selectedImage.getImageHeight();
				if ((int) width <= HaiBaoDMShow.screenWidth && (int) height <= HaiBaoDMShow.screenHeight) {
					break;
				}

				float[] matrixValues = new float[9];
				selectedImage.getImageMatrix().getValues(matrixValues);
				float transy = matrixValues[Matrix.MTRANS_Y];
				float h = height + transy;
				// A positive Y translation leaves a gap above the image, so it is flung up by that
				// amount.
				if (transy > 0) {
					selectedImage.fling(-transy);
				}
				// h is the image's bottom edge; e.g. height 1200 and transy -900 give h 300, and
				// on an 800-pixel screen it is flung down by 500.
				if (h < HaiBaoDMShow.screenHeight) {
					selectedImage.fling(HaiBaoDMShow.screenHeight - h);
				}
			}
			break;
		}
		// The Gallery still handles every event after the checks above.
		return super.onTouchEvent(event);
	}
}
