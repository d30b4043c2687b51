/*
 * Handles a click on a list row's download button. It reads the row index from the button's tag
 * and checks the network type. It then builds a save path from appDataDir, the row's shopId and
 * Id, and the last segment of imageFilesUrl. Depending on the network type it either shows a
 * confirmation dialog or starts a PosterDownloadTask at once, then reports the download on a new
 * thread through PosterLoadReporter.
 */
package com.zalnomex.activity;

import android.view.View;

import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.CounterUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

final class DownloadClickListener implements View.OnClickListener {
    final PosterListAdapter adapter;

    DownloadClickListener(PosterListAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        int tag = (Integer) v.getTag();
        // A network type of Integer.MAX_VALUE only shows the no-network dialog; no path is built
        // and nothing is reported.
        if (CounterUtil.getNetworkType() == Integer.MAX_VALUE) {
            adapter.createNoNetworkDialog("无网络不能下载...").show();
        } else {
            String imageFilesUrl = (String) ((HashMap) adapter.items.get(Integer.valueOf(v.getTag().toString()))).get("imageFilesUrl");
            // Example: appDataDir "/sdcard/app/", shopId "12", Id "34" and imageFilesUrl
            // "/files/a.zip" give "/sdcard/app/12/34/a.zip". No separator is added after
            // appDataDir, so it has to end with one.
            String savePath = AppConfig.appDataDir + (String) ((HashMap) adapter.items.get(Integer.valueOf(v.getTag().toString()))).get("shopId") + File.separator + (String) ((HashMap) adapter.items.get(Integer.valueOf(v.getTag().toString()))).get("Id") + File.separator + imageFilesUrl.substring(imageFilesUrl.lastIndexOf("/") + 1, imageFilesUrl.length());
            // A path whose canonical form leaves appDataDir, such as an Id holding "..", ends the
            // click without a dialog or a report.
            if (!isInsideDir(String.valueOf(AppConfig.appDataDir), savePath)) {
                return;
            }
            // Every network type other than 2147483645 asks for confirmation first; that one value
            // starts the download directly.
            if (CounterUtil.getNetworkType() != 2147483645) {
                adapter.createDownloadConfirmDialog("非WIFI网络，确定下载吗？", Decoder.getInstance().decode(AppConfig.endpointI) + imageFilesUrl, savePath).show();
            } else {
                new PosterDownloadTask(adapter.activity).execute(new String[] { Decoder.getInstance().decode(AppConfig.endpointI) + (String) ((HashMap) adapter.items.get(Integer.valueOf(v.getTag().toString()))).get("imageFilesUrl"), savePath });
            }
            // The report runs in both branches, before the user has answered any confirmation
            // dialog.
            new Thread(new PosterLoadReporter(this, tag)).start();
        }
    }

    /**
     * Resolves both paths with getCanonicalPath and requires the target to start with the base
     * plus a trailing separator, so "/data/app2/x" is not taken as inside "/data/app"; an
     * IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException ex) {
            return false;
        }
    }
}
