/*
 * Opens the poster viewer for a tapped row. The view's tag gives the index into the adapter's
 * items, and a background thread reports the view. The row's Id, shopId and companyName are copied
 * into HaiBaoDMDownloadActivity's static fields before HaiBaoDMShow starts at page 0.
 */
package com.zalnomex.activity;

import android.content.Intent;
import android.view.View;

import com.zalnomex.R;
import com.zalnomex.util.DeviceInfo;

import java.util.HashMap;

final class PosterClickListener implements View.OnClickListener {
	final PosterListAdapter owner;

	PosterClickListener(PosterListAdapter owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		// The tag must hold the row index as text; a non-numeric tag throws NumberFormatException.
		int i = Integer.valueOf(view.getTag().toString()).intValue();
		// The report runs on its own thread, so its network post does not hold up opening the
		// viewer.
		new Thread(new PosterViewReporter(this, i)).start();
		HaiBaoDMShow.currentIndex = 0;
		HaiBaoDMDownloadActivity.shopDir = (String) ((HashMap) owner.items
				.get(i)).get("Id");
		HaiBaoDMDownloadActivity.companyDir = (String) ((HashMap) owner.items
				.get(i)).get("shopId");
		HaiBaoDMDownloadActivity.titleText = (String) ((HashMap) owner.items
				.get(i)).get("companyName");
		owner.activity.startActivity(new Intent(owner.activity,
				HaiBaoDMShow.class));
		if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() >= 5)
			owner.activity.overridePendingTransition(
					R.anim.left_in,
					R.anim.left_out);
	}
}
