/*
 * On the dialog's confirm click, copies the phone input into MyInformation, shows it, and saves it
 * under the myPhoneNum preference.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.util.PreferenceStore;

final class MyInformationSaveListener implements DialogInterface.OnClickListener
{

	final MyInformation	information;

	MyInformationSaveListener(final MyInformation myinformation)
	{
		information = myinformation;
	}

	@Override
	public final void onClick(final DialogInterface dialoginterface, final int i)
	{
		information.pendingPhone = information.phoneInput.getText().toString();
		// Empty input is replaced with a fixed placeholder string, which is both shown and saved,
		// so an empty value is never stored.
		if (information.pendingPhone.equals(""))
		{
			information.phoneView.setText("\u7A7A");
			information.pendingPhone = "\u7A7A";
		} else
		{
			information.phoneView.setText(information.pendingPhone);
		}
		// RecommendFriendsSaveListener writes the same key, so both screens share one stored
		// number.
		PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("myPhoneNum", information.pendingPhone);
	}
}
