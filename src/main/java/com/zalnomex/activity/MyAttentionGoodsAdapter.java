/*
 * Builds each favourite-goods row entirely in code: a ScrollView holding a RelativeLayout with
 * three overlapping images at the top and a column of text views chained by view ids. Image and
 * text sizes are scaled from activity.screenWidth and activity.screenDensity through one formula,
 * while text margins are fixed pixels. The view tree is built once per row and its GoodsItemHolder
 * is kept in the row's tag, so a recycled row is only rebound. Binding reads text from the item's
 * HashMap and loads the thumbnail from a file under AppConfig.appDataDir when one exists,
 * otherwise from the network.
 */
package com.zalnomex.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

public final class MyAttentionGoodsAdapter extends BaseAdapter
{

	/**
	 * Supplies the screen width and density behind every scaled size in getView, and the resources
	 * for the banner drawable.
	 */
	final MyAttentionGoodsDetailActivity	activity;

	final Context							context;

	/**
	 * Row most recently built or reused by getView; each call overwrites it before returning it.
	 */
	RelativeLayout							itemContainer;

	/**
	 * Rows as HashMaps of String values in display order; getView reads them by position.
	 */
	private ArrayList						items;

	/**
	 * Each adapter owns one network loader and one loader for files already on disk, shared by all
	 * of its rows.
	 */
	private ImageLoader						netImageLoader		= new ImageLoader();
	private ThumbnailLoader					localImageLoader	= new ThumbnailLoader();

	float									density;

	public MyAttentionGoodsAdapter(MyAttentionGoodsDetailActivity activity, Context context, ArrayList items)
	{
		super();
		this.activity = activity;
		this.context = context;
		this.items = items;
		// Read once from the context's display metrics when the adapter is created.
		density = this.context.getResources().getDisplayMetrics().density;
	}

	public final int getCount()
	{
		// items must not be null; its size is the row count.
		return items.size();
	}

	public final Object getItem(int position)
	{
		// Returns the row's HashMap itself.
		return items.get(position);
	}

	public final long getItemId(int position)
	{
		// The position doubles as the id, so an id follows the position, not the item, when the
		// list changes.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		GoodsItemHolder holder;
		// A recycled view must be a row built below by this adapter, since it is cast to
		// RelativeLayout and its tag to GoodsItemHolder.
		itemContainer = (RelativeLayout) convertView;
		if (itemContainer == null)
		{
			holder = new GoodsItemHolder();
			itemContainer = new RelativeLayout(context);
			// The scroll view fills the row while the content below only wraps its height, so a
			// tall item scrolls inside its own row.
			holder.scrollView = new ScrollView(context);

			holder.scrollView.setFocusable(true);
			holder.scrollView.setEnabled(true);
			holder.scrollView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT));

			holder.contentLayout = new RelativeLayout(context);
			holder.contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));

			holder.bannerImage = new ImageView(context);
			// Sizes follow n × screenWidth × 3 / 2 / 800 × screenDensity; with screenWidth 480 and
			// density 1, n = 200 gives 480 × 200 × 3 / 2 / 800 = 180 pixels, and the 300 used for
			// the layout box gives 270.
			holder.bannerImage.setMinimumHeight((int) ((activity.screenWidth * (200) * 3 / 2) / (800) * activity.screenDensity));
			holder.bannerImage.setMinimumWidth((int) ((activity.screenWidth * (440) * 3 / 2) / (800) * activity.screenDensity));
			holder.bannerImage.setMaxHeight((int) ((activity.screenWidth * (200) * 3 / 2) / (800) * activity.screenDensity));
			holder.bannerImage.setMaxWidth((int) ((activity.screenWidth * (440) * 3 / 2) / (800) * activity.screenDensity));
			// The banner takes a square 300-unit box centred horizontally at the top, with 20-unit
			// side and top margins and no bottom margin.
			RelativeLayout.LayoutParams bannerParams =
					new RelativeLayout.LayoutParams((int) ((activity.screenWidth * (300) * 3 / 2) / (800) * activity.screenDensity),
							(int) ((activity.screenWidth * (300) * 3 / 2) / (800) * activity.screenDensity));
			bannerParams.addRule(RelativeLayout.ALIGN_TOP);
			bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			bannerParams.setMargins((int) ((activity.screenWidth * (20) * 3 / 2) / (800) * activity.screenDensity),
					(int) ((activity.screenWidth * (20) * 3 / 2) / (800) * activity.screenDensity),
					(int) ((activity.screenWidth * (20) * 3 / 2) / (800) * activity.screenDensity), 0);

			// The goods image gets a 306-unit box (275 pixels at width 480) with margins of 16 at
			// the sides and 18 at the top, so it covers nearly the same area as the banner.
			holder.goodsImage = new MyImageView(context);
			holder.goodsImage.setMinimumHeight((int) ((activity.screenWidth * (204) * 3 / 2) / (800) * activity.screenDensity));
			holder.goodsImage.setMinimumWidth((int) ((activity.screenWidth * (444) * 3 / 2) / (800) * activity.screenDensity));
			holder.goodsImage.setMaxHeight((int) ((activity.screenWidth * (204) * 3 / 2) / (800) * activity.screenDensity));
			holder.goodsImage.setMaxWidth((int) ((activity.screenWidth * (444) * 3 / 2) / (800) * activity.screenDensity));
			RelativeLayout.LayoutParams goodsParams =
					new RelativeLayout.LayoutParams((int) ((activity.screenWidth * (306) * 3 / 2) / (800) * activity.screenDensity),
							(int) ((activity.screenWidth * (306) * 3 / 2) / (800) * activity.screenDensity));
			goodsParams.addRule(RelativeLayout.ALIGN_TOP);
			goodsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			goodsParams.setMargins((int) ((activity.screenWidth * (16) * 3 / 2) / (800) * activity.screenDensity),
					(int) ((activity.screenWidth * (18) * 3 / 2) / (800) * activity.screenDensity),
					(int) ((activity.screenWidth * (16) * 3 / 2) / (800) * activity.screenDensity), 0);

			holder.thumbImage = new ImageView(context);
			// Id 1001 anchors the name text below it; the later ids play the same role for the
			// rest of the text column.
			holder.thumbImage.setId(1001);
			holder.thumbImage.setMinimumHeight((int) ((activity.screenWidth * (200) * 3 / 2) / (800) * activity.screenDensity));
			holder.thumbImage.setMinimumWidth((int) ((activity.screenWidth * (440) * 3 / 2) / (800) * activity.screenDensity));
			holder.thumbImage.setMaxHeight((int) ((activity.screenWidth * (200) * 3 / 2) / (800) * activity.screenDensity));
			holder.thumbImage.setMaxWidth((int) ((activity.screenWidth * (440) * 3 / 2) / (800) * activity.screenDensity));
			RelativeLayout.LayoutParams thumbParams =
					new RelativeLayout.LayoutParams((int) ((activity.screenWidth * (300) * 3 / 2) / (800) * activity.screenDensity),
							(int) ((activity.screenWidth * (300) * 3 / 2) / (800) * activity.screenDensity));
			thumbParams.addRule(RelativeLayout.ALIGN_TOP);
			thumbParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			thumbParams.setMargins((int) ((activity.screenWidth * (20) * 3 / 2) / (800) * activity.screenDensity),
					(int) ((activity.screenWidth * (20) * 3 / 2) / (800) * activity.screenDensity),
					(int) ((activity.screenWidth * (20) * 3 / 2) / (800) * activity.screenDensity), 0);

			RelativeLayout.LayoutParams nameParams =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Text margins are raw pixels, not passed through the formula, so they keep the same
			// pixel count on every screen.
			nameParams.setMargins(40, 20, 30, 0);
			nameParams.addRule(RelativeLayout.BELOW, 1001);

			holder.nameText = new TextView(context);
			holder.nameText.setId(1002);
			holder.nameText.setTextColor(Color.rgb(52, 52, 52));
			// Text sizes go through the same formula and are applied in scaled pixels; with
			// screenWidth 480 and density 1, 16 gives 14 after the int cast and 13 gives 11.
			holder.nameText.setTextSize((int) ((activity.screenWidth * (16) * 3 / 2) / (800) * activity.screenDensity));
			holder.nameText.getPaint().setFakeBoldText(true);

			RelativeLayout.LayoutParams priceParams =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			priceParams.setMargins(40, 0, 10, 0);
			priceParams.addRule(RelativeLayout.BELOW, 1002);

			holder.priceText = new TextView(context);
			holder.priceText.setId(1003);
			holder.priceText.setTextColor(Color.rgb(155, 20, 20));
			holder.priceText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.priceText.setTextSize((int) ((activity.screenWidth * (16) * 3 / 2) / (800) * activity.screenDensity));

			RelativeLayout.LayoutParams priceUnitParams =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The unit sits right of the price with their bottoms aligned, so the two read as one
			// line.
			priceUnitParams.addRule(RelativeLayout.RIGHT_OF, 1003);
			priceUnitParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1003);

			holder.priceUnitText = new TextView(context);
			holder.priceUnitText.setId(1006);
			holder.priceUnitText.setTextColor(Color.rgb(52, 52, 52));
			holder.priceUnitText.setTextSize((int) ((activity.screenWidth * (14) * 3 / 2) / (800) * activity.screenDensity));

			RelativeLayout.LayoutParams originalPriceParams =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			originalPriceParams.setMargins(40, 0, 10, 0);
			// The column continues from here: original price under the price line with the stock
			// text to its right, then promotion, time, description and disclaimer, each BELOW the
			// id before it.
			originalPriceParams.addRule(RelativeLayout.BELOW, 1003);

			holder.originalPriceText = new TextView(context);
			holder.originalPriceText.setId(1008);
			holder.originalPriceText.setTextColor(Color.rgb(155, 20, 20));
			holder.originalPriceText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.originalPriceText.setTextSize((int) ((activity.screenWidth * (14) * 3 / 2) / (800) * activity.screenDensity));

			RelativeLayout.LayoutParams stockParams =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			stockParams.addRule(RelativeLayout.RIGHT_OF, 1008);
			stockParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1008);

			holder.stockText = new TextView(context);
			holder.stockText.setId(1009);
			holder.stockText.setTextColor(Color.rgb(52, 52, 52));
			holder.stockText.setTextSize((int) ((activity.screenWidth * (14) * 3 / 2) / (800) * activity.screenDensity));

			RelativeLayout.LayoutParams promotionParams =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			promotionParams.setMargins(40, 5, 30, 0);
			promotionParams.addRule(RelativeLayout.BELOW, 1008);

			holder.promotionText = new TextView(context);
			holder.promotionText.setId(1010);
			holder.promotionText.setTextColor(Color.BLACK);
			holder.promotionText.setTextSize((int) ((activity.screenWidth * (14) * 3 / 2) / (800) * activity.screenDensity));
			// This fixed label is set only when the row is built; binding never changes it.
			holder.promotionText.setText("促销说明:");
			RelativeLayout.LayoutParams startEndTimeParams =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			startEndTimeParams.setMargins(40, 5, 30, 0);
			startEndTimeParams.addRule(RelativeLayout.BELOW, 1010);

			holder.startEndTimeText = new TextView(context);
			holder.startEndTimeText.setId(1004);
			holder.startEndTimeText.setTextColor(Color.BLACK);
			holder.startEndTimeText.setTextSize((int) ((activity.screenWidth * (13) * 3 / 2) / (800) * activity.screenDensity));

			RelativeLayout.LayoutParams descriptionParams =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			descriptionParams.setMargins(40, 5, 30, 0);
			descriptionParams.addRule(RelativeLayout.BELOW, 1004);

			holder.descriptionText = new TextView(context);
			holder.descriptionText.setId(1012);
			holder.descriptionText.setTextColor(Color.BLACK);
			holder.descriptionText.setTextSize((int) ((activity.screenWidth * (13) * 3 / 2) / (800) * activity.screenDensity));

			RelativeLayout.LayoutParams disclaimerParams =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The 40-pixel bottom margin leaves space after the last line of the scrolled content.
			disclaimerParams.setMargins(40, 4, 30, 40);
			disclaimerParams.addRule(RelativeLayout.BELOW, 1012);
			holder.disclaimerText = new TextView(context);
			holder.disclaimerText.setId(1005);
			holder.disclaimerText.setTextColor(Color.rgb(52, 52, 52));
			holder.disclaimerText.setTextSize((int) ((activity.screenWidth * (13) * 3 / 2) / (800) * activity.screenDensity));

			// Children are drawn in the order added, so the thumbnail is drawn over the goods
			// image, which is drawn over the banner.
			holder.contentLayout.addView(holder.bannerImage, bannerParams);
			holder.contentLayout.addView(holder.goodsImage, goodsParams);
			holder.contentLayout.addView(holder.thumbImage, thumbParams);
			holder.contentLayout.addView(holder.nameText, nameParams);
			holder.contentLayout.addView(holder.priceText, priceParams);
			holder.contentLayout.addView(holder.priceUnitText, priceUnitParams);
			holder.contentLayout.addView(holder.originalPriceText, originalPriceParams);
			holder.contentLayout.addView(holder.stockText, stockParams);
			holder.contentLayout.addView(holder.promotionText, promotionParams);
			holder.contentLayout.addView(holder.startEndTimeText, startEndTimeParams);
			holder.contentLayout.addView(holder.descriptionText, descriptionParams);
			holder.contentLayout.addView(holder.disclaimerText, disclaimerParams);

			holder.scrollView.addView(holder.contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			holder.scrollView.setScrollContainer(true);
			holder.scrollView.setFocusable(true);
			itemContainer.addView(holder.scrollView);

			// Storing the holder lets the else branch rebind a recycled row without looking up its
			// children.
			itemContainer.setTag(holder);
		}
		else
		{
			holder = (GoodsItemHolder) itemContainer.getTag();
		}

		// Each item map must hold non-null "productname", "price", "priceunit" and "description"
		// values. A missing key throws a NullPointerException at the toString call. Favourites
		// have no "starttime" or "endtime", and no time is shown for them.
		holder.nameText.setText(((String) ((HashMap) items.get(position)).get("productname")).toString());

		holder.priceText.setText(((String) ((HashMap) items.get(position)).get("price")).toString().trim());

		holder.priceUnitText.setText(((String) ((HashMap) items.get(position)).get("priceunit")).toString().trim());

		// This call replaces the price text set a few lines above, so the row shows the fixed
		// label followed by the trimmed price; a price of " 9.90 " appears as the label then
		// "9.90".
		holder.priceText.setText("精选价：" + ((String) ((HashMap) items.get(position)).get("price")).toString().trim());

		holder.priceUnitText.setText(((String) ((HashMap) items.get(position)).get("priceunit")).toString().trim());

		// The banner shows the app icon on every bind, beneath the goods and thumbnail images.
		holder.bannerImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon));

		// Only starttime is tested, so an item that has it must also have endtime, whose toString
		// is called unguarded; both are passed through Html.fromHtml.
		if (((HashMap) items.get(position)).get("starttime") != null)
		holder.startEndTimeText.setText(Html.fromHtml("1、时间：" + ((String) ((HashMap) items.get(position)).get("starttime")).toString()
				+ " 至 " + ((String) ((HashMap) items.get(position)).get("endtime")).toString() + "；"));

		if ((((String) ((HashMap) items.get(position)).get("description")).toString() == null)
				|| (((String) ((HashMap) items.get(position)).get("description")).toString().equals("")))
		{
			// With an empty description, the disclaimer moves up to become point 2, and a recycled
			// row's point 3 is cleared.
			holder.descriptionText.setText(Html.fromHtml("2、本海报商品价格、图片、文案如与店内实际不符，请以店内实物为准。"));
			holder.disclaimerText.setText("");
		}
		else
		{
			// A non-empty description becomes point 2 through Html.fromHtml, so any HTML tags in
			// it are rendered rather than shown, and the disclaimer follows as point 3.
			holder.descriptionText.setText(Html.fromHtml("2、" + ((String) ((HashMap) items.get(position)).get("description")).toString() + "；"));

			holder.disclaimerText.setText("3、本海报商品价格、图片、文案如与店内实际不符，请以店内实物为准。");
		}

		// Favourites carry their image as "imgurl" instead of "productimage1".
		String imageKey = ((HashMap) items.get(position)).get("productimage1") != null ? "productimage1" : "imgurl";
		// The item's value under imageKey is appended directly to the base address from
		// AppConfig.endpointI after Decoder, with no separator inserted.
		String imageUrl =
				Decoder.getInstance().decode(AppConfig.endpointI) + (String) ((HashMap) items.get(position)).get(imageKey);

		// Takes the text between the last "/" and the last ".". For example, ".../p/abc12.jpg"
		// gives "abc12"; a last segment without a dot is taken whole.
		String imageName = FileUtil.getImageName(imageUrl);

		// Prefer the locally cached copy of the image, otherwise load it from the network
		String fullPath = AppConfig.appDataDir + imageName;
		// The cache file name is the image name appended directly to AppConfig.appDataDir, so
		// "abc12" from the example above is looked up as appDataDir + "abc12", with no extension.
		File file = new File(fullPath);
		if (file.exists())
		{
			localImageLoader.display(fullPath, holder.thumbImage);
		}
		else
		{
			// Without a cached file, the network loader is given the full URL and fills the same
			// thumbnail view.
			netImageLoader.display(imageUrl, holder.thumbImage, 1, 1);
		}

		return itemContainer;
	}
}
