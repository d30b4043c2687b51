/*
 * Animates a zoom over 200 ms by posting itself again to the view's handler. Each run sets the
 * scale to startScale plus scaleRate times the elapsed milliseconds, around a fixed pivot.
 */
package com.zalnomex.activity;

final class ImageZoomRunnable implements Runnable
{

	final MyImageView	view;
	private final float	duration;
	private final long	startTime;
	private final float	startScale;
	private final float	scaleRate;
	private final float	pivotX;
	private final float	pivotY;

	ImageZoomRunnable(final MyImageView myimageview, final long time, final float scale, final float rate,
			final float pivotx, final float pivoty)
	{
		view = myimageview;
		duration = 200F;
		startTime = time;
		startScale = scale;
		// Change in scale per millisecond. A start of 1 with a rate of 0.005 reaches 2 after 200
		// ms.
		scaleRate = rate;
		pivotX = pivotx;
		pivotY = pivoty;
	}

	@Override
	public final void run()
	{
		final long time = System.currentTimeMillis();
		// Elapsed time is capped at 200, so the last run lands exactly on startScale + 200 *
		// scaleRate even when a frame comes late.
		final float ratio = Math.min(duration, time - startTime);
		final float scale = startScale + scaleRate * ratio;
		view.scaleAt(scale, pivotX, pivotY);
		// Re-post until the duration has elapsed
		if (ratio < duration)
		{
			view.handler.post(this);
		}
	}
}
