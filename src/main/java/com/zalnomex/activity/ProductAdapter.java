/*
 * Grid adapter over the activity's static productItems map, keyed by position. Each bound cell
 * shows the product's price and unit on a translucent label. Its image comes from a disk cache
 * file when one exists and from the decoded image endpoint otherwise. The cell then posts the
 * product id as code 222 to ProductStatsHandler. appendProducts extends the same shared map when
 * later pages arrive.
 */
package com.zalnomex.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnomex.R;
import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.config.Decoder;
import com.zalnomex.model.Product;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.ImageLoader;
import com.zalnomex.util.ThumbnailLoader;
import com.zalnomex.util.FileUtil;

import java.io.File;
import java.util.HashMap;

final class ProductAdapter extends BaseAdapter
{
	final CrazyShoppingPromotionActivity activity;
	private ImageLoader imageLoader = new ImageLoader();
	private ThumbnailLoader localImageLoader = new ThumbnailLoader();
	private LayoutInflater inflater;
	/**
	 * getCount reports this value, and within this class it is assigned only in the constructor,
	 * so products added by appendProducts are not counted by this adapter.
	 */
	int count = 0;
	Handler handler = new ProductStatsHandler(this);

	public ProductAdapter(CrazyShoppingPromotionActivity activity, Context context)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		// The field starts at 0, so count becomes productItems.size() at construction.
		if(count == 0) count = activity.productItems.size(); else count += activity.productItems.size();
	}

	public static void appendProducts(HashMap productsTemp)
	{
		// New entries take keys len to len+len2-1, so existing keys must run from 0 to len-1 and
		// productsTemp must be keyed from 0; for example, 20 loaded plus 10 new fills keys 20 to
		// 29.
		int len = CrazyShoppingPromotionActivity.productItems.size();
		int len2 = productsTemp.size();
		
		for(int i=0; i<len2; i++)
		{
			CrazyShoppingPromotionActivity.productItems.put(len+i, (Product)productsTemp.get(i));
		}
	}
	  
	public int getCount() { return count; }

	public Object getItem(int position) { return activity.productItems.get(Integer.valueOf(position)); }

	public long getItemId(int position) { return ((Product)activity.productItems.get(Integer.valueOf(position))).getProductId(); }

	public View getView(int index, View view, ViewGroup viewGroup)
	{
		String path;
		ItemHolder holder;
		if(view == null)
		{
			holder = new ItemHolder();
			view = inflater.inflate(R.layout.all_promotion_grid_item, null);
			holder.image = ((ImageView)view.findViewById(R.id.all_promotion_grid_item_iv));
			holder.label = ((TextView)view.findViewById(R.id.all_promotion_grid_item_tv));
			
			view.setTag(holder);
		}
		else
		{
			holder = (ItemHolder)view.getTag();
		}
		
		// The label and image are set only when this holds; otherwise a recycled view keeps what
		// it showed for its previous position.
		if(activity.productItems != null && activity.productItems.size() > 0 && !((Product)activity.productItems.get(index)).getPrice().equals(null) && !((Product)activity.productItems.get(index)).getPriceUnit().equals(null) && !((Product)activity.productItems.get(index)).getImg2Url().equals(null))
		{
			// A non-blank price2 is preferred over price, and either is followed by the unit;
			// price2 "8" with unit "/kg" gives "8/kg".
			if(((Product)activity.productItems.get(index)).getPrice2().toString().trim() != null && !((Product)activity.productItems.get(index)).getPrice2().toString().trim().equals(""))holder.label.setText(((Product)activity.productItems.get(Integer.valueOf(index))).getPrice2()+((Product)activity.productItems.get(Integer.valueOf(index))).getPriceUnit());
			else holder.label.setText(((Product)activity.productItems.get(Integer.valueOf(index))).getPrice()+((Product)activity.productItems.get(Integer.valueOf(index))).getPriceUnit());
			
			// Alpha 112 out of 255 makes the label's background translucent.
			holder.label.getBackground().setAlpha(112);
			
			// The remote path is the decoded image endpoint prefix followed by the product's
			// relative image URL.
			path = Decoder.getInstance().decode(AppConfig.endpointI)+((Product)activity.productItems.get(Integer.valueOf(index))).getImg2Url();
			
			// The cache file name is the last path segment without its extension: ".../p123.jpg"
			// gives "p123"; a last segment without a "." is taken whole.
			final String imgPath = FileUtil.getImageName(path);
			// Cache files sit in a subfolder named by ZalnoMexApplication.getDayNumber(), so a
			// different value there finds no earlier files and loads from the remote path.
			String localPath = AppConfig.appDataDir+File.separator+ZalnoMexApplication.getDayNumber()+File.separator+imgPath;
			
			// Use the copy cached on disk if present, otherwise load it from the remote path
			File f = new File(localPath);
			if(f.exists()) localImageLoader.display(localPath, holder.image);
			else imageLoader.display(path, holder.image, 1, 1);
		}
		
		// Sent on every bind, including rebinds while scrolling, so the same product can be
		// reported more than once.
		Message m = Message.obtain();
		m.arg1 = Integer.valueOf(((Product)activity.productItems.get(index)).getProductId()).intValue();
		m.what = 222;
		handler.sendMessage(m);
		
		return view;
	}
}
