/*
 * Binds a list of product HashMaps to recycled rows inflated from the myattentiongoods_lv_items
 * layout. Each getView call looks up the row's map by position for productname, price, priceunit,
 * companyname, productimage2, starttime and endtime. The image URL is the decoded endpoint plus
 * productimage2. The cached file name is derived from that same URL, so the file check and the
 * download share one key. The date text is built on every bind, but its view stays hidden.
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

/**
 * Product list adapter. It shows name, price, unit, company and image, and keeps the date row
 * hidden.
 */
final class JingXuanAdapter extends BaseAdapter {
	final JingXuanActivity owner;
	/**
	 * Each adapter owns two loaders: imageLoader fetches by URL, and localImageLoader shows files
	 * that already exist under AppConfig.appDataDir.
	 */
	private ImageLoader imageLoader = new ImageLoader();
	private ThumbnailLoader localImageLoader = new ThumbnailLoader();
	private LayoutInflater inflater;
	/**
	 * Holds HashMap rows and is the caller's own list reference, not a copy, so the caller's later
	 * edits show after notifyDataSetChanged.
	 */
	private ArrayList items;
	/**
	 * -1 means no row is selected. Nothing here changes it, so every row's background is cleared.
	 */
	private int selectedPosition = -1;

	JingXuanAdapter(JingXuanActivity owner, Context context, ArrayList items) {
		this.owner = owner;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * The count is read at call time, so the list must not shrink between getCount and the getView
	 * calls that follow.
	 */
	public final int getCount() {
		return items.size();
	}

	/**
	 * Returns the position, not the product map.
	 */
	public final Object getItem(int paramInt) {
		return Integer.valueOf(paramInt);
	}

	/**
	 * Ids equal positions, so they change whenever rows are inserted or removed.
	 */
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	/**
	 * position must index items. A missing productname throws NullPointerException at length(),
	 * while a missing price is appended as the text "null".
	 */
	public final View getView(int position, View view, ViewGroup parent) {
		ProductViewHolder holder = null;
		// Rows are recycled. The holder is built once per inflated view and kept in its tag.
		if (view == null) {
			holder = new ProductViewHolder(this);
			view = inflater.inflate(R.layout.myattentiongoods_lv_items, null);
			holder.nameView = ((TextView) view
					.findViewById(R.id.goods_name_tv));
			holder.priceView = ((TextView) view
					.findViewById(R.id.goods_units_price));
			holder.unitView = ((TextView) view
					.findViewById(R.id.goods_units));
			holder.imageView = ((ImageView) view
					.findViewById(R.id.goods_iV));
			holder.companyView = ((TextView) view
					.findViewById(R.id.goods_sales_promotion_supermarket_name));
			holder.dateView = ((TextView) view
					.findViewById(R.id.goods_brands));
			// The date view stays hidden even though it is filled below.
			holder.dateView.setVisibility(View.GONE);
			view.setTag(holder);
		} else {
			holder = (ProductViewHolder) view.getTag();
		}

		// Names of 16 or more characters are cut to 16, trimmed, and end with "...". A name of
		// exactly 16 also gets "...".
		if (((String) ((HashMap) items.get(position)).get("productname"))
				.length() >= 16) {
			// For example, a 20-character name keeps characters 0 to 15, trims surrounding spaces,
			// and ends with "...", giving at most 19 characters.
			String productname = (String) ((HashMap) items.get(position))
					.get("productname");
			holder.nameView.setText(new StringBuilder(String.valueOf(
					productname.substring(0, 16).trim())).append("...")
					.toString());
		} else {
			holder.nameView.setText(((String) ((HashMap) items.get(position))
					.get("productname")).trim());
		}
		TextView priceTextView = holder.priceView;
		// For example, price "12.5" shows as "￥12.5".
		StringBuilder sb = new StringBuilder(String.valueOf("￥"));
		priceTextView.setText(sb.append(
				(String) ((HashMap) items.get(position)).get("price"))
				.toString());
		// A single leading space separates the unit from the price, so priceunit "kg" shows as "
		// kg".
		holder.unitView.setText(" "
				+ (String) ((HashMap) items.get(position)).get("priceunit"));
		// A missing companyname passes null to setText, which leaves the view empty.
		holder.companyView.setText((CharSequence) ((HashMap) items.get(position))
				.get("companyname"));
		// productimage2 is appended straight after the decoded base with no separator added
		// between them.
		String imageUrl = new StringBuilder(String.valueOf(Decoder
				.getInstance().decode(AppConfig.endpointI)))
				.append(
						(String) ((HashMap) items.get(position))
								.get("productimage2")).toString();
		// The local name is the last path segment without its extension, so "/img/abc.jpg" gives
		// "abc"; a last segment without a dot is taken whole.
		String localImageName = FileUtil.getImageName(imageUrl);
        // For example, "/img/abc.jpg" is cached as appDataDir/abc, so two URLs with the same last
        // segment map to one file.
        String imagePath = AppConfig.appDataDir + File.separator + localImageName;
        File imageFile = new File(imagePath);
	    // A cached file is shown through ThumbnailLoader. Otherwise the image is downloaded from
	    // imageUrl.
	    if(imageFile.exists())
	    {
	    	ThumbnailLoader localImageLoader = this.localImageLoader;
	        localImageLoader.display(imagePath, holder.imageView);
	    }
	    else
	    {
	    	ImageLoader imageLoader = this.imageLoader;
	    	imageLoader.display(imageUrl, holder.imageView, 1, 1);
	    }
		// endtime must split on "-" into at least three parts. Only parts 1 and 2 are kept, so
		// "x-06-30" shows "06-30".
		holder.dateView.setText(new StringBuilder(String.valueOf("日期："))
				.append(
						(String) ((HashMap) items.get(position))
								.get("starttime")).append("至")
				.append(
						((String) ((HashMap) items.get(position))
								.get("endtime")).split("-")[1])
				.append("-").append(
						((String) ((HashMap) items.get(position))
								.get("endtime")).split("-")[2]).toString());
		// Resets the background to transparent for non-selected rows.
		if (position != selectedPosition)
			view.setBackgroundColor(Color.TRANSPARENT);
		return view;
	}
}
