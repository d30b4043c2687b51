/*
 * Dialog button handler that only cancels the dialog it is attached to; onClick never uses the
 * stored activity.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final SearchGoodsDetailActivity activity;

	CancelClickListener(SearchGoodsDetailActivity searchgoodsdetailactivity) {
		activity = searchgoodsdetailactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
