/*
 * Opens the detail screen for a tapped row. The row position goes into the static pageIndex before
 * the detail activity starts, and a fade transition is applied when the SDK version is 5 or
 * higher.
 */
package com.zalnomex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalnomex.R;
import com.zalnomex.util.DeviceInfo;

final class AttentionItemClickListener implements AdapterView.OnItemClickListener
{
	final MyAttentionActivity activity;

	AttentionItemClickListener(MyAttentionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		MyAttentionActivity.pageIndex = position;
		MyAttentionGoodsDetailActivity.start(this.activity);

		// 根据平台SDK版本进行过渡动画的实现
		String version = DeviceInfo.getSdkVersion();
		int currentVersion = Integer.valueOf(version).intValue();
		if (currentVersion >= 5)
		{
			activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
	}
}
