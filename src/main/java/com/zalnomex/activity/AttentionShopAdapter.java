/*
 * Backs the company list of AttentionSuperMarketActivity. Each row shows an item's "name" and a
 * logo. The logo is read from a local file when one with the logo's cache name exists under
 * AppConfig.appDataDir; otherwise it is loaded from the decoded endpoint joined with the item's
 * "logourl". Rows are inflated once and then reused through a CompanyItemHolder kept as the view
 * tag. getCount also sets the activity's empty state, so the title text and company list
 * visibility follow each count query.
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
import com.zalnomex.util.ThumbnailLoader;
import com.zalnomex.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

final class AttentionShopAdapter extends BaseAdapter {
    final AttentionSuperMarketActivity activity;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private ThumbnailLoader localImageLoader;
    /**
     * Each element is read as a HashMap with "name" and "logourl" keys; a null "name" throws when
     * its row is drawn.
     */
    private ArrayList items;
    private int selectedPosition;

    AttentionShopAdapter(AttentionSuperMarketActivity attentionSuperMarketActivity, Context context, ArrayList arrayList) {
        super();
        this.imageLoader = new ImageLoader();
        this.localImageLoader = new ThumbnailLoader();
        this.selectedPosition = -1;
        this.activity = attentionSuperMarketActivity;
        this.inflater = LayoutInflater.from(context);
        this.items = arrayList;
        AttentionSuperMarketActivity.stopRefresh(attentionSuperMarketActivity);
    }

    /**
     * With no items it shows the activity's title text, hides its company list and reports 0.
     * Otherwise it hides the title text and returns the size, leaving the list's visibility as it
     * is.
     */
    @Override
    public final int getCount() {
        if (this.items.size() == 0) {
            activity.titleText.setVisibility(View.VISIBLE);
            this.activity.companyList.setVisibility(View.GONE);
        } else {
            this.activity.titleText.setVisibility(View.GONE);
            return this.items.size();
        }
        return 0;
    }

    /**
     * Returns the row index itself, not the item map; row data is read through the items list.
     */
    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CompanyItemHolder holder;
        // A recycled row already carries its holder as tag, so inflation and findViewById run only
        // for new rows.
        if (convertView == null) {
            holder = new CompanyItemHolder(this);
            convertView = this.inflater.inflate(R.layout.attentioncompanyname_listview_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.attention_main_companyname);
            holder.logoView = (ImageView) convertView.findViewById(R.id.attention_companyname_iv);
            convertView.setTag(holder);
        } else {
            holder = (CompanyItemHolder) convertView.getTag();
        }
        holder.nameView.setText(((String) ((HashMap) this.items.get(position)).get("name")).toString());
        // The logo URL is the decoded AppConfig.endpointI value with the item's "logourl"
        // appended; the same URL also gives the local cache file name.
        String logoUrl = String.valueOf(Decoder.getInstance().decode(AppConfig.endpointI)) + ((String) ((HashMap) this.items.get(position)).get("logourl"));
        // The cache name is the last URL segment without its extension: ".../logo/shop12.png"
        // gives "shop12"; a last segment without a '.' is taken whole.
        String tag = FileUtil.getImageName(logoUrl);
        String path = String.valueOf(AppConfig.appDataDir) + File.separator + tag;
        // An existing local file is preferred; the network loader runs only when that file is
        // absent.
        if (new File(path).exists()) {
            this.localImageLoader.display(path, holder.logoView);
        } else {
            this.imageLoader.display(logoUrl, holder.logoView, 1, 1);
        }
        // selectedPosition stays -1 in this class and no row index is -1, so every returned row
        // gets a transparent background.
        if (position != this.selectedPosition) {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}
