/*
 * Dialog button listener that cancels the dialog it belongs to, whichever button invoked it.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener
{
  final FeedBackActivity activity;

  DialogCancelListener(FeedBackActivity activity) {super();this.activity = activity;}

  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {paramDialogInterface.cancel();}
}
