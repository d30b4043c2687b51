package com.zalnomex.activity;

import android.content.DialogInterface;

/**
 * Dialog button that only cancels the dialog.
 */
final class GoodsDialogCancelListener implements DialogInterface.OnClickListener
{
  final GoodsDetailActivity activity;

	GoodsDialogCancelListener(GoodsDetailActivity activity) {super();this.activity = activity;}
	
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {paramDialogInterface.cancel();}
}
