/*
 * Shows search results as rows built from parallel arrays of image paths, titles, subtitles,
 * prices and categories, all indexed by position. getView inflates the row layout once and reuses
 * its GoodsDetailHolder from the view tag. It loads the image from a decoded base URL plus the
 * path and fills the text views.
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

final class SearchResultAdapter extends BaseAdapter
{

	final SearchActivity	activity;
	private LayoutInflater	inflater;
	private String			imagePaths[];
	private ImageLoader		imageLoader;
	/**
	 * Overwritten on each getView call, so it holds the holder of the row bound last.
	 */
	GoodsDetailHolder		viewHolder;
	private String			titles[];
	private String			subtitles[];
	private String			prices[];
	private String			categories[];

	/**
	 * Every array except images must be at least titles.length long; images may be empty, which
	 * turns off image loading.
	 */
	public SearchResultAdapter(final SearchActivity searchactivity, final Context context,
			final String[] images, final String[] titles, final String[] subtitles, final String[] prices,
			final String[] categories)
	{
		super();
		activity = searchactivity;
		imageLoader = new ImageLoader();
		inflater = LayoutInflater.from(context);
		imagePaths = images;
		this.titles = titles;
		this.subtitles = subtitles;
		this.prices = prices;
		this.categories = categories;
	}

	@Override
	public final int getCount()
	{
		// One row per title; a reply with no products gives none.
		return titles.length;
	}

	@Override
	public final Object getItem(final int position)
	{
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(final int position)
	{
		return position;
	}

	@Override
	public final View getView(final int position, View view, final ViewGroup viewgroup)
	{
		if (view == null)
		{
			viewHolder = new GoodsDetailHolder(this);
			view = inflater.inflate(R.layout.search_goods_lv_items, null);
			viewHolder.image = (ImageView) view.findViewById(R.id.search_goods_iV);
			viewHolder.nameView = (TextView) view.findViewById(R.id.search_goods_name_tv);
			viewHolder.priceView = (TextView) view.findViewById(R.id.search_goods_sales_promotion_supermarket_name);
			viewHolder.descriptionView = (TextView) view.findViewById(R.id.search_goods_units);
			viewHolder.memberPriceView = (TextView) view.findViewById(R.id.search_goods_units_price);
			view.setTag(viewHolder);
		} else
		{
			viewHolder = (GoodsDetailHolder) view.getTag();
		}
		// An empty image array skips loading for every row; otherwise imagePaths[position] must
		// exist.
		if (imagePaths.length != 0)
		{
			// The URL is the decoded image base followed by the row's path, e.g. base + "a/1.jpg".
			final String s = (new StringBuilder(String.valueOf(Decoder.getInstance().decode(AppConfig.endpointI)))).append(imagePaths[position]).toString();
			imageLoader.display(s, viewHolder.image, 0, 0);
		}
		// Names of 14 or more characters are cut to 14 with an ellipsis
		final String s1 = titles[position].toString();
		// A 20-character name shows as its first 14 characters plus "...", 17 in all. A name of
		// exactly 14 is also cut this way.
		if (s1.length() >= 14)
		{
			viewHolder.nameView.setText((new StringBuilder(String.valueOf(s1.substring(0, 14)))).append("...").toString());
		} else
		{
			viewHolder.nameView.setText(s1);
		}
		// By the code, categories go to priceView, prices to descriptionView and subtitles to
		// memberPriceView.
		viewHolder.priceView.setText(categories[position].toString());
		viewHolder.descriptionView.setText(prices[position].toString());
		viewHolder.memberPriceView.setText(subtitles[position].toString());
		if (position != -1)
		{
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}
}
