/*
 * On the dialog's confirm click, copies the phone input into RecommendFriendsActivity, shows it,
 * and saves it under the myPhoneNum preference.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.util.PreferenceStore;

final class RecommendFriendsSaveListener implements DialogInterface.OnClickListener
{

	final RecommendFriendsActivity	activity;

	RecommendFriendsSaveListener(final RecommendFriendsActivity recommendfriendsactivity)
	{
		activity = recommendfriendsactivity;
	}

	@Override
	public final void onClick(final DialogInterface dialoginterface, final int i)
	{
		activity.userPhone = activity.phoneInput.getText().toString();
		// Empty input becomes a fixed placeholder string, which is both shown and stored, so the
		// saved value is never empty.
		if (activity.userPhone.equals(""))
		{
			activity.myPhoneView.setText("\u7A7A");
			activity.userPhone = "\u7A7A";
		} else
		{
			activity.myPhoneView.setText(activity.userPhone);
		}
		// MyInformationSaveListener uses the same key, so this value overwrites the number saved
		// there.
		PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("myPhoneNum", activity.userPhone);
	}
}
