/*
 * Shows product maps one per item, building each item in code rather than from a layout. A
 * RelativeLayout holds a ScrollView whose content stacks a default background, a poster loaded
 * from the decoded endpoint plus imgurl, a further image view, and a column of text rows. Every
 * size and text size scales a design value by the activity's screenWidth and screenDensity. Each
 * bind clears and refills the price rows from price, price2 and priceunit. It then sends a
 * what-100 message carrying companyid, posterid and productid to a GoodsStatsHandler built with
 * this adapter.
 */
package com.zalnomex.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each item is a full-size ScrollView showing one product map: poster, name, prices, description
 * and a fixed notice.
 */
public final class SearchGoodsAdapter extends BaseAdapter {

	/**
	 * One loader per adapter, used here only to load the poster image.
	 */
	private ImageLoader imageLoader;
	/**
	 * The caller's list, held by reference; its elements are HashMaps read by key in getView.
	 */
	private ArrayList items;
	final Context context;
	final SearchGoodsDetailActivity activity;
	/**
	 * Created once in the constructor; getView sends one message on it for every bind.
	 */
	Handler handler;
	RelativeLayout rootView;

	/**
	 * screenWidth and screenDensity are read from the activity later in getView, so they must be
	 * set before the first item is bound.
	 */
	public SearchGoodsAdapter(SearchGoodsDetailActivity searchgoodsdetailactivity, 
			Context context, ArrayList list) {
		imageLoader = new ImageLoader();
		handler = new GoodsStatsHandler(this);
		activity = searchgoodsdetailactivity;
		this.context = context;
		items = list;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		// Returns the product map itself, unlike getItemId, which returns the position.
		return items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	/**
	 * index must be within items. A non-null convertView must have come from this method, because
	 * its tag is cast to GoodsViewHolder.
	 */
	@Override
	public final View getView(int index, View convertView, ViewGroup parent)
	{
		GoodsViewHolder holder;
		
		// convertView must be null or a RelativeLayout built here with a GoodsViewHolder tag.
		// rootView is overwritten on every call.
		rootView = (RelativeLayout)convertView;
		if (rootView == null)
		{
			holder = new GoodsViewHolder();

			// The view tree is built only when there is nothing to recycle; later binds change
			// only texts and images.
			rootView = new RelativeLayout(context);

			holder.scrollView = new ScrollView(context);
			holder.scrollView.setFocusable(true);
			holder.scrollView.setEnabled(true);
			// The ScrollView fills the root in both directions, and contentLayout wraps its
			// content, so the text column scrolls when it is taller than the item.
			holder.scrollView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

			holder.contentLayout = new RelativeLayout(context);
			holder.contentLayout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			
			holder.image = new MyImageView(context);
			// Each scaled size is a design value times screenWidth * 3 / 2 / (800 *
			// screenDensity). For example, width 480 and density 1.5 give 720 / 1200 = 0.6, so 374
			// becomes 224.
			holder.image.setMinimumHeight((int)(374 * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			// Width uses 424 design units, so at factor 0.6 the minimum is 254 x 224. The maximum
			// adds 2 units to each side, giving 255 x 225.
			holder.image.setMinimumWidth((int)(424 * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			holder.image.setMaxHeight((int)((float)(374 + 2) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			holder.image.setMaxWidth((int)((float)(424 + 2) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			
			// Width and height are both 370, so this slot is square. It is centered with 40-unit
			// side margins and a 30-unit top margin.
			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
					(int)((float)(370) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)), 			
					(int)((float)(370) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			params.addRule(RelativeLayout.ALIGN_TOP);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// At factor 0.6 the margins are 24 on the left and right and 18 on top.
			params.setMargins(
					(int)((float)(20 * 2) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)),
					(int)((float)(20 * 1 + 10) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)),
					(int)((float)(20 * 2) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)),
					0);
			
			// poster background image view
			holder.backgroundImage = new ImageView(context);
			// At factor 0.6 the minimum size is 219 high by 252 wide.
			holder.backgroundImage.setMinimumHeight((int)(366 * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			holder.backgroundImage.setMinimumWidth((int)(420 * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			holder.backgroundImage.setMaxHeight((int)((float)(360) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			holder.backgroundImage.setMaxWidth((int)((float)(420) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			
			// Background and poster share the same 448 x 348 box and margins, so the poster covers
			// the background exactly.
			android.widget.RelativeLayout.LayoutParams params1 = new android.widget.RelativeLayout.LayoutParams(
					(int)((float)(400 +2 +46) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)),
					(int)((float)(300 + 2 +46) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			params1.addRule(RelativeLayout.ALIGN_TOP);
			params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// The top margin is 40 design units here, 10 more than the image slot's 30.
			params1.setMargins(
					(int)((float)(20 * 2) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)),
					(int)((float)(20 * 2) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)),
					(int)((float)(20 * 2) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)),
					0);
			
			// poster image view
			holder.posterImage = new ImageView(context);
			// Id 1001 is the anchor for the text column. nameView is placed below it.
			holder.posterImage.setId(1001);
			// Size limits are the same values as backgroundImage's, so the two views match.
			holder.posterImage.setMinimumHeight((int)(366 * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			holder.posterImage.setMinimumWidth((int)(420 * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			holder.posterImage.setMaxHeight((int)((float)(360) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			holder.posterImage.setMaxWidth((int)((float)(420) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			
			android.widget.RelativeLayout.LayoutParams params2 = new android.widget.RelativeLayout.LayoutParams(
					(int)((float)(400 +2 +46) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)),
					(int)((float)(300 + 2 +46) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			params2.addRule(RelativeLayout.ALIGN_TOP);
			params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params2.setMargins(
					(int)((float)(20 * 2) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)),
					(int)((float)(20 * 2) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)),
					(int)((float)(20 * 2) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)),
					0);
			
			android.widget.RelativeLayout.LayoutParams params3 = new android.widget.RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels and are not scaled like the sizes above.
			params3.setMargins(20 * 2, 20 * 2, 20 + 10, 0);
			// Rule 3 is RelativeLayout.BELOW. Text rows chain downward by id: 1001, 1002, 1003,
			// 1008, 1004, 1005. Changing an id breaks the row beneath it.
			params3.addRule(RelativeLayout.BELOW, 1001);	
			// The name row is the first of the text column; every later row hangs off an id above
			// it.
			holder.nameView = new TextView(context);
			holder.nameView.setId(1002);
			holder.nameView.setTextColor(Color.rgb(52, 52, 52));
			// setTextSize reads the value as sp, so the truncated result is scaled by density
			// again. For example, 22 * 0.6 = 13.2 gives 13 sp.
			holder.nameView.setTextSize((int)((float)(20 +2) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			// setFakeBoldText makes the paint embolden the glyphs as it draws them, without
			// switching to a bold typeface.
			holder.nameView.getPaint().setFakeBoldText(true);
			
			android.widget.RelativeLayout.LayoutParams params4 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The price row uses the same 40-pixel left margin as the name row, so the text column
			// stays aligned.
			params4.setMargins(20 * 2, 0, 10, 0);
			params4.addRule(RelativeLayout.BELOW, 1002);
			holder.priceView = new TextView(context);
			holder.priceView.setId(1003);
			holder.priceView.setTextColor(Color.rgb(155, 20, 20));
			// Style 1 is Typeface.BOLD.
			holder.priceView.setTypeface(Typeface.defaultFromStyle(1));
			// 26 design units gives 15 sp at factor 0.6.
			holder.priceView.setTextSize((int)((float)(20 +2 +4) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			
			android.widget.RelativeLayout.LayoutParams params5 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Rules 1 and 8 are RIGHT_OF and ALIGN_BOTTOM. The unit sits right after the price and
			// shares its bottom edge.
			params5.addRule(RelativeLayout.RIGHT_OF, 1003);
			params5.addRule(RelativeLayout.ALIGN_BOTTOM, 1003);
			// The unit follows the price on the same line. No rule here places anything relative
			// to its id 1006.
			holder.priceUnitView = new TextView(context);
			holder.priceUnitView.setId(1006);
			holder.priceUnitView.setTextColor(Color.rgb(52, 52, 52));
			// 18 design units gives 10 sp at factor 0.6. The same size is used for the member
			// unit, the description and the notice.
			holder.priceUnitView.setTextSize((int)((float)(18) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));	
			
			android.widget.RelativeLayout.LayoutParams params6 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The member price row sits below the price row, with a right margin of 10 pixels.
			params6.setMargins(20 * 2, 0, 20 -10, 0);
			params6.addRule(RelativeLayout.BELOW, 1003);
			// Styled like priceView, so both price rows look the same.
			holder.memberPriceView = new TextView(context);
			holder.memberPriceView.setId(1008);
			holder.memberPriceView.setTextColor(Color.rgb(155, 20, 20));
			holder.memberPriceView.setTypeface(Typeface.defaultFromStyle(1));
			holder.memberPriceView.setTextSize((int)((float)(20 +2 +4) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			
			android.widget.RelativeLayout.LayoutParams params7 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Same pattern as params5, anchored to the member price instead of the price.
			params7.addRule(RelativeLayout.RIGHT_OF, 1008);
			params7.addRule(RelativeLayout.ALIGN_BOTTOM, 1008);
			holder.memberPriceUnitView = new TextView(context);
			holder.memberPriceUnitView.setId(1009);
			holder.memberPriceUnitView.setTextColor(Color.rgb(52, 52, 52));
			holder.memberPriceUnitView.setTextSize((int)((float)(18) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			
			android.widget.RelativeLayout.LayoutParams params8 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params8.setMargins(20 * 2, 5, 20 + 10, 0);
			// The description is anchored to 1008, so it sits below the member price row whether
			// or not that row has text.
			params8.addRule(RelativeLayout.BELOW, 1008);	
			holder.descriptionView = new TextView(context);
			holder.descriptionView.setId(1004);
			holder.descriptionView.setTextColor(Color.BLACK);
			holder.descriptionView.setTextSize((int)((float)(18) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			
			android.widget.RelativeLayout.LayoutParams params9 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The 20-pixel bottom margin leaves space under the notice before the end of the
			// scroll content.
			params9.setMargins(20 * 2, 4, 20 + 10, 20);
			params9.addRule(RelativeLayout.BELOW, 1004);
			holder.noticeView = new TextView(context);
			holder.noticeView.setId(1005);
			holder.noticeView.setTextColor(Color.rgb(52, 52, 52));
			holder.noticeView.setTextSize((int)((float)(18) * (float)activity.screenWidth * 3 / 2 / (800F * activity.screenDensity)));
			
			// Add order is drawing order: background first, then the poster over it, then image on
			// top.
			holder.contentLayout.addView(holder.backgroundImage, params1);
			holder.contentLayout.addView(holder.posterImage, params2);
			holder.contentLayout.addView(holder.image, params);
			// BELOW and RIGHT_OF rules resolve against siblings, so every anchor id must be a
			// child of contentLayout, as all these views are.
			holder.contentLayout.addView(holder.nameView, params3);
			holder.contentLayout.addView(holder.priceView, params4);
			holder.contentLayout.addView(holder.priceUnitView, params5);
			holder.contentLayout.addView(holder.memberPriceView, params6);
			holder.contentLayout.addView(holder.memberPriceUnitView, params7);
			holder.contentLayout.addView(holder.descriptionView, params8);
			holder.contentLayout.addView(holder.noticeView, params9);
			// FILL_PARENT is the older name for MATCH_PARENT.
			holder.scrollView.addView(holder.contentLayout, new android.view.ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			holder.scrollView.setScrollContainer(true);
			holder.scrollView.setFocusable(true);
			// The ScrollView keeps the MATCH_PARENT RelativeLayout params set on it above, since
			// none are passed here.
			rootView.addView(holder.scrollView);
			// The else branch reads this tag back when the view is recycled.
			rootView.setTag(holder);
		} else
		{
			holder = (GoodsViewHolder)rootView.getTag();
		}	
		
		// The background is set on every bind, not only when the view is built.
		holder.backgroundImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.default_pic_bak));
		// productname must be a non-null String; calling toString on null throws
		// NullPointerException.
		holder.nameView.setText(((String)((HashMap)items.get(index)).get("productname")).toString());
		// price, price2 and priceunit must be non-null Strings, since trim() is called on them
		// directly. If only price2 is set, it goes in priceView. If only price is set, it goes in
		// priceView. If both are set, price2 also goes in memberPriceView. The four price views
		// are cleared first, so a recycled view keeps none of its earlier values.
		holder.priceView.setText("");
		holder.priceUnitView.setText("");
		holder.memberPriceView.setText("");
		holder.memberPriceUnitView.setText("");
		// A price made only of spaces counts as empty, because it is trimmed before the
		// comparison. If both price and price2 are empty, all four price views stay blank.
		if (((String)((HashMap)items.get(index)).get("price")).toString().trim() == null || ((String)((HashMap)items.get(index)).get("price")).toString().trim().equals("")) {
			if (((String)((HashMap)items.get(index)).get("price2")).toString().trim() != null && !((String)((HashMap)items.get(index)).get("price2")).toString().trim().equals("")) {
				holder.priceView.setText("会员价：" + ((String)((HashMap)items.get(index)).get("price2")).toString().trim());
				holder.priceUnitView.setText(((String)((HashMap)items.get(index)).get("priceunit")).toString().trim());
			}
		}
		// For example, price "9.9" with an empty price2 fills priceView with the 惊爆价 label, puts
		// the unit beside it, and leaves the member row blank.
		if (((String)((HashMap)items.get(index)).get("price")).toString().trim() != null && !((String)((HashMap)items.get(index)).get("price")).toString().trim().equals("")) {
			if (((String)((HashMap)items.get(index)).get("price2")).toString().trim() == null || ((String)((HashMap)items.get(index)).get("price2")).toString().trim().equals("")) {
				holder.priceView.setText("惊爆价：" + ((String)((HashMap)items.get(index)).get("price")).toString().trim());
				holder.priceUnitView.setText(((String)((HashMap)items.get(index)).get("priceunit")).toString().trim());
			}
		}
		// For example, price "9.9" and price2 "8.8" fill both rows, each followed by the same
		// priceunit.
		if (((String)((HashMap)items.get(index)).get("price")).toString().trim() != null && !((String)((HashMap)items.get(index)).get("price")).toString().trim().equals("")) {
			if (((String)((HashMap)items.get(index)).get("price2")).toString().trim() != null && !((String)((HashMap)items.get(index)).get("price2")).toString().trim().equals("")) {
				holder.priceView.setText("惊爆价：" + ((String)((HashMap)items.get(index)).get("price")).toString().trim());
				holder.priceUnitView.setText(((String)((HashMap)items.get(index)).get("priceunit")).toString().trim());
				holder.memberPriceView.setText("会员价：" + ((String)((HashMap)items.get(index)).get("price2")).toString().trim());
				holder.memberPriceUnitView.setText(((String)((HashMap)items.get(index)).get("priceunit")).toString().trim());
			}
		}
		// description is parsed as HTML and must be non-null.
		holder.descriptionView.setText(Html.fromHtml(((String)((HashMap)items.get(index)).get("description")).toString()));
		// The notice text is fixed and does not depend on the item.
		holder.noticeView.setText("本海报商品价格、图片、文案如与店内实际不符，请以店内实物为准。");
		
    	
		// The decoded base URL is joined directly with the item's "imgurl". Width and height 0 are
		// passed to display.
		String imgUrl = new StringBuilder(String.valueOf(Decoder.getInstance().decode(AppConfig.endpointI))).append((String)((HashMap)items.get(index)).get("imgurl")).toString();
		// posterImage is drawn over backgroundImage, so the default picture shows only where
		// posterImage draws nothing.
		imageLoader.display(imgUrl, holder.posterImage, 0, 0);
		
		// A stats message is sent on every getView call, so a product is reported again each time
		// its view is bound.
		Bundle bundle = new Bundle();
		// A key missing from the map puts a null value into the bundle.
		bundle.putString("companyid", (String)((HashMap)items.get(index)).get("companyid"));
		bundle.putString("posterid", (String)((HashMap)items.get(index)).get("posterid"));
		bundle.putString("productid", (String)((HashMap)items.get(index)).get("productid"));

		// The message is handled later on the Looper of the thread that built the adapter, not
		// inside getView.
		Message message = Message.obtain();
		// Message.obtain takes a message from the shared pool; after sendMessage the handler owns
		// it, so it must not be touched again here.
		message.setData(bundle);
		message.what = 100;	
		handler.sendMessage(message);
		
		// Returns the same object that stays in the rootView field until the next call.
		return rootView;
	}
}
