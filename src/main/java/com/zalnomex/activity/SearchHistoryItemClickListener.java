/*
 * Handles taps on the history list. With a single entry nothing happens; the last entry wipes the
 * stored history; any other entry starts a search for that text.
 */
package com.zalnomex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.util.PreferenceStore;

final class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener
{

	final SearchActivity	activity;

	SearchHistoryItemClickListener(final SearchActivity searchactivity)
	{
		activity = searchactivity;
	}

	@Override
	public final void onItemClick(final AdapterView adapterview, final View view, final int i, final long l)
	{
		// After clearing, the array holds only one placeholder entry, so taps are ignored while
		// the list has a single item.
		if (activity.historyItems.length == 1)
		{
			return;
		}
		// The last entry clears the history
		if (activity.historyItems.length == i + 1)
		{
			// Empties the stored historyStrings preference and shows a single placeholder entry in
			// its place.
			PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("historyStrings", "");
			activity.historyItems = (new String[]
			{ "\u6CA1\u6709\u641C\u7D22\u8BB0\u5F55" });
			activity.historyAdapter.notifyDataSetChanged();
		} else
		{
			activity.searchInput.setText(activity.historyItems[i]);
			activity.keyword = activity.historyItems[i];
			// Message 1 makes SearchHandler start a SearchProductTask with the keyword just set.
			activity.uiHandler.sendEmptyMessage(1);
		}
	}
}
