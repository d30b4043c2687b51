/*
 * List adapter for the shop rows of the attention screen. Each row shows a numbered name, address
 * and phone from a HashMap in items, plus an icon whose background shows whether the row's id
 * appears as a shopId in activity.attentionShops. Every bind attaches a new
 * ShopAttentionClickListener to that icon. buildAttentionJson turns activity.attentionShops into
 * JSON text with a "list" array, and getCount also toggles activity.titleText for the empty state.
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

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

final class SuperMarketAdapter extends BaseAdapter {

	/**
	 * -1 means no row is selected, and getView then clears the background of every row it binds.
	 */
	private int selectedPosition;
	boolean hasSelected;
	/**
	 * Raw list of HashMap rows with string values under "name", "adress", "tel" and "id", held by
	 * reference.
	 */
	ArrayList items;
	private LayoutInflater inflater;
	final AttentionSuperMarketActivity activity;

	SuperMarketAdapter(
			AttentionSuperMarketActivity attentionsupermarketactivity,
			Context context, ArrayList arraylist) {
		super();
		selectedPosition = -1;
		hasSelected = false;
		activity = attentionsupermarketactivity;
		inflater = LayoutInflater.from(context);
		items = arraylist;
	}

	// Serializes the followed shops as the JSON list saved under "UserAttentionShopsJsonData"; each
	// value is written through JSONObject.quote, so quotes and backslashes in names are escaped.
	static String buildAttentionJson(SuperMarketAdapter adapter) {
		StringBuilder builder = new StringBuilder();
		// An empty attentionShops gives {"list":[]}, and each shop adds one object with eleven
		// keys. A missing key is written as "", and a value that is not a String throws
		// ClassCastException.
		builder.append("{\"list\":[");
		for (int i = 0; i < adapter.activity.attentionShops.size(); i++) {
			builder.append("{");
			builder.append("\"Id\":");
			builder.append(JSONObject.quote((String) ((HashMap) adapter.activity.attentionShops.get(i)).get("Id")));
			builder.append(",");
			builder.append("\"posterTitle\":");
			builder.append(JSONObject.quote((String) ((HashMap) adapter.activity.attentionShops.get(i)).get("posterTitle")));
			builder.append(",");
			builder.append("\"companyId\":");
			builder.append(JSONObject.quote((String) ((HashMap) adapter.activity.attentionShops.get(i)).get("companyId")));
			builder.append(",");
			builder.append("\"companyName\":");
			builder.append(JSONObject.quote((String) ((HashMap) adapter.activity.attentionShops.get(i)).get("companyName")));
			builder.append(",");
			builder.append("\"shopId\":");
			builder.append(JSONObject.quote((String) ((HashMap) adapter.activity.attentionShops.get(i)).get("shopId")));
			builder.append(",");
			builder.append("\"shopName\":");
			builder.append(JSONObject.quote((String) ((HashMap) adapter.activity.attentionShops.get(i)).get("shopName")));
			builder.append(",");
			builder.append("\"startTime\":");
			builder.append(JSONObject.quote((String) ((HashMap) adapter.activity.attentionShops.get(i)).get("startTime")));
			builder.append(",");
			builder.append("\"endTime\":");
			builder.append(JSONObject.quote((String) ((HashMap) adapter.activity.attentionShops.get(i)).get("endTime")));
			builder.append(",");
			builder.append("\"HaibaoiconUrl\":");
			builder.append(JSONObject.quote((String) ((HashMap) adapter.activity.attentionShops.get(i)).get("HaibaoiconUrl")));
			builder.append(",");
			builder.append("\"imageFilesUrl\":");
			builder.append(JSONObject.quote((String) ((HashMap) adapter.activity.attentionShops.get(i)).get("imageFilesUrl")));
			builder.append(",");
			builder.append("\"fileSize\":");
			builder.append(JSONObject.quote((String) ((HashMap) adapter.activity.attentionShops.get(i)).get("fileSize")));
			builder.append("}");
			// Commas go only between objects, so two shops give {...},{...} with no trailing
			// comma.
			if (i != adapter.activity.attentionShops.size() - 1) {
				builder.append(",");
			}
		}
		return builder.append("]}").toString();
	}

	public final int getCount() {
		int i;
		// Besides counting, this shows titleText for an empty list and hides it otherwise, so the
		// empty state is updated each time the list view asks for the count.
		if (items.size() == 0) {
			activity.titleText.setVisibility(View.VISIBLE);
			i = 0;
		} else {
			activity.titleText.setVisibility(View.GONE);
			i = items.size();
		}
		return i;
	}

	public final Object getItem(int i) {
		// Returns the boxed position, not the row map, so code that needs the data reads items
		// directly.
		return Integer.valueOf(i);
	}

	public final long getItemId(int i) {
		return (long) i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		ShopViewHolder shopviewholder;
		if (view == null) {
			shopviewholder = new ShopViewHolder(this);
			// Inflated with a null parent, so the XML root's layout params are dropped; the
			// AbsListView params set below replace them.
			view = inflater.inflate(R.layout.attentionshopname_listview_item, null);
			shopviewholder.titleView = (TextView) view.findViewById(R.id.attention_main_shopname);
			shopviewholder.subtitleView = (TextView) view.findViewById(R.id.attention_shop_address);
			shopviewholder.infoView = (TextView) view.findViewById(R.id.attention_shop_tel);
			shopviewholder.imageView  = (ImageView) view.findViewById(R.id.attention_shopname_iv);
			view.setTag(shopviewholder);
		} else {
			shopviewholder = (ShopViewHolder) view.getTag();
		}
		// The icon's tag carries the current position and is overwritten on each bind, so a
		// recycled icon points at its new row.
		shopviewholder.imageView.setTag(Integer.valueOf(i));
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				-1, -1);
		view.setLayoutParams(new AbsListView.LayoutParams(layoutparams));
		// Rows are numbered from 1, so position 0 shows "1、" followed by the name.
		shopviewholder.titleView.setText((new StringBuilder()).append(i + 1)
				.append("、").append(
						(String) ((HashMap) items.get(i)).get("name"))
				.toString());
		shopviewholder.subtitleView.setText((new StringBuilder()).append("地址：")
				.append((String) ((HashMap) items.get(i)).get("adress"))
				.toString());
		shopviewholder.infoView.setText((new StringBuilder()).append("电话：")
				.append((String) ((HashMap) items.get(i)).get("tel"))
				.toString());
		// Example: with attentionShops ids [5, 9] and row id 9, the match at l=1 sets
		// attention__pressed. With row id 7, the check at l=1 sets attention_normal. Both ids
		// are parsed as int, so a non-numeric id throws NumberFormatException.
		if (activity.attentionShops.size() != 0) {
			int j = activity.attentionShops.size();
			int k = Integer.valueOf(
					(String) ((HashMap) items.get(i)).get("id")).intValue();
			int l = 0;
			do {
				if (l >= j)
					break;
				int i1 = Integer.valueOf((String) ((HashMap) activity.attentionShops
						.get(l)).get("shopId")).intValue();
				if (i1 == k) {
					shopviewholder.imageView
							.setBackgroundResource(R.drawable.attention__pressed);
					break;
				}
				// Reached only when the last shop did not match. Setting attention_normal matters
				// because a recycled view may still carry attention__pressed.
				if (j - 1 == l)
					shopviewholder.imageView.setBackgroundResource(R.drawable.attention_normal);
				l++;
			} while (true);
		} else {
			// With no followed shops, every icon shows attention_normal.
			shopviewholder.imageView.setBackgroundResource(R.drawable.attention_normal);
		}
		
		// Each bind attaches a new listener that holds this adapter and the holder of the view.
		shopviewholder.imageView.setOnClickListener(new ShopAttentionClickListener(this, shopviewholder));
		
		// Rows other than selectedPosition get a transparent background; the selected row keeps
		// whatever background it had.
		if (i != selectedPosition) {
			view.setBackgroundColor(Color.TRANSPARENT);
		}

		return view;
	}
}
