/*
 * Dialog button listener that starts a PosterDownloadTask for the adapter's activity, passing the
 * stored key and value as its two string parameters in that order.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

final class ExecuteTaskClickListener implements DialogInterface.OnClickListener {
	final PosterListAdapter owner;
	private final String key;
	private final String value;

	ExecuteTaskClickListener(PosterListAdapter owner, String key, String value) {
		this.owner = owner;
		this.key = key;
		this.value = value;
	}

	public final void onClick(DialogInterface dialogInterface, int whichButton) {
		new PosterDownloadTask(owner.activity).execute(new String[] { key,
				value });
	}
}
