/*
 * Adapter that builds one scrolling card for each entry of the shared ZiXunActivity.pushMessages
 * list, reading each entry as string fields by key. Every getView call builds a new view tree in
 * code and sizes the image and text from screenWidth and screenDensity against an 800-wide
 * baseline. It then fills the tree: the image comes from a cached file in appDataDir when one
 * exists and from the network otherwise. Each text falls back to fixed text when its field is null
 * or the literal "null". The adapter keeps no copy of the list, so its count and rows follow the
 * list's current contents.
 */
package com.zalnomex.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnomex.R;
import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.FileUtil;
import com.zalnomex.util.ImageLoader;
import com.zalnomex.util.ThumbnailLoader;
import com.zalnomex.widget.TextViewMultilineEllipse;

import java.io.File;
import java.util.HashMap;

public final class ActivityListAdapter extends BaseAdapter {
	
	final ZiXunActivity activity;
	final Context context;
	public LayoutInflater inflater;
	/**
	 * getView uses two loaders: remoteLoader for images fetched by URL and localLoader for files
	 * already in appDataDir.
	 */
	private ImageLoader remoteLoader = new ImageLoader();
	private ThumbnailLoader localLoader = new ThumbnailLoader();
	/**
	 * Holds only the row built by the most recent getView call; each call overwrites it.
	 */
	RelativeLayout rootView;
	float density;
	
	public ActivityListAdapter(ZiXunActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		density = this.context.getResources().getDisplayMetrics().density;
	}

	@Override
	public int getCount() {
		// Reads the static list directly, so the adapter must be notified after the list changes,
		// before the list view asks for rows again.
		return ZiXunActivity.pushMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return ZiXunActivity.pushMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id moves to a different entry when entries are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The recycled convertView is not reused, because the next statement replaces it and each
		// call returns a fresh tree. The cast still requires any recycled view passed in to be a
		// RelativeLayout.
		rootView = (RelativeLayout) convertView;
		rootView = new RelativeLayout(context);
		
		ScrollView sview = new ScrollView(context);
		sview.setFocusable(true);
		sview.setEnabled(true);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		sview.setLayoutParams(layoutParams);
		
		// Build the item layout
		RelativeLayout relative = new RelativeLayout(context);
		RelativeLayout.LayoutParams rel_lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		relative.setPadding(0, 0, 0, 10);
		
		// ImageView
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		imageParams.setMargins(3, 0, 3, 0);
		imageParams.addRule(RelativeLayout.ALIGN_TOP);
		imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		final ImageView img = new ImageView(context);
		// Min and max are equal, which fixes the image box size. With screenWidth 800 and
		// screenDensity 1, the height is 800*200*3/2/800 = 300 and the width is 800*440*3/2/800 =
		// 660.
		img.setMinimumHeight((int)(ZiXunActivity.screenWidth*200*3/2/800*ZiXunActivity.screenDensity));
		img.setMinimumWidth((int)(ZiXunActivity.screenWidth*440*3/2/800*ZiXunActivity.screenDensity));
		img.setMaxHeight((int)(ZiXunActivity.screenWidth*200*3/2/800*ZiXunActivity.screenDensity));
		img.setMaxWidth((int)(ZiXunActivity.screenWidth*440*3/2/800*ZiXunActivity.screenDensity));
		// Ids 1000 to 1006 let the RelativeLayout rules stack the parts: image, shop name,
		// subtitle, content, date, phone and image box. They only need to be unique within one
		// row, so every row reuses them.
		img.setId(1000);
		
		RelativeLayout.LayoutParams shopNameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		shopNameParams.setMargins(20, 10, 20, 0);
		shopNameParams.addRule(RelativeLayout.BELOW,1000);
		shopNameParams.addRule(RelativeLayout.ALIGN_LEFT);
		TextView shopName = new TextView(context);
		shopName.setId(1001);
		shopName.setTextColor(Color.rgb(155, 20, 20));
		shopName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// This uses the same scaling as the image: 18 becomes 27 with screenWidth 800 and
		// screenDensity 1. The int cast drops any fraction.
		shopName.setTextSize((int)(ZiXunActivity.screenWidth*18*3/2/800*ZiXunActivity.screenDensity));
		// This runs on every getView call, so selectedIndex ends up as the position of the row
		// built last, which follows scrolling rather than a tap.
		this.activity.selectedIndex = position;
		
		RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		infoParams.addRule(RelativeLayout.BELOW,1001);
		infoParams.addRule(RelativeLayout.ALIGN_LEFT);
		TextView info = new TextView(context);
		info.setId(1002);
		info.setTextColor(Color.rgb(43, 43, 43));
		// Scaled the same way as the shop name: 15 becomes 22 with screenWidth 800 and
		// screenDensity 1, after the int cast.
		info.setTextSize((int)(ZiXunActivity.screenWidth*15*3/2/800*ZiXunActivity.screenDensity));
		info.setGravity(Gravity.FILL_HORIZONTAL);
		info.setPadding(20, 10, 30, 0);
		
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contentParams.addRule(RelativeLayout.BELOW,1002);
		contentParams.addRule(RelativeLayout.ALIGN_LEFT);
		final TextViewMultilineEllipse content = new TextViewMultilineEllipse(context);
		content.setId(1003);
		content.setTextColor(Color.rgb(43, 43, 43));
		content.setTextAppearance(activity,android.R.attr.textAppearanceLarge);
		content.setGravity(Gravity.FILL_HORIZONTAL);
		content.setPadding(20, 5, 30, 5);
		
		RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dateParams.setMargins(20, 30, 20, 0);
		dateParams.addRule(RelativeLayout.BELOW,1003);
		dateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		TextView date = new TextView(context);
		date.setId(1004);
		date.setTextColor(Color.rgb(43, 43, 43));
		// 13 scales to 19 with screenWidth 800 and screenDensity 1, and the phone line uses the
		// same size.
		date.setTextSize((int)(ZiXunActivity.screenWidth*13*3/2/800*ZiXunActivity.screenDensity));
		
		
		RelativeLayout.LayoutParams tellayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tellayoutParams.topMargin = 4;
		tellayoutParams.bottomMargin = 4;
		tellayoutParams.addRule(RelativeLayout.BELOW,1004);
		// The phone line sits under the date and lines up with its left edge, with 4 px above and
		// below.
		tellayoutParams.addRule(RelativeLayout.ALIGN_LEFT,1004);
		TextView shopPhone = new TextView(context);
		shopPhone.setPadding(0, 0, 0, 10);
		shopPhone.setId(1005);
		shopPhone.setTextColor(Color.rgb(43, 43, 43));
		shopPhone.setTextSize((int)(ZiXunActivity.screenWidth*13*3/2/800*ZiXunActivity.screenDensity));
		
		RelativeLayout imageLayout = new RelativeLayout(context);
		imageLayout.setId(1006);
		// imageLayout holds only the image. textLayout is placed below it through id 1006.
		imageLayout.setBackgroundResource(R.drawable.bg_content);
		RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		reLayoutParams.setMargins(10, 10, 10, 5);
		imageLayout.addView(img, imageParams);
		
		RelativeLayout textLayout = new RelativeLayout(context);
		textLayout.setBackgroundResource(R.drawable.bg_content);
		textLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		relLayoutParams.setMargins(10, 5, 10, 10);
		// textLayout goes below imageLayout through id 1006, and both use bg_content, so they
		// appear as two stacked boxes.
		relLayoutParams.addRule(RelativeLayout.BELOW,1006);
		textLayout.addView(shopName, shopNameParams);
		textLayout.addView(info, infoParams);
		textLayout.addView(content, contentParams);
		textLayout.addView(date, dateParams);
		textLayout.addView(shopPhone, tellayoutParams);
		
		relative.addView(imageLayout, reLayoutParams);
		relative.addView(textLayout, relLayoutParams);
		
		sview.addView(relative, rel_lp);
		
		sview.setScrollContainer(true);
		sview.setFocusable(true);
		// The root holds only the scroll view, which in turn holds the image box and the text box
		// inside relative.
		rootView.addView(sview);
		
		// Fill in the data
		// Load the image, from the local cache if present
		
		if (ZiXunActivity.pushMessages.get(position).get("imageurl2") != null && !ZiXunActivity.pushMessages.get(position).get("imageurl2").equals("") && !ZiXunActivity.pushMessages.get(position).get("imageurl2").equals("null")) {
			String url = "";
			// The full address is the decoded endpointI value followed by the imageurl2 path.
			url = Decoder.getInstance().decode(AppConfig.endpointI)+ ZiXunActivity.pushMessages.get(position).get("imageurl2");
			// The cache file name is the text between the last "/" and the last ".", e.g.
			// ".../img/p12.jpg" gives "p12". It is looked up in appDataDir without the extension.
			// A last segment without a "." is taken whole.
			String imageName = FileUtil.getImageName(url);
			// url now holds the local path appDataDir + imageName, so the else branch has to
			// rebuild the remote address.
			url = AppConfig.appDataDir + imageName;
			if (new File(url).exists()) {
				localLoader.display(url, img);
			}else{
				url = Decoder.getInstance().decode(AppConfig.endpointI)+ ZiXunActivity.pushMessages.get(position).get("imageurl2");
				remoteLoader.display(url, img, 1, 1);
			}
		}
		// Company and shop name
		if (ZiXunActivity.pushMessages.get(position).get("companyname") != null && ZiXunActivity.pushMessages.get(position).get("shopname") != null && !ZiXunActivity.pushMessages.get(position).get("shopname").equals("null") && !ZiXunActivity.pushMessages.get(position).get("companyname").equals("null")) {
			shopName.setText(ZiXunActivity.pushMessages.get(position).get("companyname")+"("+ZiXunActivity.pushMessages.get(position).get("shopname")+")");
		}else{
			shopName.setText("");
		}
		
		// Subtitle
		info.setText("\u6d3b\u52a8\u8be6\u60c5\uff1a");
		
		// Content
		if(ZiXunActivity.pushMessages.get(position).get("content") != null && !ZiXunActivity.pushMessages.get(position).get("content").equals("null")){
			content.setText(ZiXunActivity.pushMessages.get(position).get("content"));
		}else{
			content.setText("");
		}
		
		// Time span
		if (ZiXunActivity.pushMessages.get(position).get("endtime") != null && !ZiXunActivity.pushMessages.get(position).get("endtime").equals("null")) {
			date.setText("\u6d3b\u52a8\u65f6\u95f4\uff1a" + FileUtil.formatTime(ZiXunActivity.pushMessages.get(position).get("pushtime")) + "-" + FileUtil.formatTime(ZiXunActivity.pushMessages.get(position).get("endtime")));
		}else{
			date.setText("\u6d3b\u52a8\u65f6\u95f4\uff1a---");
		}
		
		// Shop phone
		if (ZiXunActivity.pushMessages.get(position).get("shoptel") != null && !ZiXunActivity.pushMessages.get(position).get("shoptel").equals("null")) {
			shopPhone.setText("\u95e8\u5e97\u7535\u8bdd\uff1a" + ZiXunActivity.pushMessages.get(position).get("shoptel"));
		}else{
			// A missing or "null" shoptel shows the label with fixed text in place of the number.
			shopPhone.setText("\u95e8\u5e97\u7535\u8bdd\uff1a\u6682\u65e0");
		}
		return rootView;
	}
}
