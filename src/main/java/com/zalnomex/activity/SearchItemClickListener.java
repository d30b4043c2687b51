/*
 * Opens the goods detail screen for a tapped search result, after storing its position as
 * SearchActivity's current index.
 */
package com.zalnomex.activity;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener
{

	final SearchActivity	activity;

	SearchItemClickListener(final SearchActivity searchactivity)
	{
		activity = searchactivity;
	}

	@Override
	public final void onItemClick(final AdapterView adapterview, final View view, final int i, final long l)
	{
		SearchActivity.setCurrentIndex(i);
		SearchGoodsDetailActivity.launch(activity);
	}
}
