/*
 * Updates SwitchingCityActivity from messages: what 1 writes the city name carried in obj into
 * locatedCityText. What 2 looks up the city code for that label's text and stores it in
 * locatedCityCode.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;

final class SwitchingCityHandler extends Handler {
	final SwitchingCityActivity activity;

	SwitchingCityHandler(SwitchingCityActivity switchingcityactivity) {
		super();
		activity = switchingcityactivity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			String cityName = (String) message.obj;
			activity.locatedCityText.setText(cityName);
			break;

		case 2:
			String label = activity.locatedCityText.getText().toString();
			// The lookup is skipped while the label holds either of two fixed status strings,
			// leaving locatedCityCode as it was.
			if (!label.equals("\u6B63\u5728\u5B9A\u4F4D...")
					&& !label.equals("GPS\u5B9A\u4F4D\u8D85\u65F6..."))
				activity.locatedCityCode = com.zalnomex.util.CityData
						.getCityCode(activity.locatedCityText.getText().toString());
			break;
		}
	}
}
