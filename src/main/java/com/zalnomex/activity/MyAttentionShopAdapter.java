/*
 * Lists followed shops from a list of HashMaps, one row per shop showing its number, company name
 * and shop name, with a switch image that reflects the "flag" value. getCount also shows
 * activity.titleView when the list is empty and hides it otherwise. Each bind tags the switch with
 * the row position and attaches a new AttentionClickListener, which flips the flag and sends the
 * request.
 */
package com.zalnomex.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnomex.R;

import java.util.ArrayList;
import java.util.HashMap;

final class MyAttentionShopAdapter extends BaseAdapter
{

	boolean							checked			= false;

	ArrayList						shops;

	private int						selectedPosition	= -1;

	final MyAttentionSuperMarketActivity	activity;

	private LayoutInflater			inflater;

	MyAttentionShopAdapter(MyAttentionSuperMarketActivity activity, Context context, ArrayList shops)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.shops = shops;
	}

	public final int getCount()
	{

		int count = 0;
		if (shops.size() == 0)
		{
			activity.titleView.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.titleView.setVisibility(View.GONE);
			count = shops.size();
		}
		return count;
	}

	public final Object getItem(int position)
	{
		// Returns the position as an Integer, not the shop map.
		return position;
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ShopItemHolder holder;
		if (convertView == null)
		{
			holder = new ShopItemHolder(this);
			convertView = inflater.inflate(R.layout.myattentionshopname_listview_item, null);

			holder.nameText = (TextView) convertView.findViewById(R.id.myattention_main_shopname);
			holder.flagImage = (ImageView) convertView.findViewById(R.id.myattention_shopname_iv);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ShopItemHolder) convertView.getTag();
		}
		// Re-tagging on every bind keeps a recycled row's tag equal to its current position.
		holder.flagImage.setTag(Integer.valueOf(position));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		convertView.setLayoutParams(new AbsListView.LayoutParams(params));

		// Position 0 with companyName "A" and shopName "B" shows "1、A (B)".
		holder.nameText.setText(position + 1 + "、" + ((String) ((HashMap) shops.get(position)).get("companyName")) + " ("
				+ ((String) ((HashMap) shops.get(position)).get("shopName")) + ")");

		// Flag "0" shows switch_on and "1" shows switch_off, the same pairing
		// AttentionClickListener applies after a tap.
		if (((String) ((HashMap) shops.get(position)).get("flag")).equals("0"))
		{
			holder.flagImage.setBackgroundResource(R.drawable.switch_on);

		}
		else if (((String) ((HashMap) shops.get(position)).get("flag")).equals("1"))
		{
			{
				holder.flagImage.setBackgroundResource(R.drawable.switch_off);
			}
		}
		holder.flagImage.setOnClickListener(new AttentionClickListener(this, holder));
		// selectedPosition is private and stays -1, so every row gets a transparent background.
		if (position != selectedPosition)
		{
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		return convertView;
	}
}
