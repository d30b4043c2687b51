/*
 * Backs the poster list, where each item is a HashMap of string fields such as shopId, Id,
 * companyName, posterTitle, startTime, endTime, fileSize and HaibaoiconUrl. getView builds a fresh
 * row, fills its texts and loads the logo from a local cache file or from the network. It picks
 * the visible button from whether the poster's directory already holds files and whether endTime
 * has passed. The row's listeners read the position from view tags and call back into this adapter
 * for its items and dialogs.
 */
package com.zalnomex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnomex.R;
import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.FileUtil;
import com.zalnomex.util.ImageLoader;
import com.zalnomex.util.ThumbnailLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class PosterListAdapter extends BaseAdapter {
    final HaiBaoDMDownloadActivity activity;
    private LayoutInflater inflater;
    /**
     * Fetches a logo over the network when no local copy exists.
     */
    private ImageLoader remoteImageLoader = new ImageLoader();
    /**
     * Shows a logo from a file already present under appDataDir.
     */
    private ThumbnailLoader localImageLoader = new ThumbnailLoader();
    /**
     * Rows as HashMaps; listeners index into it with the position stored in view tags, so it has
     * to stay aligned with the displayed positions.
     */
    ArrayList items;

    public PosterListAdapter(HaiBaoDMDownloadActivity activity, Context context, ArrayList items) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Builds, without showing, an alert whose OK button uses NoNetworkDialogListener and whose
     * network-settings button uses WirelessSettingsListener.
     */
    AlertDialog createNoNetworkDialog(String message) {
        return new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("温馨提示:").setMessage(message).setPositiveButton("确定", new NoNetworkDialogListener(this))
                .setNegativeButton("设置网络", new WirelessSettingsListener(this)).create();
    }

    /**
     * Builds, without showing, a confirmation alert whose OK button runs ExecuteTaskClickListener
     * with this URL and save path and whose cancel button uses DismissDialogListener.
     */
    AlertDialog createDownloadConfirmDialog(String message, String downloadUrl, String savePath) {
        return new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("温馨提示:").setMessage(message)
                .setPositiveButton("确定", new ExecuteTaskClickListener(this, downloadUrl, savePath))
                .setNegativeButton("取消", new DismissDialogListener(this)).create();
    }

    /**
     * Besides returning the size, appends one Integer 0 to activity.shopList per item on each call
     * and shows activity.titleView only when the list is empty.
     */
    public final int getCount() {
        int size = items.size();
        for (int index = 0; index < size; index++) activity.shopList.add(Integer.valueOf(0));
        if (size == 0) {
            activity.titleView.setVisibility(View.VISIBLE);
            return 0;
        }
        activity.titleView.setVisibility(View.GONE);
        return size;
    }

    /**
     * Returns the boxed position, not the row map; code that needs row data reads items directly.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new row.
        View itemView = inflater.inflate(R.layout.main_listview_item, null);
        TextView tv1 = (TextView) itemView.findViewById(R.id.main_shopname);
        TextView tv2 = (TextView) itemView.findViewById(R.id.postertitle);
        TextView tv3 = (TextView) itemView.findViewById(R.id.timedata);
        ImageView iv1 = (ImageView) itemView.findViewById(R.id.haibao_icon);
        ImageButton downloadButton = (ImageButton) itemView.findViewById(R.id.down_imagebtn);
        ImageButton pauseButton = (ImageButton) itemView.findViewById(R.id.pause_imagebtn);
        ImageButton resumeButton = (ImageButton) itemView.findViewById(R.id.go_on_imagebtn);
        ImageButton viewButton = (ImageButton) itemView.findViewById(R.id.see_imagebtn);
        ProgressBar pb = (ProgressBar) itemView.findViewById(R.id.progressBar4Show);
        TextView tv4 = (TextView) itemView.findViewById(R.id.show_progress_result);
        TextView tv5 = (TextView) itemView.findViewById(R.id.haibao_size_tv);
        // Alpha 112 out of 255 makes the size label's background partly transparent.
        tv5.getBackground().setAlpha(112);
        downloadButton.setBackgroundResource(R.drawable.download_haibao_selecter);
        pauseButton.setBackgroundResource(R.drawable.pause_haibao_selecter);
        resumeButton.setBackgroundResource(R.drawable.goon_haibao_selecter);
        viewButton.setBackgroundResource(R.drawable.show_haibao_selecter);
        // The activity's loaded flag is set as soon as any row is built.
        activity.loaded = true;
        // These position tags are how the click listeners find the row's item.
        downloadButton.setTag(position);
        viewButton.setTag(position);
        iv1.setTag(position);
        pb.setTag(position);
        tv4.setTag(position);
        // Shows "companyName(shopName)" with each part trimmed; "Star " and " East" give
        // "Star(East)".
        tv1.setText(new StringBuilder(String.valueOf(((String) ((HashMap) items.get(position)).get("companyName")).toString().trim())).append("(").append(((String) ((HashMap) items.get(position)).get("shopName")).toString().trim()).append(")").toString());
        // A null or empty HaibaoiconUrl falls back to the default_pic drawable.
        if (((HashMap) items.get(position)).get("HaibaoiconUrl") != null && !((String) ((HashMap) items.get(position)).get("HaibaoiconUrl")).equals("")) {
            String logoUrl = new StringBuilder(String.valueOf(Decoder.getInstance().decode(AppConfig.endpointI))).append((String) ((HashMap) items.get(position)).get("HaibaoiconUrl")).toString();
            // The cache name is the URL's last segment without its extension: ".../img/logo7.png"
            // becomes "logo7"; a last segment without a "." is taken whole.
            String logoName = FileUtil.getImageName(logoUrl);
            // The cache path is appDataDir, a separator and the name from FileUtil.getImageName.
            String localLogoPath = new StringBuilder(String.valueOf(AppConfig.appDataDir)).append(File.separator).append(logoName).toString();
            // A cached logo file is shown if present; otherwise the remote loader fetches logoUrl.
            if (new File(localLogoPath).exists()) localImageLoader.display(localLogoPath, iv1);
            else remoteImageLoader.display(logoUrl, iv1, 1, 1);
        } else {
            iv1.setImageDrawable(activity.getResources().getDrawable(R.drawable.default_pic));
        }
        // An empty posterTitle shows a fixed placeholder text instead.
        if (!((String) ((HashMap) items.get(position)).get("posterTitle")).equals("")) {
            tv2.setText((CharSequence) ((HashMap) items.get(position)).get("posterTitle"));
        } else {
            tv2.setText("暂无海报");
        }
        // Both dates have to be non-empty to show "start至end"; otherwise the text is a single
        // space.
        if (!((String) ((HashMap) items.get(position)).get("startTime")).equals("") && !((String) ((HashMap) items.get(position)).get("endTime")).equals("")) {
            tv3.setText(new StringBuilder(String.valueOf(((String) ((HashMap) items.get(position)).get("startTime")).toString().trim())).append("至").append(((String) ((HashMap) items.get(position)).get("endTime")).toString().trim()).toString());
        } else {
            tv3.setText(" ");
        }
        // The poster directory is appDataDir + shopId/Id/, the same layout DownloadClickListener
        // saves zips into.
        String posterDirPath = new StringBuilder(String.valueOf(AppConfig.appDataDir)).append((String) ((HashMap) items.get(position)).get("shopId")).append(File.separator).append((String) ((HashMap) items.get(position)).get("Id")).append(File.separator).toString();
        File posterDir = new File(posterDirPath);
        // Created here so listFiles always has a directory to read.
        if (!posterDir.exists()) posterDir.mkdirs();
        List files = FileUtil.listFiles(posterDirPath);
        // Files present means the poster is downloaded: download is hidden, the size label is
        // hidden, and view shows unless endTime has passed.
        if (files != null && !files.isEmpty()) {
            if (!((String) ((HashMap) items.get(position)).get("endTime")).toString().equals("")) {
                // Dates are compared as ints and only a strictly earlier end date counts as
                // expired, so a poster that ends today still shows its view button.
                if (HaiBaoDMDownloadActivity.dateToInt((String) ((HashMap) items.get(position)).get("endTime")) < HaiBaoDMDownloadActivity.todayAsInt()) {
                    downloadButton.setVisibility(View.GONE);
                    viewButton.setVisibility(View.GONE);
                } else {
                    downloadButton.setVisibility(View.GONE);
                    viewButton.setVisibility(View.VISIBLE);
                }
            } else {
                downloadButton.setVisibility(View.GONE);
                viewButton.setVisibility(View.VISIBLE);
            }
            tv5.setVisibility(View.GONE);
        } else {
            // No files: an empty or past endTime hides both buttons, and only a current poster
            // offers the download button.
            if (((String) ((HashMap) items.get(position)).get("endTime")).toString().equals("")) {
                downloadButton.setVisibility(View.GONE);
                viewButton.setVisibility(View.GONE);
            } else if (!((String) ((HashMap) items.get(position)).get("endTime")).toString().equals("")) {
                if (HaiBaoDMDownloadActivity.dateToInt((String) ((HashMap) items.get(position)).get("endTime")) < HaiBaoDMDownloadActivity.todayAsInt()) {
                    downloadButton.setVisibility(View.GONE);
                    viewButton.setVisibility(View.GONE);
                } else {
                    downloadButton.setVisibility(View.VISIBLE);
                    viewButton.setVisibility(View.GONE);
                }
            }
            // The size label shows the trimmed fileSize when it is non-empty and is hidden
            // otherwise.
            if (((String) ((HashMap) items.get(position)).get("fileSize")).toString().trim() != null && !((String) ((HashMap) items.get(position)).get("fileSize")).toString().trim().equals("")) {
                tv5.setText(((String) ((HashMap) items.get(position)).get("fileSize")).toString().trim());
            } else {
                tv5.setVisibility(View.GONE);
            }
        }
        // Fresh listeners for each row; they hold this adapter and take the position from the tags
        // set above.
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        viewButton.setOnClickListener(new PosterClickListener(this));
        iv1.setOnClickListener(new DownloadedPosterClickListener(this));
        // List positions are 0 or above, so each row gets a transparent background.
        if (position != -1) {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        return itemView;
    }
}
