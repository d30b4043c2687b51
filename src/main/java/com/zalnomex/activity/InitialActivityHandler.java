/*
 * Drives the launch screen through three message codes. Code 3 schedules code 1 after 1.5 seconds.
 * Code 1 picks the next screen from stored state and finishes the launch activity. Code 2
 * broadcasts a home screen shortcut request once. The next screen is city selection when no city
 * is stored, shop following when no shops are followed, and the poster download screen otherwise.
 */
package com.zalnomex.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.PreferenceStore;

final class InitialActivityHandler extends Handler {
	final InitialActivity owner;

	InitialActivityHandler(InitialActivity activity) {
		owner = activity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			return;

		// 根据已选城市和关注超市进入对应界面
		case 1:
			// An unset currentCity reads as the empty default, so the city check comes before the
			// followed shops check.
			if (PreferenceStore.getInstance(ZalnoMexApplication.getInstance())
					.getString("currentCity", "").equals("")) {
				SwitchingCityActivity.start(owner);

			} else if (ZalnoMexApplication.getAttentionShops().isEmpty()) {
				AttentionSuperMarketActivity.launch(owner);

			} else {
				HaiBaoDMDownloadActivity.launch(owner);
			}

			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() >= 5)
				owner.overridePendingTransition(R.anim.left_in,
						R.anim.left_out);
			// Finishing removes the launch screen, so Back from the next screen does not return to
			// it.
			owner.finish();
			return;

		// 创建快捷方式
		case 2:
			// Any stored value other than no, including the empty default on first run, sends the
			// request; storing no afterwards makes later launches skip it.
			if (!PreferenceStore.getInstance(owner).getString("isShortcut", "").equals(
					"no")) {
				Intent localIntent = new Intent(
						"com.android.launcher.action.INSTALL_SHORTCUT");
				localIntent.putExtra("android.intent.extra.shortcut.NAME",
						owner.getString(R.string.app_name));
				localIntent.putExtra("duplicate", false);
				ComponentName launcherComponentName = new ComponentName(owner,
						InitialActivity.class);
				Intent launcherIntent = new Intent(
						"android.intent.action.MAIN")
						.setComponent(launcherComponentName);
				localIntent.putExtra("android.intent.extra.shortcut.INTENT",
						launcherIntent);
				localIntent.putExtra(
						"android.intent.extra.shortcut.ICON_RESOURCE",
						Intent.ShortcutIconResource.fromContext(owner,
								R.drawable.icon));
				owner.sendBroadcast(localIntent);
				PreferenceStore.getInstance(owner).putString("isShortcut", "no");
			}
			return;

		// 延迟1.5秒后发送消息1，进入下一界面
		case 3:
			owner.handler.sendEmptyMessageDelayed(1, 1500L);
			return;
		}
	}
}
