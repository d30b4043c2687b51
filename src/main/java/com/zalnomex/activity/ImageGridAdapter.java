/*
 * Fills a grid with one picture cell per entry of names, loading each picture from the entry of
 * paths at the same index. An empty names array gives zero cells and makes the activity's
 * headerText visible instead. Each cell prefers a file already under appDataDir and otherwise asks
 * the network loader for the decoded endpoint plus the path.
 */
package com.zalnomex.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnomex.R;
import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.ImageLoader;
import com.zalnomex.util.ThumbnailLoader;
import com.zalnomex.util.FileUtil;

import java.io.File;

// 图片展示列表类适配器
final class ImageGridAdapter extends BaseAdapter {
	final ZalnoMexActivity activity;
	private ImageLoader imageLoader = new ImageLoader();
	private ThumbnailLoader localImageLoader = new ThumbnailLoader();
	private LayoutInflater inflater;
	private String[] names;
	private String[] paths;
	/**
	 * This field is shared across calls and is left pointing at the holder of the last cell bound.
	 */
	ImageHolder holder;

	public ImageGridAdapter(ZalnoMexActivity activity, Context context,
			String[] names, String[] paths) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.names = names;
		this.paths = paths;
	}

	@Override
	public final int getCount() {
		int i = 0;
		// getCount toggles headerText as a side effect, every time the grid asks for the count.
		if (names.length == 0) {
			this.activity.headerText.setVisibility(View.VISIBLE);
		} else {
			this.activity.headerText.setVisibility(View.GONE);
			i = names.length;
		}
		return i;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid
		// unneccessary calls
		// to findViewById() on each row
		if (convertView == null) {
			holder = new ImageHolder();
			convertView = inflater.inflate(R.layout.main_grid_item, null);
			this.holder.photo = (ImageView) convertView
					.findViewById(R.id.main_grid_item_iv);

			holder.badge = (ImageView) convertView.findViewById(R.id.main_grid_item_iv_light);

			AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			convertView.setLayoutParams(localLayoutParams);
			convertView.setTag(holder);
			// Set only when a new cell is inflated, not when one is reused.
			activity.needsReload = true;
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		// The badge is set again on every bind, recycled cells included.
		holder.badge.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.detail_light));
		String imageUrl;
		String imageFolder;
		// paths must have at least as many entries as names. Any exception in this block, such as
		// from a short paths array, is dropped, and the cell shows whatever picture it already
		// had.
		if (names.length != 0) {
			try {
				// Example: the decoded endpoint plus "a/b/pic.jpg" gives the name "pic" (between
				// the last slash and the last dot), looked up as appDataDir/pic. A last segment
				// without a dot is taken whole.
				imageUrl = Decoder.getInstance().decode(AppConfig.endpointI)
						+ paths[position];

				// 截取图片名称并拼接路径
				imageFolder = FileUtil.getImageName(imageUrl);

				// 拼接本地存储路径
				String localPath = AppConfig.appDataDir + File.separator
						+ imageFolder;

				// 判断当前要获取的图片地址是否存在
				File localImageFile = new File(localPath);

				if (localImageFile.exists()) {
					localImageLoader.display(localPath, holder.photo);
				} else {
					imageLoader.display(imageUrl, holder.photo, 1, 1);
				}
			} catch (Exception e) {

			}
		}
		return convertView;
	}
}
