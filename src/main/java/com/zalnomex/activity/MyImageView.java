/*
 * An ImageView drawn through an explicit matrix, giving zoom and pan for one bitmap of known size.
 * computeMatrix combines baseMatrix followed by suppMatrix; in this class zooming and panning
 * change only suppMatrix, and each change is applied with setImageMatrix. setImageBitmap fits the
 * image to HaiBaoDMShow's screen size and centres it, scaleAt clamps zoom between minScale and
 * maxScale, and centerImage pulls the image back so no gap opens at an edge. fling and animateZoom
 * post ImageScrollRunnable and ImageZoomRunnable on the view's Handler. imageWidth and imageHeight
 * come from the constructor or the setters, not from the bitmap.
 */
package com.zalnomex.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

public class MyImageView extends ImageView {

	/**
	 * Never changed in this class, so it stays the identity matrix.
	 */
	protected Matrix baseMatrix = new Matrix();

	protected Matrix suppMatrix = new Matrix();

	/**
	 * computeMatrix refills and returns this same object on every call.
	 */
	private final Matrix displayMatrix = new Matrix();

	/**
	 * Scratch buffer filled by getScale on each call.
	 */
	private final float[] matrixValues = new float[9];

	private int imageWidth;

	private int imageHeight;

	protected Bitmap bitmap = null;

	/**
	 * Set by setImageBitmap to the scale at which the whole image fits the screen.
	 */
	private float fitScale;

	int startX = -1;

	int startY = -1;

	/**
	 * Recomputed at each getScale call as half the screen width over imageWidth; e.g. 480 / 2 /
	 * 960 = 0.25.
	 */
	float minScale;

	float maxScale = 3.0f;

	protected Handler handler = new Handler();

	/**
	 * Reset to zero at each fling, before the scroll runnable is posted.
	 */
	float pendingScroll = 0.0f;

	public final void translate(float dx, float dy) {
		// postTranslate applies after the existing scale, so dx and dy are screen pixels.
		this.suppMatrix.postTranslate(dx, dy);
		this.setImageMatrix(this.computeMatrix());
	}

	protected final void fling(float dx) {
		this.pendingScroll = 0.0f;
		final long send = System.currentTimeMillis();
		// The distance is split by 400, e.g. 200 gives 0.5; the runnable gets this step with the
		// start time.
		final float ddx = dx / 400;
		this.handler.post(new ImageScrollRunnable(this, send, ddx));
	}

	public final float getFitScale() {
		return this.fitScale;
	}

	// 图片小于视图时居中，否则把越过边界的部分移回来
	private void centerImage(boolean horizontal) {
		if (this.bitmap != null) {
			float dy = 0;
			float dx = 0;
			Matrix matrix = this.computeMatrix();
			// The bitmap's real bounds are mapped through the display matrix to get where the
			// image sits in the view.
			RectF rect = new RectF(0f, 0f, this.bitmap.getWidth(), this.bitmap
					.getHeight());
			matrix.mapRect(rect);
			float height = rect.height();
			float width = rect.width();
			int viewHeight = this.getHeight();
			// Three cases: shorter than the view, centre it; a gap at the top, move up; a gap at
			// the bottom, move down. E.g. viewHeight 800, top 100, height 400 give dy = 200 - 100
			// = 100.
			if (height < viewHeight) {
				dy = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < viewHeight) {
				dy = this.getHeight() - rect.bottom;
			} else {
				dy = 0;
			}
			// With horizontal false dx stays 0, so onDraw leaves sideways position alone when the
			// image is wider than the view.
			if (horizontal) {
				// check horizontal
				int viewWidth = this.getWidth();
				if (width < viewWidth) {
					dx = (viewWidth - width) / 2 - rect.left;
				} else if (rect.left > 0) {
					dx = -rect.left;
				} else if (rect.right < viewWidth) {
					dx = viewWidth - rect.right;
				} else {
					dx = 0;
				}
			}
			this.translate(dx, dy);
			this.setImageMatrix(this.computeMatrix());
		}
	}

	protected final float getScale() {
		// 为了防止缩小过度，修改这个最小的缩放值
		this.suppMatrix.getValues(this.matrixValues);

		// minScale is updated here as a side effect; scaleAt compares against it before its own
		// getScale call, so it uses the value from the previous call.
		this.minScale = (float) HaiBaoDMShow.screenWidth / 2 / this.imageWidth;
		// Only the X scale is read; scaleAt always scales both axes by the same factor.
		return this.matrixValues[Matrix.MSCALE_X];
	}

	private Matrix computeMatrix() {
		this.displayMatrix.set(this.baseMatrix);
		this.displayMatrix.postConcat(this.suppMatrix);
		return this.displayMatrix;
	}

	protected final void scaleAt(final float to_scale, float focus_x,
			float focus_y) {
		float scale = to_scale;
		if (scale > this.maxScale) {
			scale = this.maxScale;
		} else if (scale < this.minScale) {
			scale = this.minScale;
		}
		// suppMatrix is multiplied by a relative factor; e.g. target 2 at current scale 1.5 gives
		// 1.333 about the focus point.
		float right_scale = scale / this.getScale();
		this.suppMatrix.postScale(right_scale, right_scale, focus_x, focus_y);
		this.setImageMatrix(this.computeMatrix());
		this.centerImage(true);
	}

	protected final void animateZoom(float scale, float x, float y) {
		// The gap to the target scale is split into 200 steps; toscale receives the current scale,
		// and both go to the runnable.
		final float delta = (scale - this.getScale()) / 200;
		final float toscale = this.getScale();
		final long sendtime = System.currentTimeMillis();
		this.handler.post(new ImageZoomRunnable(this, sendtime, toscale, delta,
				x, y));
	}

	public MyImageView(Context context) {
		// Defaults to a 1x1 image size until the setters change it.
		this(context, 1, 1);
	}

	public MyImageView(Context context, int widthTemp, int heightTemp) {
		super(context);
		this.imageHeight = heightTemp;
		this.imageWidth = widthTemp;
		this.setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Centring runs on every draw; vertical centring always applies, horizontal only when the
		// image is not wider than the view.
		if ((this.getScale() * this.imageWidth) > this.getWidth()) {
			this.centerImage(false);
		} else {
			this.centerImage(true);
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean ret = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// Tracking the back press lets onKeyUp see isTracking() for it.
			event.startTracking();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		boolean ret = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.isTracking()
				&& !event.isCanceled() && this.getScale() > 1.0f) {
			this.scaleAt(1.0f, (float) this.getWidth() / 2, (float) this
					.getHeight() / 2);
			ret = true;
		} else {
			ret = super.onKeyUp(keyCode, event);
		}
		return ret;
	}

	@Override
	public void setImageBitmap(Bitmap mbitmap) {
		super.setImageBitmap(mbitmap);
		this.bitmap = mbitmap;

		// E.g. a 480x800 screen and 960x1200 image give ratios 0.5 and 0.667, so fitScale 0.5 and
		// a displayed size of 480x600.
		float widthRatio = (float) HaiBaoDMShow.screenWidth / this.imageWidth;
		float heightRatio = (float) HaiBaoDMShow.screenHeight / this.imageHeight;
		this.fitScale = Math.min(widthRatio, heightRatio);
		this.scaleAt(this.fitScale, HaiBaoDMShow.screenWidth / 2.0f,
				HaiBaoDMShow.screenHeight / 2.0f);
		float toDisplayX = this.imageWidth * this.getScale();
		float toDisplayY = this.imageHeight * this.getScale();
		float transX = 0;
		float transY = 0;
		// Continuing the example, errorX is 0 and errorY is 200, so transY becomes 100.
		float errorX = HaiBaoDMShow.screenWidth - toDisplayX;
		float errorY = HaiBaoDMShow.screenHeight - toDisplayY;

		// 图片小于屏幕的方向上居中
		if (errorX > 0) {
			transX = errorX / 2;
		}
		if (errorY > 0) {
			transY = errorY / 2;
		}
		// translate adds to the position left by scaleAt and its centerImage call rather than
		// setting it.
		this.translate(transX, transY);
		this.setImageMatrix(this.computeMatrix());
	}

	public final int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public final int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}
}
