/*
 * Opens the product detail screen for a tapped list row and passes the row's position through the
 * intent extra named position.
 */
package com.zalnomex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnomex.R;
import com.zalnomex.util.DeviceInfo;

final class JingXuanItemClickListener implements AdapterView.OnItemClickListener {
	final JingXuanActivity owner;

	JingXuanItemClickListener(JingXuanActivity activity) {
		owner = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(owner, MyAttentionGoodsDetailActivity.class);
		// Sends position minus one, so a tap at list position 3 sends 2 and a tap at position 0
		// sends -1.
		intent.putExtra("position", position - 1);
		owner.startActivity(intent);
		if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() >= 5)
			owner.overridePendingTransition(R.anim.left_in,
					R.anim.left_out);
	}
}
