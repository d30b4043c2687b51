/*
 * Runnable that reports one poster download on its own thread. It builds a posterload= body
 * holding a JSON-like object with the device UUID, GBK URL-encoded, and the item's Id. It posts
 * this as UTF-8 to the decoded endpointN value.
 */
package com.zalnomex.activity;

import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

final class PosterLoadReporter implements Runnable {
    final DownloadClickListener clickListener;
    private final int position;

    PosterLoadReporter(DownloadClickListener clickListener, int position) {
        this.clickListener = clickListener;
        this.position = position;
    }

    public final void run() {
        String content = Decoder.getInstance().decode(AppConfig.endpointN);
        new StringBuilder();
        StringBuilder phoneInfo = new StringBuilder();
        phoneInfo.append("posterload=");
        phoneInfo.append("{");
        phoneInfo.append("\"phoneid\"");
        phoneInfo.append(":");
        try {
            // If GBK is unavailable the value is skipped and "phoneid": is followed directly by
            // the comma.
            phoneInfo.append("\"" + URLEncoder.encode(DeviceInfo.getUuid(), "GBK") + "\"");
        } catch (UnsupportedEncodingException ex1) {
            ex1.printStackTrace();
        }
        phoneInfo.append(",");
        phoneInfo.append("\"posterid\"");
        phoneInfo.append(":");
        // Reads Id from the adapter's current items when the thread runs, using the position
        // captured at click time.
        phoneInfo.append("\"" + (String) ((HashMap) clickListener.adapter.items.get(position)).get("Id") + "\"");
        phoneInfo.append("}");

        try {
            // A failed post only prints its trace, and the response is not read.
            HttpUtil.postRequest(content, phoneInfo.toString(), "UTF-8");
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
}
