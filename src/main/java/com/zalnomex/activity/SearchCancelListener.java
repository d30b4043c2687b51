/*
 * On click, cancels the dialog, which also runs any cancel listener set on it.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

final class SearchCancelListener implements DialogInterface.OnClickListener
{

	final SearchActivity	activity;

	SearchCancelListener(final SearchActivity searchactivity)
	{
		activity = searchactivity;
	}

	@Override
	public final void onClick(final DialogInterface dialoginterface, final int i)
	{
		dialoginterface.cancel();
	}
}
