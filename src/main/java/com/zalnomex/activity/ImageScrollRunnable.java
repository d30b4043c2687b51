package com.zalnomex.activity;

final class ImageScrollRunnable implements Runnable
{

	final MyImageView	view;
	private final float	duration;
	private final long	startTime;
	private final float	velocity;

	ImageScrollRunnable(final MyImageView view, final long startTime, final float velocity)
	{
		this.view = view;
		duration = 400F;
		this.startTime = startTime;
		this.velocity = velocity;
	}

	@Override
	public final void run()
	{
		final long ms = System.currentTimeMillis();
		final float ratio = Math.min(duration, ms - startTime);
		final float scroll = velocity * ratio;
		// Moves by the scroll gained since the last run. pendingScroll keeps the total, with time
		// capped at 400 ms.
		view.translate(0F, scroll - view.pendingScroll);
		view.pendingScroll = velocity * ratio;
		// Re-post until the duration has elapsed
		if (ratio < duration)
		{
			view.handler.post(this);
		}
	}
}
