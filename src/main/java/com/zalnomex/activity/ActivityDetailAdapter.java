/*
 * Builds one full-page scrollable view per entry of a position-keyed map of activity items and
 * reports each bound item to a stats handler. getView creates the view tree only when no recycled
 * view is passed, and keeps an ActivityDetailViews holder in the view's tag so later binds reuse
 * it. Each bind sets the HTML title, loads the logo from a per-day local file if one exists or
 * else from the item's URL, and sends a message with the item's id. All sizes scale the activity's
 * static screen height against an 800-pixel reference.
 */
package com.zalnomex.activity;

import android.content.Context;
import android.graphics.Color;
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
import com.zalnomex.model.ActivityItem;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.ImageLoader;
import com.zalnomex.util.ThumbnailLoader;
import com.zalnomex.util.FileUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Adapter whose items map must hold ActivityItem values under Integer keys 0 to size-1, because
 * getView looks each position up by boxed key.
 */
final class ActivityDetailAdapter extends BaseAdapter
{

	final ActivityDetailActivity	activity;
	private ImageLoader	imageLoader;
	final Context	context;
	/**
	 * Keyed by Integer position; getCount uses its size, so the keys must run without gaps from 0
	 * or some positions will find no item.
	 */
	private HashMap	 items;
	/**
	 * Overwritten on every getView call and returned from it, so it only ever refers to the view
	 * bound last.
	 */
	RelativeLayout itemLayout;
	/**
	 * A PromotionStatsHandler bound to this adapter; it receives one message for each bind.
	 */
	Handler		 handler;
	/**
	 * Used only for images already saved on disk; imageLoader handles images fetched by URL.
	 */
	private ThumbnailLoader	imageCache;

	public ActivityDetailAdapter(final ActivityDetailActivity mainactivity, final Context context, final HashMap items)
	{
		super();
		activity = mainactivity;
		imageLoader = new ImageLoader();
		imageCache = new ThumbnailLoader();
		handler = new PromotionStatsHandler(this);
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(final int position)
	{
		// Returns the boxed position, not the ActivityItem; callers must read items themselves.
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(final int i)
	{
		return i;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent)
	{
		// A new holder is built on every call, but on the reuse path it is replaced by the one in
		// the recycled view's tag.
		ActivityDetailViews viewHolder = new ActivityDetailViews(activity);
		// The cast holds because this adapter only ever returns RelativeLayouts.
		itemLayout = (RelativeLayout) convertView;
		if (this.itemLayout == null)
		{
			this.itemLayout = new RelativeLayout(context);
			viewHolder.scrollView = new ScrollView(context, null);
			viewHolder.scrollView.setFocusable(true);
			viewHolder.scrollView.setEnabled(true);
			// -1 is MATCH_PARENT, so the scroll view fills the item in both directions.
			final RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
					-1, -1);
			viewHolder.scrollView.setLayoutParams(scrollParams);
			viewHolder.contentLayout = new RelativeLayout(context);
			viewHolder.contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			viewHolder.pictureView = new ImageView(context);
			// The multiplications run before the division, so 3/2 is not truncated. At a screen
			// height of 800 and a density of 1.5 the factor is 800*3/2/(800*1.5) = 1, so the
			// minimum height is 366 pixels.
			viewHolder.pictureView.setMinimumHeight((int) (ActivityDetailActivity.screenHeight * 366 * 3 / 2 / (800F * ActivityDetailActivity.density)));
			viewHolder.pictureView.setMinimumWidth((int) (ActivityDetailActivity.screenHeight * 420 * 3 / 2 / (800F * ActivityDetailActivity.density)));
			viewHolder.pictureView.setMaxHeight((int) (ActivityDetailActivity.screenHeight * 360 * 3 / 2 / (800F * ActivityDetailActivity.density)));
			viewHolder.pictureView.setMaxWidth((int) (ActivityDetailActivity.screenHeight * 420 * 3 / 2 / (800F * ActivityDetailActivity.density)));
			final RelativeLayout.LayoutParams pictureParams = new RelativeLayout.LayoutParams(
					(int) (ActivityDetailActivity.screenHeight * 448 * 3 / 2 / (800F * ActivityDetailActivity.density)), (int) (ActivityDetailActivity.screenHeight * 348 * 3 / 2
							/ (800F * ActivityDetailActivity.density)));
			pictureParams.addRule(RelativeLayout.ALIGN_TOP);
			pictureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			pictureParams.setMargins(
					(int) (ActivityDetailActivity.screenHeight * 40 * 3 / 2 / (800F * ActivityDetailActivity.density)),
					(int) (ActivityDetailActivity.screenHeight * 40 * 3 / 2 / (800F * ActivityDetailActivity.density)),
					(int) (ActivityDetailActivity.screenHeight * 40 * 3 / 2 / (800F * ActivityDetailActivity.density)), 0);
			viewHolder.imageView = new MyImageView(context);
			// These divide by activity.screenWidth, which holds the display density.
			viewHolder.imageView.setMinimumHeight((int) (ActivityDetailActivity.screenHeight * 374 * 3 / 2 / (800F * activity.screenWidth)));
			viewHolder.imageView.setMinimumWidth((int) (ActivityDetailActivity.screenHeight * 424 * 3 / 2 / (800F * activity.screenWidth)));
			viewHolder.imageView.setMaxHeight((int) (ActivityDetailActivity.screenHeight * 376 * 3 / 2 / (800F * activity.screenWidth)));
			viewHolder.imageView.setMaxWidth((int) (ActivityDetailActivity.screenHeight * 420 * 3 / 2 / (800F * activity.screenWidth)));
			final RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
					(int) (ActivityDetailActivity.screenHeight * 370 * 3 / 2 / (800F * ActivityDetailActivity.density)), (int) (ActivityDetailActivity.screenHeight * 370 * 3 / 2
							/ (800F * ActivityDetailActivity.density)));
			imageParams.addRule(RelativeLayout.ALIGN_TOP);
			imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			imageParams.setMargins((int) (ActivityDetailActivity.screenHeight * 40 * 3 / 2 / (800F * activity.screenWidth)),
					(int) (ActivityDetailActivity.screenHeight * 30 * 3 / 2 / (800F * activity.screenWidth)), (int) (ActivityDetailActivity.screenHeight * 40 * 3 / 2 / (800F * activity.screenWidth)), 0);
			viewHolder.logoView = new ImageView(context);
			// The title's BELOW rule points at this id, so changing it here means changing that
			// rule too.
			viewHolder.logoView.setId(1001);
			viewHolder.logoView.setMinimumHeight((int) (ActivityDetailActivity.screenHeight * 366 * 3 / 2 / (800F * activity.screenWidth)));
			viewHolder.logoView.setMinimumWidth((int) (ActivityDetailActivity.screenHeight * 420 * 3 / 2 / (800F * activity.screenWidth)));
			viewHolder.logoView.setMaxHeight((int) (ActivityDetailActivity.screenHeight * 360 * 3 / 2 / (800F * activity.screenWidth)));
			viewHolder.logoView.setMaxWidth((int) (ActivityDetailActivity.screenHeight * 420 * 3 / 2 / (800F * activity.screenWidth)));
			final RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
					(int) (ActivityDetailActivity.screenHeight * 448 * 3 / 2 / (800F * ActivityDetailActivity.density)), (int) (ActivityDetailActivity.screenHeight * 348 * 3 / 2
							/ (800F * ActivityDetailActivity.density)));
			logoParams.addRule(RelativeLayout.ALIGN_TOP);
			logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			logoParams.setMargins((int) (ActivityDetailActivity.screenHeight * 40 * 3 / 2 / (800F * activity.screenWidth)),
					(int) (ActivityDetailActivity.screenHeight * 40 * 3 / 2 / (800F * activity.screenWidth)), (int) (ActivityDetailActivity.screenHeight * 40 * 3 / 2 / (800F * activity.screenWidth)), 0);
			// Title text sits below the logo view (id 1001)
			final RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels and, unlike the other offsets, are not scaled by screen
			// height.
			titleParams.setMargins(40, 50, 30, 0);
			titleParams.addRule(RelativeLayout.BELOW, 1001);
			viewHolder.titleView = new TextView(context);
			viewHolder.titleView.setId(1002);
			viewHolder.titleView.setTextColor(Color.BLACK);
			// The scaled value is passed to setTextSize(float), which reads it in scaled pixels.
			viewHolder.titleView.setTextSize((int) (ActivityDetailActivity.screenHeight * 18 * 3 / 2 / (800F * activity.screenWidth)));
			// RelativeLayout draws children in the order they are added, so where they overlap the
			// logo draws over the image, and the image over the picture.
			viewHolder.contentLayout.addView(viewHolder.pictureView, pictureParams);
			viewHolder.contentLayout.addView(viewHolder.imageView, imageParams);
			viewHolder.contentLayout.addView(viewHolder.logoView, logoParams);
			viewHolder.contentLayout.addView(viewHolder.titleView, titleParams);
			viewHolder.scrollView.addView(viewHolder.contentLayout,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			viewHolder.scrollView.setScrollContainer(true);
			viewHolder.scrollView.setFocusable(true);
			this.itemLayout.addView(viewHolder.scrollView);
			// The holder is stored in the tag so the else branch below can recover the same child
			// views from a recycled item.
			this.itemLayout.setTag(viewHolder);
		} else
		{
			viewHolder = (ActivityDetailViews) this.itemLayout.getTag();
		}
		// pictureView only ever shows this default drawable; it is set again on every bind,
		// recycled views included.
		viewHolder.pictureView.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.default_pic_bak));
		// The item's detail is parsed as HTML, so tags in it style the title instead of showing as
		// text.
		viewHolder.titleView.setText(Html.fromHtml(((ActivityItem) items.get(Integer.valueOf(position))).getDetail().toString()));
		final String imageUrl = ((ActivityItem) items.get(Integer.valueOf(position))).getImgUrl();
		// File name between the last '/' and the last '.'
		final String imageName = FileUtil.getImageName(imageUrl);
		// The path is appDataDir/<day number>/<image name>. For a URL ending in /banner.jpg on day
		// 12 this gives appDataDir/12/banner. A copy saved under a different day number is not
		// found, so the URL is used instead.
		final String localPath = (new StringBuilder(String.valueOf(AppConfig.appDataDir))).append(File.separator)
				.append(ZalnoMexApplication.getDayNumber()).append(File.separator).append(imageName).toString();
		// Use the locally stored copy if present, otherwise load from the URL
		if (new File(localPath).exists())
		{
			imageCache.display(localPath, viewHolder.logoView);
		} else
		{
			imageLoader.display(imageUrl, viewHolder.logoView, 1, 1);
		}
		// Every bind, including a rebind while scrolling, sends the item's activity id as arg1 with
		// what 100 to PromotionStatsHandler.
		final Message message = Message.obtain();
		// The receiving handler gets the id as arg1; what 100 marks the message kind.
		message.arg1 = ((ActivityItem) items.get(Integer.valueOf(position))).getId();
		message.what = 100;
		handler.sendMessage(message);
		return itemLayout;
	}
}
