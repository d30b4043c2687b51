package com.zalnomex.activity;

import com.zalnomex.util.BitmapSaver;

/**
 * Wraps BitmapSaver.deleteDirectory in a Runnable so the delete can be handed to a Thread.
 */
final class CacheSaveTask implements Runnable
{

	private final String			content;
	final MyAttentionSuperMarketActivity	activity;

	CacheSaveTask(MyAttentionSuperMarketActivity activity, String content)
	{
		this.activity = activity;
		this.content = content;
	}

	public final void run()
	{
		BitmapSaver.deleteDirectory(content);
	}
}
