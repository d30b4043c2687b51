/*
 * Handles a tap on a search result by splitting the tapped searchResults entry on commas and
 * storing its code, name and label in the activity. It then shows the name on the current-city
 * label, sends it to cityChangeHandler, hides the result list, saves the choice and returns to the
 * main screen.
 */
package com.zalnomex.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zalnomex.ZalnoMexApplication;

final class AreaClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final SwitchingCityActivity activity;

	AreaClickListener(SwitchingCityActivity switchingcityactivity) {
		super();
		activity = switchingcityactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// Each entry needs at least four comma fields: field 2 is the code and field 3 the city
		// name.
		String as[] = activity.searchResults.get(i).toString().split(",");
		activity.selectedCityCode = as[2];
		activity.selectedCity = as[3];
		// Field 1 is the picked row's full label; like the district picker, it is stored under
		// "AllcurrentCity" for the supermarket list title.
		activity.cityName = as[1];//地区
		com.zalnomex.util.PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("AllcurrentCity", activity.cityName);
		// Names longer than four characters show only their first four plus "...", so
		// "Shanghaishi" becomes "Shan...".
		if (activity.selectedCity.length() > 4) {
			activity.currentCityLabel.setText((new StringBuilder(String.valueOf(activity.selectedCity
					.substring(0, 4)))).append("...").toString());
		} else {
			activity.currentCityLabel.setText(activity.selectedCity);
		}

		Message message = Message.obtain();
		message.obj = activity.selectedCity;
		// what 1 is the case in which SwitchingCityHandler writes obj into locatedCityText.
		message.what = 1;

		activity.cityChangeHandler.sendMessage(message);
		activity.searchResultList.setVisibility(View.GONE);
		activity.searching = false;
		activity.saveSelectedCity();
		activity.returnToMain();
	}
}
