/*
 * Binds a list of message maps to rows showing an end time, a description and a picture. Each
 * row's views are looked up once and kept as a ZiXunViewHolder tag for reuse. The picture comes
 * from a file in appDataDir when one exists; otherwise it is loaded from a URL built on a decoded
 * base address. Rows without an image URL show the default picture.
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
import com.zalnomex.util.ImageLoader;
import com.zalnomex.util.ThumbnailLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

final class ZiXunAdapter extends BaseAdapter {

	ZiXunAdapter(final ZiXunActivity zixunactivity, Context context,
			ArrayList arraylist) {
		super();
		activity = zixunactivity;
		inflater = LayoutInflater.from(context);
		items = arraylist;
	}

	/**
	 * Counting has a side effect: timeText is hidden while there are messages and shown when the
	 * list is empty, so it tracks the list each time the list view asks for the count.
	 */
	public final int getCount() {
		int i = items.size();
		if (i > 0)
			activity.timeText.setVisibility(View.GONE);
		else
			activity.timeText.setVisibility(View.VISIBLE);
		return i;
	}

	/**
	 * Returns the boxed position rather than the message map.
	 */
	public final Object getItem(int i) {
		return i;
	}

	public final long getItemId(int i) {
		return (long) i;
	}

	public final View getView(final int position, View view, ViewGroup viewgroup) {
		ZiXunViewHolder zixunviewholder;
		if (view == null) {
			zixunviewholder = new ZiXunViewHolder(this);
			view = inflater.inflate(R.layout.zixun_lv_items, null);

			zixunviewholder.image = (ImageView) view.findViewById(R.id.zixun_iV);

			zixunviewholder.endTime = (TextView) view.findViewById(R.id.zixun_supermarket_name);
			zixunviewholder.description = (TextView) view.findViewById(R.id.zixun_supermarket_description);
			view.setTag(zixunviewholder);
		} else {
			zixunviewholder = (ZiXunViewHolder) view.getTag();
		}

		// Each map needs String values under endtime and description; a missing key throws when
		// toString is called on it.
		zixunviewholder.endTime.setText( "结束时间："+ ((String) ((HashMap)
				 items.get(position)).get("endtime")).toString() );
		zixunviewholder.description.setText(((String) ((HashMap) items
				.get(position)).get("description")).toString());

		// A missing or empty image URL, or the literal "null", means no image is loaded and the
		// row shows the layout's default picture, also when the view is reused.
		if (((HashMap) items.get(position)).get("imageurl") == null || ((String) ((HashMap)items.get(position)).get("imageurl")).equals("")
				|| ((String) ((HashMap) items.get(position)).get("imageurl")).equals("null"))
				zixunviewholder.image.setImageResource(com.zalnomex.R.drawable.default_pic);
		else{
			
			String s7 = (new StringBuilder(String.valueOf(com.zalnomex.config.Decoder.getInstance().decode( com.zalnomex.util.AppConfig.endpointI))))
					.append((String) ((HashMap) items.get(position)).get("imageurl")).toString();
			// The local file name is the last path segment without its extension, so
			// ".../img/abc.jpg" gives "abc"; a segment without a dot is taken whole.
			String s8 = com.zalnomex.util.FileUtil.getImageName(s7);
			// The local path is appDataDir plus that name. An existing file is shown through
			// ThumbnailLoader; otherwise ImageLoader is given the full URL.
			String s9 = (new StringBuilder(String.valueOf(com.zalnomex.util.AppConfig.appDataDir))).append(s8).toString();
			File file = new File(s9);
			if (file.exists()) {
				localImageLoader.display(s9, zixunviewholder.image);
			} else {
				imageLoader.display(s7, zixunviewholder.image, 1, 1);
			}
		}

		// selected is only ever -1 in this class, so every row, reused ones included, is reset to
		// a transparent background.
		if (position != selected)
			view.setBackgroundColor(Color.TRANSPARENT);
		return view;
	}

	final ZiXunActivity activity;
	private ImageLoader imageLoader = new ImageLoader();
	private ThumbnailLoader localImageLoader = new ThumbnailLoader();
	private LayoutInflater inflater;
	private ArrayList items;
	private int selected = -1;
}
