/*
 * Handles a tap in the district list, whose rows are comma-separated cachedCities entries. Field 0
 * of the tapped row fetches the next level of sub-cities into cachedCities. When that level is
 * empty, the row is a final choice and is selected, stored, sent to cityChangeHandler and saved.
 * Otherwise the list is redrawn one level down. Either way, field 1 is appended to cityName,
 * building a space-separated path.
 */
package com.zalnomex.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zalnomex.ZalnoMexApplication;

final class DistrictClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	DistrictClickListener(SwitchingCityActivity switchingcityactivity) {
		super();
		activity = switchingcityactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// The row is read before cachedCities is replaced on the next line, so i indexes the level
		// that was on screen.
		String as[] = activity.cachedCities.get(i).toString().split(",");
		activity.cachedCities = com.zalnomex.util.CityData.getSubCities(as[0]);
		if (activity.cachedCities.isEmpty()) {
			activity.selectedCity = as[1];
			activity.selectedCityCode = as[2];
			if (activity.selectedCity.length() > 4) {
				activity.currentCityLabel.setText((new StringBuilder(
						String.valueOf(activity.selectedCity.substring(0, 4))))
						.append("...").toString());
			} else {
				activity.currentCityLabel.setText(activity.selectedCity);
			}
			String tempString;
			tempString = activity.cityName;
			// After province "A" and district "B", picking leaf "C" leaves cityName as "A B C".
			activity.cityName = tempString + " " + as[1] ;
			
			
			com.zalnomex.util.PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("AllcurrentCity", activity.cityName);
			
			Message message = Message.obtain();
			message.obj = activity.selectedCity;
			message.what = 1;
			activity.cityChangeHandler.sendMessage(message);
			activity.defaultPanel.setVisibility(View.VISIBLE);
			activity.listPanel.setVisibility(View.GONE);
			activity.searching = false;
			activity.saveSelectedCity();
			activity.returnToMain();
		} else {
			((BaseAdapter) activity.cityListView.getAdapter())
					.notifyDataSetChanged();
		String tempString1;
		tempString1 = activity.cityName;
		activity.cityName = tempString1 + " " + as[1] ;
		}
	}

	final SwitchingCityActivity activity;
}
