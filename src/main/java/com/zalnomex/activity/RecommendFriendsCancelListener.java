/*
 * Dialog click listener whose onClick does nothing; it only holds a reference to the
 * RecommendFriendsActivity.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

final class RecommendFriendsCancelListener implements DialogInterface.OnClickListener
{

	final RecommendFriendsActivity	activity;

	RecommendFriendsCancelListener(final RecommendFriendsActivity recommendfriendsactivity)
	{
		activity = recommendfriendsactivity;
	}

	@Override
	public final void onClick(final DialogInterface dialoginterface, final int i)
	{
	}
}
