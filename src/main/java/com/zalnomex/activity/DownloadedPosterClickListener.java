/*
 * Opens the poster viewer for a poster set that is already on disk. The clicked view's tag gives
 * the row index into the adapter's items, and that row's shopId and Id build the local folder
 * path. HaiBaoDMShow is started only when that folder holds files, after its start page and the
 * shared static fields are set.
 */
package com.zalnomex.activity;

import android.content.Intent;
import android.view.View;

import com.zalnomex.R;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.FileUtil;

import java.io.File;
import java.util.HashMap;

final class DownloadedPosterClickListener implements View.OnClickListener {
	final PosterListAdapter owner;

	DownloadedPosterClickListener(PosterListAdapter owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		// The tag must hold the row index as text; a non-numeric tag throws NumberFormatException.
		int i = Integer.valueOf(view.getTag().toString()).intValue();
		// For shopId 12 and Id 345 the path is appDataDir followed by 12, separator, 345,
		// separator.
		String posterDir = AppConfig.appDataDir
				+ (String) ((HashMap) owner.items.get(i)).get("shopId")
				+ File.separator
				+ (String) ((HashMap) owner.items.get(i)).get("Id")
				+ File.separator;
		File poster = new File(posterDir);
		// A folder created here is empty, so the listing below finds no files and nothing opens.
		if (!poster.exists())
			poster.mkdirs();
		if (FileUtil.listFiles(posterDir).size() != 0) {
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
}
