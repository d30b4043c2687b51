/*
 * Dialog button listener that empties the feedback activity's content field, whichever button was
 * pressed.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

final class ClearContentListener implements DialogInterface.OnClickListener
{
  final FeedBackActivity activity;

	ClearContentListener(FeedBackActivity activity) {super();this.activity = activity;}
	
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {activity.contentEdit.setText("");}
}
