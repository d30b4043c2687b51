/*
 * Turns a choice in a list dialog into one outgoing share intent. The adapter reuses the
 * platform's select_dialog_item row and draws the icon with the same index beside each label, so
 * items_share and the icon array must keep the same length and order. The share text and the
 * picture file are read when an item is clicked, not when the dialog is built.
 */
package com.zalnomex.widget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.FileUriExposedException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnomex.R;
import com.zalnomex.activity.SettingActivity;
import com.zalnomex.util.AppConfig;

import java.io.File;

/**
 * The "分享好友" dialog of the settings screen: lists the share ways of R.array.items_share with
 * their icons and hands the chosen one to its share intent: 短信 to the messaging app (smsto:,
 * text only), 邮件 to a mail app (message/rfc822), the two 微博 to the system share (ACTION_SEND),
 * with the app's share text and, when StartupHandler has copied it, appDataDir/sharesoftware.jpg.
 */
public final class ConfirmDialog {
	private final SettingActivity activity;

	public ConfirmDialog(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	public void show(SettingActivity settingActivity) {
		final String[] items = settingActivity.getResources().getStringArray(R.array.items_share);
		final int[] icons = { R.drawable.sms, R.drawable.mail, R.drawable.sinaweibo, R.drawable.qqweibo };
		ArrayAdapter adapter = new ArrayAdapter(settingActivity, android.R.layout.select_dialog_item, android.R.id.text1, items) {
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				// The icon goes to the left of the row's text; row views may be recycled, so it is
				// set on every call.
				row.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
				row.setCompoundDrawablePadding(16);
				return row;
			}
		};
		new AlertDialog.Builder(settingActivity)
				.setTitle("分享好友")
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String text = "我在用“" + activity.getString(R.string.app_name) + "”看超市促销海报，推荐你也试试！";
						if (which == 0) {
							// SMS gets no picture: ACTION_SENDTO with an empty smsto: address lets
							// the user pick the number.
							Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
							sms.putExtra("sms_body", text);
							activity.startActivity(sms);
							return;
						}
						// Kept apart from the intent so the fallback below can restore the type
						// after dropping the picture.
						final String plainType = which == 1 ? "message/rfc822" : "text/plain";
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
						intent.putExtra(Intent.EXTRA_TEXT, text);
						intent.setType(plainType);
						File picture = new File(AppConfig.appDataDir + "sharesoftware.jpg");
						if (picture.isFile()) {
							intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
							// Mail keeps message/rfc822 even with the attachment, so the chooser
							// still offers mail apps only.
							if (which != 1)
								intent.setType("image/jpeg");
						}
						try {
							// The chooser's title is the label the user picked.
							activity.startActivity(Intent.createChooser(intent, items[which]));
						} catch (FileUriExposedException e) {
							// A file:// picture may not leave the app on newer systems: share the
							// text alone.
							intent.removeExtra(Intent.EXTRA_STREAM);
							intent.setType(plainType);
							activity.startActivity(Intent.createChooser(intent, items[which]));
						}
					}
				}).show();
	}
}
