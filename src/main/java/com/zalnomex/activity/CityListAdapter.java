/*
 * Shows sortedCities as a list, labelling each row with field 1 of the entry's comma-split text.
 * The count is 0 while sortedCities is null and recycled row views are reused. getItem returns
 * null, so a click handler reads the row by position from sortedCities.
 */
package com.zalnomex.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.zalnomex.R;

final class CityListAdapter extends BaseAdapter {
	final SwitchingCityActivity activity;

	CityListAdapter(SwitchingCityActivity switchingcityactivity) {
		super();
		activity = switchingcityactivity;
	}

	public final int getCount() {
		if (activity.sortedCities == null)
			return 0;
		else
			return activity.sortedCities.size();
	}

	public final Object getItem(int i) {
		return null;
	}

	public final long getItemId(int i) {
		return (long) i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null)
			view = activity.getLayoutInflater().inflate(R.layout.setting_listview_item, null);
		((TextView) view.findViewById(R.id.setting_listview_item_tv)).setText(activity.sortedCities.get(i).toString()
				.split(",")[1]);
		return view;
	}
}
