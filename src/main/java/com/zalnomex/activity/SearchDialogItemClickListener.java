/*
 * When a name in the search dialog's list is picked, puts it in the search box, starts a search
 * and closes the dialog.
 */
package com.zalnomex.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class SearchDialogItemClickListener implements AdapterView.OnItemClickListener
{

	final SearchActivity	activity;
	private final ArrayList	sellerNameObject;
	private final AlertDialog	dialog;

	SearchDialogItemClickListener(final SearchActivity searchactivity, final ArrayList arraylist,
			final AlertDialog alertdialog)
	{
		activity = searchactivity;
		sellerNameObject = arraylist;
		dialog = alertdialog;
	}

	@Override
	public final void onItemClick(final AdapterView adapterview, final View view, final int i, final long l)
	{
		// The cast requires every list entry to be a CharSequence.
		activity.searchInput.setText((CharSequence) sellerNameObject.get(i));
		activity.search();
		// This empties the caller's own list, since the reference passed in is kept as is.
		sellerNameObject.clear();
		if (dialog.isShowing())
		{
			dialog.cancel();
		}
	}
}
