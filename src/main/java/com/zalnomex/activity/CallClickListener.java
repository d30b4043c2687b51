/*
 * Dialog button handler that dials the number given at construction through the host activity,
 * using ACTION_CALL, which needs call permission. When the number equals the placeholder "空", it
 * shows a long toast instead.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class CallClickListener implements DialogInterface.OnClickListener {

	final SearchGoodsDetailActivity activity;
	private final String phoneNumber;

	CallClickListener(SearchGoodsDetailActivity searchgoodsdetailactivity,
			String s) {
		activity = searchgoodsdetailactivity;
		phoneNumber = s;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		if (!phoneNumber.equals("空") && phoneNumber != "空") {
			Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "电话号码不可用。", Toast.LENGTH_LONG).show();
		}
	}
}
