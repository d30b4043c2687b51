/*
 * Backs a list of product detail pages, where each row is a scrolling RelativeLayout built in
 * code. A row holds stacked panel, product and poster images, a title, up to two price rows with
 * units, an HTML description and a fixed notice. Each row's views are created once and kept in an
 * ItemViewHolder set as the row's tag, so a recycled row only has its data rebound. Products sit
 * in a HashMap keyed by position, but the row count is a separate field that callers such as
 * GoodsPageLoadTask must raise alongside appendItems. Each bind shows the day's cached image file
 * when present, otherwise downloads it, and sends the product id to a stats handler.
 */
package com.zalnomex.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.config.Decoder;
import com.zalnomex.model.Product;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.FileUtil;
import com.zalnomex.util.ImageLoader;
import com.zalnomex.util.ThumbnailLoader;

import java.io.File;
import java.util.HashMap;

public final class GoodsAdapter extends BaseAdapter {
	
	final GoodsDetailActivity activity;
	final Context context;
	/**
	 * Keys are Integer positions holding Product values, looked up by autoboxed position, so every
	 * position below count needs a key.
	 */
	private HashMap items;
	/**
	 * Used by getView only when no local copy of the image exists; it fetches by URL.
	 */
	private ImageLoader remoteImageLoader = new ImageLoader();
	/**
	 * Shows an image file already on disk.
	 */
	private ThumbnailLoader localImageLoader = new ThumbnailLoader();
		
	/**
	 * Field initializers run before this body, so count is still 0 here and takes the size of the
	 * initial map.
	 */
	public GoodsAdapter(final GoodsDetailActivity activity, Context context, HashMap items) {
		super();
		this.activity = activity;
		this.context = context;
		this.items = items;
		if (count == 0) {
			count = items.size();
		} else {
			count += items.size();
		}
	}
	
	@Override
	public final int getCount() {
		// count is not derived from items: it must equal the number of keys, or the list asks
		// getView for positions with no product.
		return count;
	}

	@Override
	public final Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions; appending keeps earlier ids unchanged because new keys start after
		// the current size.
		return position;
	}

	@Override
	public final View getView(int position, View listItemView, ViewGroup parent) {
		ItemViewHolder itemViewHolder;
		// rootLayout is a field rather than a local: it holds the row being bound, and after
		// return it holds the last row produced.
		rootLayout = (RelativeLayout) listItemView;
		// A null convertView means a new row, so the full view tree and its holder are built here
		// once; otherwise the holder comes back from the tag.
		if (rootLayout == null) {
			itemViewHolder = new ItemViewHolder();
			rootLayout = new RelativeLayout(context);
			
			//SCROLLVIEW
			itemViewHolder.scrollView = new ScrollView(context);
			itemViewHolder.scrollView.setFocusable(true);
			itemViewHolder.scrollView.setEnabled(true);
			itemViewHolder.scrollView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
			
			itemViewHolder.contentLayout = new RelativeLayout(context);
			itemViewHolder.contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));			
			
			//POSTER IMAGE 
			itemViewHolder.posterImage = new MyImageView(context);
			// Sizes scale a design number N by screenWidth * 1.5 / (800 * density). With
			// screenWidth 480 and density 1.5, N = 374 gives 480*374*3/2 = 269280, divided by 1200
			// = 224.4, cast to 224 pixels. At screenWidth 800 and density 1.5 the result is N
			// itself.
			itemViewHolder.posterImage.setMinimumHeight((int) (GoodsDetailActivity.screenWidth * 374 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
			itemViewHolder.posterImage.setMinimumWidth((int) (GoodsDetailActivity.screenWidth * 424 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
			
			itemViewHolder.posterImage.setMaxHeight((int) (GoodsDetailActivity.screenWidth * 376 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
			itemViewHolder.posterImage.setMaxWidth((int) (GoodsDetailActivity.screenWidth * 426 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
			
			// The poster's box is square at 370 design units per side, while the panel and product
			// boxes are 448 by 348.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					(int) (GoodsDetailActivity.screenWidth * 370 * 3 / 2 / (800.0f * GoodsDetailActivity.density)), 
					(int) (GoodsDetailActivity.screenWidth * 370 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
			params.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			params.setMargins((int) (GoodsDetailActivity.screenWidth * 40 * 3 / 2 / (800.0f * GoodsDetailActivity.density)), 
					(int) (GoodsDetailActivity.screenWidth * 30 * 3 / 2 / (800.0f * GoodsDetailActivity.density)), 
					(int) (GoodsDetailActivity.screenWidth * 40 * 3 / 2 / (800.0f * GoodsDetailActivity.density)), 
					(int) 0);
		
		    //PANEL IMAGE		    
		    itemViewHolder.panelImage = new ImageView(context);
		    itemViewHolder.panelImage.setMinimumHeight((int) (GoodsDetailActivity.screenWidth * 366 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
		    itemViewHolder.panelImage.setMinimumWidth((int) (GoodsDetailActivity.screenWidth * 420 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
			
		    itemViewHolder.panelImage.setMaxHeight((int) (GoodsDetailActivity.screenWidth * 360 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
		    itemViewHolder.panelImage.setMaxWidth((int) (GoodsDetailActivity.screenWidth * 420 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
		    
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					(int) (GoodsDetailActivity.screenWidth * 448 * 3 / 2 / (800.0f * GoodsDetailActivity.density)), 
					(int) (GoodsDetailActivity.screenWidth * 348 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
			params1.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
			params1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			params1.setMargins((int) (GoodsDetailActivity.screenWidth * 40 * 3 / 2 / (800.0f * GoodsDetailActivity.density)), 
					(int) (GoodsDetailActivity.screenWidth * 40 * 3 / 2 / (800.0f * GoodsDetailActivity.density)), 
					(int) (GoodsDetailActivity.screenWidth * 40 * 3 / 2 / (800.0f * GoodsDetailActivity.density)), 
					(int) 0);
		
		    //PRODUCT IMAGE
		    itemViewHolder.productImage = new ImageView(context);
		    // Ids 1001 to 1009 anchor the rules below. The title sits under the product image,
		    // price under title, member price under price, description under member price and
		    // notice under description, with each unit to the right of its price. The ids only
		    // need to be unique within one contentLayout.
		    itemViewHolder.productImage.setId(1001);
		    itemViewHolder.productImage.setMinimumHeight((int) (GoodsDetailActivity.screenWidth * 366 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
		    itemViewHolder.productImage.setMinimumWidth((int) (GoodsDetailActivity.screenWidth * 420 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
		    
		    itemViewHolder.productImage.setMaxHeight((int) (GoodsDetailActivity.screenWidth * 360 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
		    itemViewHolder.productImage.setMaxWidth((int) (GoodsDetailActivity.screenWidth * 420 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
		    
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					(int) (GoodsDetailActivity.screenWidth * 448 * 3 / 2 / (800.0f * GoodsDetailActivity.density)), 
					(int) (GoodsDetailActivity.screenWidth * 348 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
			params2.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
			params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			params2.setMargins((int) (GoodsDetailActivity.screenWidth * 40 * 3 / 2 / (800.0f * GoodsDetailActivity.density)), 
					(int) (GoodsDetailActivity.screenWidth * 40 * 3 / 2 / (800.0f * GoodsDetailActivity.density)), 
					(int) (GoodsDetailActivity.screenWidth * 40 * 3 / 2 / (800.0f * GoodsDetailActivity.density)), 
					(int) 0);

			//TITLE			
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);   
			// These margins are raw pixels and do not scale with the screen, unlike the sizes
			// above.
			params3.setMargins(40, 40, 30, 0);
			params3.addRule(RelativeLayout.BELOW, 1001);

			itemViewHolder.titleText = new TextView(context);			
			itemViewHolder.titleText.setId(1002);
			itemViewHolder.titleText.setTextColor(Color.rgb(0x34, 0x34, 0x34));
			// setTextSize takes scaled pixels, and the value is cast to int first: at screenWidth
			// 480 and density 1.5, size 22 becomes 13.2 and is set as 13.
			itemViewHolder.titleText.setTextSize((int)(GoodsDetailActivity.screenWidth * 22 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
			itemViewHolder.titleText.getPaint().setFakeBoldText(true);
					
		    //PRICE 1   
			RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);   
			params4.setMargins(40, 0, 10, 0);
			params4.addRule(RelativeLayout.BELOW, 1002);

			itemViewHolder.priceText = new TextView(context);
			itemViewHolder.priceText.setId(1003);
			itemViewHolder.priceText.setTextColor(Color.rgb(0x9b, 0x14, 0x14));
			itemViewHolder.priceText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			itemViewHolder.priceText.setTextSize((int)(GoodsDetailActivity.screenWidth * 26 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));

		    //PRICE 1 UNIT 
			RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);    
			params5.addRule(RelativeLayout.RIGHT_OF, 1003);
			params5.addRule(RelativeLayout.ALIGN_BOTTOM, 1003);		

			itemViewHolder.priceUnitText = new TextView(context);
			itemViewHolder.priceUnitText.setId(1006);
			itemViewHolder.priceUnitText.setTextColor(Color.rgb(0x34, 0x34, 0x34));
			itemViewHolder.priceUnitText.setTextSize((int)(GoodsDetailActivity.screenWidth * 18 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
			
			//PRICE 2			
			RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
			params6.setMargins(40, 0, 10, 0);
			params6.addRule(RelativeLayout.BELOW, 1003);
			
			itemViewHolder.memberPriceText = new TextView(context);
			itemViewHolder.memberPriceText.setId(1008);
			itemViewHolder.memberPriceText.setTextColor(Color.rgb(0x9b, 0x14, 0x14));
			itemViewHolder.memberPriceText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			itemViewHolder.memberPriceText.setTextSize((int)(GoodsDetailActivity.screenWidth * 26 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
			
		    //PRICE 2 UNIT 			
			RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
			params7.addRule(RelativeLayout.RIGHT_OF, 1008);
			params7.addRule(RelativeLayout.ALIGN_BOTTOM, 1008);
			
			itemViewHolder.memberPriceUnitText = new TextView(context);
			itemViewHolder.memberPriceUnitText.setId(1009);
			itemViewHolder.memberPriceUnitText.setTextColor(Color.rgb(0x34, 0x34, 0x34));
			itemViewHolder.memberPriceUnitText.setTextSize((int)(GoodsDetailActivity.screenWidth * 18 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));

			//DESCRIPTION
			RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
			params8.setMargins(40, 5, 30, 0);
			params8.addRule(RelativeLayout.BELOW, 1008);

			itemViewHolder.descText = new TextView(context);
			itemViewHolder.descText.setId(1004);
			itemViewHolder.descText.setTextColor(Color.BLACK);
			itemViewHolder.descText.setTextSize((int)(GoodsDetailActivity.screenWidth * 18 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
						
			//NOTICE
			RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
			params9.setMargins(40, 4, 30, 20);
			params9.addRule(RelativeLayout.BELOW, 1004);

			itemViewHolder.noticeText = new TextView(context);            
			itemViewHolder.noticeText.setId(1005);
			itemViewHolder.noticeText.setTextColor(Color.rgb(0x34, 0x34, 0x34));
			itemViewHolder.noticeText.setTextSize((int)(GoodsDetailActivity.screenWidth * 18 * 3 / 2 / (800.0f * GoodsDetailActivity.density)));
			
		    // Add order sets drawing order: panel first, then the product image, then the poster
		    // on top, all placed at the top centre.
		    itemViewHolder.contentLayout.addView(itemViewHolder.panelImage, params1);
		    itemViewHolder.contentLayout.addView(itemViewHolder.productImage, params2);
		    itemViewHolder.contentLayout.addView(itemViewHolder.posterImage, params);
		    itemViewHolder.contentLayout.addView(itemViewHolder.titleText, params3);		    
		    itemViewHolder.contentLayout.addView(itemViewHolder.priceText, params4);
		    
		    itemViewHolder.contentLayout.addView(itemViewHolder.priceUnitText, params5);
		    
		    itemViewHolder.contentLayout.addView(itemViewHolder.memberPriceText, params6);
		    itemViewHolder.contentLayout.addView(itemViewHolder.memberPriceUnitText, params7);	
		    
		    itemViewHolder.contentLayout.addView(itemViewHolder.descText, params8);
		    itemViewHolder.contentLayout.addView(itemViewHolder.noticeText, params9);
		    

		    // The content wraps its height inside a full-size ScrollView, so a long description
		    // scrolls within the row.
		    itemViewHolder.scrollView.addView(itemViewHolder.contentLayout, new ViewGroup.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		    
		    itemViewHolder.scrollView.setScrollContainer(true);
		    itemViewHolder.scrollView.setFocusable(true);
		    
			rootLayout.addView(itemViewHolder.scrollView);
			rootLayout.setTag(itemViewHolder);			
		} else {
			// A recycled row keeps every child view, so each value the bind sets must overwrite
			// what the previous product left.
			itemViewHolder = (ItemViewHolder) rootLayout.getTag();
		}
		
		// Reset on each bind so a recycled row does not keep the previous panel drawable.
		itemViewHolder.panelImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.default_pic_bak));
		
		itemViewHolder.titleText.setText(((Product) items.get(position)).getProductName().toString());

		// The second price row is filled only when both prices are set, so a recycled row is
		// cleared of the previous product's member price first.
		itemViewHolder.memberPriceText.setText("");
		itemViewHolder.memberPriceUnitText.setText("");

		//会员价 only
		if (((Product) items.get(position)).getPrice().toString().trim() == null || 
				((Product) items.get(position)).getPrice().toString().trim().equals("")) {		
			
			if ((((Product) items.get(position)).getPrice2().toString().trim() != null && 
					!((Product) items.get(position)).getPrice2().toString().trim().equals("")) ) {
				itemViewHolder.priceText.setText("会员价：" + ((Product) items.get(position)).getPrice2().toString().trim());
				itemViewHolder.priceUnitText.setText(((Product) items.get(position)).getPriceUnit().toString().trim());
			}
		}
		
		//惊爆价 only
		if (((Product) items.get(position)).getPrice().toString().trim() != null 
				&& !((Product) items.get(position)).getPrice().toString().trim().equals("")) {	
								
				// With only a flash price, the second price row stays empty.
				if (((Product) items.get(position)).getPrice2().toString().trim() == null || 
						((Product) items.get(position)).getPrice2().toString().trim().equals("")) {
							
					itemViewHolder.priceText.setText("惊爆价：" + ((Product) items.get(position)).getPrice().toString().trim());
					itemViewHolder.priceUnitText.setText(((Product) items.get(position)).getPriceUnit().toString().trim());
				}			    
		}
		
		//惊爆价 and 会员价
		if (((Product) items.get(position)).getPrice().toString().trim() != null 
				&& !((Product) items.get(position)).getPrice().toString().trim().equals("")
				&& ((Product) items.get(position)).getPrice2().toString().trim() != null
				&& !((Product) items.get(position)).getPrice2().toString().trim().equals("")) {		
			itemViewHolder.priceText.setText("惊爆价：" + ((Product) items.get(position)).getPrice().toString().trim());
			itemViewHolder.priceUnitText.setText(((Product) items.get(position)).getPriceUnit().toString().trim());
		    itemViewHolder.memberPriceText.setText("会员价：" + ((Product) items.get(position)).getPrice2().toString().trim());
		    itemViewHolder.memberPriceUnitText.setText(((Product) items.get(position)).getPriceUnit().toString().trim());
		}
		
		// The description is parsed as HTML, so its tags render as styling instead of showing as
		// text.
		itemViewHolder.descText.setText(Html.fromHtml(((Product) items.get(position)).getDescription().toString()));
		
		itemViewHolder.noticeText.setText("本海报商品价格、图片、文案如与店内实际不符，请以店内实物为准。");
		
		final String endpointI = Decoder.getInstance().decode(AppConfig.endpointI);
		
		// The remote URL is the decoded endpoint followed directly by the product's imgUrl, with
		// nothing inserted between them.
		String placeholderText = new StringBuilder(String.valueOf(endpointI)).append(((Product) items.get(position)).getImgUrl()).toString();

		// The cache key is the file name without its extension. For example, ".../img/12345.jpg"
		// gives "12345"; a last segment without a dot is taken whole.
		String imgId = FileUtil.getImageName(placeholderText);
		// Cached images are looked up per day: appDataDir, the day number and imgId joined by
		// separators, so "/d", day 3 and "12345" give "/d/3/12345".
		String filePath = new StringBuilder(String.valueOf(AppConfig.appDataDir))
				.append(File.separator).append(ZalnoMexApplication.getDayNumber())
				.append(File.separator).append(imgId).toString();
		
		File imgFile = new File(filePath);
		
		// A file already on disk is shown without network access; otherwise the image loads from
		// the URL.
		if (imgFile.exists()) {
			localImageLoader.display(filePath, itemViewHolder.productImage);
		} else {
			remoteImageLoader.display(placeholderText, itemViewHolder.productImage, 1, 1);
		}
		
	    // A message with what 100 and the product id goes to statsHandler on every bind, so
	    // scrolling back or notifyDataSetChanged sends the same id again.
	    Message message = Message.obtain();
		message.arg1 = ((Product) items.get(position)).getProductId();
		message.what = 100;
		statsHandler.sendMessage(message);
		return rootLayout;
	}

	/**
	 * New products take keys size, size+1 and so on, so newItems must be keyed 0 to length-1;
	 * count is not changed here and must be raised by the caller.
	 */
	public final void appendItems(HashMap newItems) {
		
		int size = items.size();
		int length = newItems.size();
		
		for (int i = 0; i < length; i++) {
			items.put(size + i, (Product) newItems.get(i));
		}	
	}
	
	RelativeLayout rootLayout;
	int count = 0; 
	/**
	 * Created together with this adapter and receives the per-bind product id messages.
	 */
	Handler statsHandler = new GoodsDetailStatsHandler(this);
}
