/*
 * Handles a tap in the sorted province list. Field 0 of the comma-separated row fetches its
 * sub-cities into cachedCities, and field 1 starts a new cityName path. A province with no
 * sub-cities is selected at once, stored and sent to cityChangeHandler. Otherwise the activity
 * enters searching mode and swaps the default panel for the list panel, where
 * DistrictClickListener takes over.
 */
package com.zalnomex.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zalnomex.ZalnoMexApplication;

final class ProvinceClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final SwitchingCityActivity activity;

	ProvinceClickListener(SwitchingCityActivity switchingcityactivity) {
		super();
		activity = switchingcityactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		String as[] = activity.sortedCities.get(i).toString().split(",");
		String cityKey = as[0];
		String cityName = as[1];
		activity.cachedCities = com.zalnomex.util.CityData.getSubCities(cityKey);
		// Resetting cityName here drops any path left from an earlier pick before district taps
		// append to it.
		activity.cityName = cityName;
		if (activity.cachedCities.isEmpty()) {
			activity.selectedCity = as[1];
			activity.selectedCityCode = as[2];
			if (activity.selectedCity.length() > 4) {
				activity.currentCityLabel.setText((new StringBuilder(
						String.valueOf(activity.selectedCity.substring(0, 4)))).append(
						"...").toString());
			} else {
				activity.currentCityLabel.setText(activity.selectedCity);
			}
			com.zalnomex.util.PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("AllcurrentCity", activity.cityName);
			Message message = Message.obtain();
			message.obj = activity.sortedCities.get(i).toString().trim().split(",")[1];
			message.what = 1;
			activity.cityChangeHandler.sendMessage(message);
			activity.saveSelectedCity();
			activity.returnToMain();
		} else {
			// Unlike the leaf branch, this branch leaves searching set, so the activity stays in
			// list mode until a final choice is made.
			activity.searching = true;
			SwitchingCityActivity.showCityList(activity);
			activity.defaultPanel.setVisibility(View.GONE);
			activity.listPanel.setVisibility(View.VISIBLE);
		}
	}
}
