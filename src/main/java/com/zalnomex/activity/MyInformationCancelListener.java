/*
 * Dialog click listener whose onClick does nothing; it only holds a reference to the MyInformation
 * screen.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

final class MyInformationCancelListener implements DialogInterface.OnClickListener
{

	final MyInformation	information;

	MyInformationCancelListener(final MyInformation myinformation)
	{
		information = myinformation;
	}

	@Override
	public final void onClick(final DialogInterface dialoginterface, final int i)
	{
	}
}
