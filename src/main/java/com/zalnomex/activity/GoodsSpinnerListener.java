/*
 * Keeps the goods detail screen in step with the spinner. On each selection it shows the company
 * name as the title and sets the prev/next button images for the ends of the list. It also records
 * the index in the static currentIndex, marks the activity initialized and shows a position
 * counter.
 */
package com.zalnomex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalnomex.R;

import java.util.HashMap;

final class GoodsSpinnerListener implements AdapterView.OnItemSelectedListener
{
	final MyAttentionGoodsDetailActivity activity;

	GoodsSpinnerListener(MyAttentionGoodsDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		this.activity.goodsTitle = ((String) ((HashMap) this.activity.goodsList.get(position)).get("companyname"));
		this.activity.titleText.setText((CharSequence) ((HashMap) this.activity.goodsList.get(position)).get("companyname"));
		// Next is decided again below, so it stays disabled at position 0 only for a one-item
		// list.
		if (position == 0)
		{
			this.activity.prevButton.setBackgroundResource(R.drawable.bot_left_disable);
			this.activity.nextButton.setBackgroundResource(R.drawable.bot_right_disable);
		}
		else
		{
			this.activity.prevButton.setBackgroundResource(R.drawable.bot_left_enable);
		}

		if (position == this.activity.goodsList.size() - 1)
		{
			this.activity.nextButton.setBackgroundResource(R.drawable.bot_right_disable);
		}
		else
		{
			this.activity.nextButton.setBackgroundResource(R.drawable.bot_right_enable);
		}

		MyAttentionGoodsDetailActivity.currentIndex = position;
		this.activity.initialized = true;

		// The counter is one-based: position 2 of five goods shows "3/5".
		this.activity.priceText.setText(new StringBuilder(String.valueOf(position + 1)).append("/").append(this.activity.goodsList.size()).toString());
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent)
	{
	}
}
