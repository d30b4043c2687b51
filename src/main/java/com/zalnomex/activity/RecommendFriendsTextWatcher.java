/*
 * Keeps the phone input at no more than 15 characters by cutting the text back after each edit.
 * This is the same logic as the MyInformation watcher, applied to RecommendFriendsActivity.
 */
package com.zalnomex.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class RecommendFriendsTextWatcher implements TextWatcher
{

	final RecommendFriendsActivity	activity;
	/**
	 * Filled by beforeTextChanged and read by afterTextChanged, which relies on the TextWatcher
	 * callback order.
	 */
	private CharSequence	preText;

	RecommendFriendsTextWatcher(final RecommendFriendsActivity recommendfriendsactivity)
	{
		activity = recommendfriendsactivity;
	}

	@Override
	public final void afterTextChanged(final Editable editable)
	{
		// Limit the input to 15 characters
		if (preText.length() > 15)
		{
			activity.phoneInput.setText(activity.phoneInput.getText().toString().substring(0, 15));
			// Puts the cursor at the end of the 15 characters that remain.
			activity.phoneInput.setSelection(15);
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence charsequence, final int i, final int j, final int k)
	{
		preText = charsequence;
	}

	@Override
	public final void onTextChanged(final CharSequence charsequence, final int i, final int j, final int k)
	{
	}
}
