/*
 * Maps settings positions 0 to 5 to a confirm dialog, the push toggle, city switching, an update
 * check, feedback and about; other positions do nothing. The three screen launches add a fade
 * transition.
 */
package com.zalnomex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalnomex.R;
import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.widget.ConfirmDialog;

final class SettingItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final SettingActivity activity;

	SettingItemClickListener(SettingActivity settingactivity) {
		activity = settingactivity;
	}

	@Override
	public final void onItemClick(AdapterView upAdapterView, View upView,
			int index, long id)
	{
		switch (index)
		{
		case 0:
			ConfirmDialog confirmdialog = new ConfirmDialog(activity);
			confirmdialog.show(activity);
			break;

		// Both branches refresh the menu adapter, so the result of togglePush does not change what
		// happens here.
		case 1:
			if (!SettingActivity.togglePush())
			{
				activity.menuAdapter.notifyDataSetChanged();
				break;
			}
			activity.menuAdapter.notifyDataSetChanged();
			break;

		case 2:
			SwitchingCityActivity.start(activity);
			// The fade only runs when the SDK version is above 5, so version 5 or lower gets the
			// default transition.
			if (Integer.valueOf(DeviceInfo.getSdkVersion()) > 5)
				activity.overridePendingTransition(R.anim.fadein,
						R.anim.fadeout);
			break;

		case 3:
			if (!ZalnoMexApplication.getTestMode())
			{
				// These calls run only outside test mode. They end by passing an
				// UpdateResultListener that holds this listener.
				com.a.a.a.d(activity);
				com.a.a.a.a();
				com.a.a.a.e_2 = true;
				com.a.a.a.a(new UpdateResultListener(this));
			}
			break;

		case 4:
			FeedBackActivity.start(activity);
			if (Integer.valueOf(DeviceInfo.getSdkVersion()) > 5)
				activity.overridePendingTransition(R.anim.fadein,
						R.anim.fadeout);
			break;

		case 5:
			// Same pattern as positions 2 and 4: launch the screen first, then set the fade on
			// newer SDKs.
			AboutActivity.launch(activity);
			if (Integer.valueOf(DeviceInfo.getSdkVersion()) > 5)
				activity.overridePendingTransition(R.anim.fadein,
						R.anim.fadeout);
			break;
		}
	}
}
