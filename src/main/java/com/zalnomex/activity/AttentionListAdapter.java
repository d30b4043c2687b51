/*
 * Binds each HashMap in the attention list to a row showing name, price, unit, company and a
 * picture. A new row is inflated and its views are cached in an AttentionViewHolder tag, while a
 * reused row gets its holder back from the tag. Every field is rewritten on each bind. Pictures
 * come from the favourites folder when a local copy exists, otherwise from the network.
 */
package com.zalnomex.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnomex.R;
import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.ImageLoader;
import com.zalnomex.util.ThumbnailLoader;
import com.zalnomex.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

// 产品列表类适配器
final class AttentionListAdapter extends BaseAdapter {
	final MyAttentionActivity activity;
	/**
	 * This is the caller's list itself, not a copy, so getCount and getView read its current
	 * contents.
	 */
	private ArrayList items;
	private ImageLoader imageLoader = new ImageLoader();
	private ThumbnailLoader localImageLoader = new ThumbnailLoader();
	private int selectedPosition = -1;

	private LayoutInflater inflater;

	AttentionListAdapter(MyAttentionActivity activity, Context context,
			ArrayList items) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position rather than the row's map.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AttentionViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new AttentionViewHolder(this);
			convertView = this.inflater.inflate(R.layout.myattentiongoods_lv_items,
					null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.goods_name_tv);
			viewHolder.priceView = (TextView) convertView
					.findViewById(R.id.goods_units_price);

			viewHolder.unitView = (TextView) convertView
					.findViewById(R.id.goods_units);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.goods_iV);
			viewHolder.companyView = (TextView) convertView
					.findViewById(R.id.goods_sales_promotion_supermarket_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AttentionViewHolder) convertView.getTag();
		}

		// 填充产品名称（16个字符之内显示则用后续...代替）
		String name = (String) ((HashMap) this.items.get(position))
				.get("productname");
		// Names of 16 or more characters are cut to 16 and given "...". A 20-character name shows
		// its first 16 plus "...", and a name of exactly 16 also gets the dots. productname must
		// be present, or length() throws.
		if (name.length() >= 16) {
			viewHolder.nameView.setText(name.substring(0, 16) + "...");
		} else {
			viewHolder.nameView.setText(name);
		}
		// 填充产品价格
		viewHolder.priceView
				.setText((CharSequence) ((HashMap) this.items.get(position))
						.get("price"));
		// A price2 with any non-blank text replaces price, while a blank or whitespace-only price2
		// such as " " shows price. price2 must be present, or toString() throws.
		if (((String) ((HashMap) this.items.get(position)).get("price2"))
				.toString().trim() != null
				&& !((String) ((HashMap) this.items.get(position)).get("price2"))
						.toString().trim().equals("")) {
			viewHolder.priceView.setText((CharSequence) ((HashMap) this.items
					.get(position)).get("price2"));
		} else {
			viewHolder.priceView.setText((CharSequence) ((HashMap) this.items
					.get(position)).get("price"));
		}
		viewHolder.unitView.setText((CharSequence) ((HashMap) this.items
				.get(position)).get("priceunit"));
		viewHolder.companyView.setText((CharSequence) ((HashMap) this.items
				.get(position)).get("companyname"));

		// 根据 imgurl 路径获取图片并加载到控件上
		String url = Decoder.getInstance().decode(AppConfig.endpointI)
				+ (String) ((HashMap) this.items.get(position)).get("imgurl");

		// Example: ".../x/item.png" gives "item", looked up under favouriteDir rather than
		// appDataDir. A last segment without a dot is taken whole.
		String folder = FileUtil.getImageName(url);

		// 拼接本地存储路径
		String localPath = AppConfig.favouriteDir + File.separator + folder;

		// 判断当前要获取的图片地址是否存在
		File localFile = new File(localPath);

		// A cached favourite file is shown from disk, and only without one is the picture
		// requested from the url.
		if (localFile.exists()) {
			localImageLoader.display(localPath, viewHolder.imageView);
		} else {
			imageLoader.display(url, viewHolder.imageView, 1, 1);

		}

		// selectedPosition stays -1 and positions start at 0, so every row is reset to a
		// transparent background, clearing any colour a recycled view may carry.
		if (position != this.selectedPosition)
			convertView.setBackgroundColor(Color.TRANSPARENT);
		return convertView;
	}
}
