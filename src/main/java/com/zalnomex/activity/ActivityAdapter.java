package com.zalnomex.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.model.ActivityItem;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.ImageLoader;
import com.zalnomex.util.ThumbnailLoader;
import com.zalnomex.util.FileUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Grid adapter over a caller-supplied map keyed by position. Each bound cell posts its activity
 * id as an event id to ActivityStatsHandler.
 */
final class ActivityAdapter extends BaseAdapter
{
	final CrazyShoppingPromotionActivity activity;
	private ImageLoader imageLoader = new ImageLoader();
	private ThumbnailLoader localImageLoader = new ThumbnailLoader();
	private LayoutInflater inflater;
	private HashMap items;
	Context context;
	Handler handler = new ActivityStatsHandler(this);

	public ActivityAdapter(CrazyShoppingPromotionActivity activity, Context context, HashMap list)
	{
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = list;
	}

	public int getCount() {return this.items.size();}

	public Object getItem(int position) {return this.items.get(Integer.valueOf(position));}

	/**
	 * The row id is the item's activity id, the same value reported in the view event.
	 */
	public long getItemId(int position) {return ((ActivityItem) this.items.get(Integer.valueOf(position))).getId();}

	public View getView(int index, View view, ViewGroup viewGroup)
	{
		String path;
		ActivityImageHolder holder;
		if(view == null)
		{
			holder = new ActivityImageHolder();
			view = inflater.inflate(R.layout.crazyshoppingpromotion_listview, null);
			holder.primaryImage = ((ImageView)view.findViewById(R.id.crazyshopping_listview));
			holder.secondaryImage = ((ImageView)view.findViewById(R.id.img_activity_default));
			
			view.setTag(holder);
		}
		else
		{
			holder = (ActivityImageHolder)view.getTag();
		}
		
		// Reset the second image every time, since recycled views keep whatever the previous item
		// set.
		holder.secondaryImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.activitydefault));
		
		// getImg2Url holds the list image path; a last segment without a "." is taken whole.
		path = ((ActivityItem) this.items.get(Integer.valueOf(index))).getImg2Url();
		final String imgPath = FileUtil.getImageName(path);
		// Same day-based cache layout as ProductAdapter:
		// appDataDir/dayNumber/fileNameWithoutExtension.
		String localPath = AppConfig.appDataDir+File.separator+ZalnoMexApplication.getDayNumber()+File.separator+imgPath;
		
		// Use the copy cached on disk if present, otherwise load it from the remote path
		File f = new File(localPath);
		if(f.exists()) localImageLoader.display(localPath, holder.primaryImage);
		else imageLoader.display(path, holder.primaryImage, 1, 1);
	     
		Message m = Message.obtain();
		m.arg1 = ((ActivityItem) this.items.get(Integer.valueOf(index))).getId();
		m.what = 111;
		handler.sendMessage(m);
		 
		return view;
	}
}
