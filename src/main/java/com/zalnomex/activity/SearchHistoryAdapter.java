/*
 * Shows the activity's history strings one row per entry, with every row but the last in gray.
 */
package com.zalnomex.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.zalnomex.R;

final class SearchHistoryAdapter extends BaseAdapter
{

	final SearchActivity	activity;

	SearchHistoryAdapter(final SearchActivity searchactivity)
	{
		activity = searchactivity;
	}

	@Override
	public final int getCount()
	{
		return activity.historyItems.equals("") ? 1 : activity.historyItems.length;
	}

	@Override
	public final Object getItem(final int position)
	{
		// Returns the history string itself, unlike the result adapter, which returns the
		// position.
		return activity.historyItems[position];
	}

	@Override
	public final long getItemId(final int position)
	{
		return position;
	}

	@Override
	public final View getView(final int position, View view, final ViewGroup viewgroup)
	{
		if (view == null)
		{
			// Inflated only when there is no recycled row; recycled rows keep their old color
			// until it is reset below.
			view = activity.getLayoutInflater().inflate(R.layout.history_listview_item, null);
		}
		final TextView textview = (TextView) view.findViewById(R.id.setting_listview_item_tv);
		textview.setText(activity.historyItems[position]);
		// Every entry but the last one is shown in gray
		if (getCount() - 1 != position)
		{
			// In SearchHistoryItemClickListener the last row clears the history, so it keeps the
			// darker color that sets it apart.
			textview.setTextColor(Color.GRAY);
		} else
		{
			// -0xddddde is 0xFF222222, the row layout's own color, reset on a recycled gray row.
			textview.setTextColor(-0xddddde);
		}
		return view;
	}
}
