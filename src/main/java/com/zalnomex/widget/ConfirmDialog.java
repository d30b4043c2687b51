package com.zalnomex.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.FileUriExposedException;

import com.zalnomex.R;
import com.zalnomex.activity.SettingActivity;
import com.zalnomex.util.AppConfig;

import java.io.File;

/**
 * The "分享好友" dialog of the settings screen: lists the share ways of R.array.items_share and hands
 * the chosen one to the system share (ACTION_SEND) with the app's share text and, when
 * StartupHandler has copied it, appDataDir/sharesoftware.jpg.
 */
public final class ConfirmDialog {
	private final SettingActivity activity;

	public ConfirmDialog(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	public void show(SettingActivity settingActivity) {
		final String[] items = settingActivity.getResources().getStringArray(R.array.items_share);
		new AlertDialog.Builder(settingActivity)
				.setTitle("分享好友")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String text = "我在用“" + activity.getString(R.string.app_name) + "”看超市促销海报，推荐你也试试！";
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
						intent.putExtra(Intent.EXTRA_TEXT, text);
						intent.putExtra("sms_body", text);
						intent.setType("text/plain");
						File picture = new File(AppConfig.appDataDir + "sharesoftware.jpg");
						if (picture.isFile()) {
							intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
							intent.setType("image/jpeg");
						}
						try {
							activity.startActivity(Intent.createChooser(intent, items[which]));
						} catch (FileUriExposedException e) {
							// A file:// picture may not leave the app on newer systems: share the
							// text alone.
							intent.removeExtra(Intent.EXTRA_STREAM);
							intent.setType("text/plain");
							activity.startActivity(Intent.createChooser(intent, items[which]));
						}
					}
				}).show();
	}
}
