/*
 * AsyncTask that gathers the distinct shopId values from activity.items into a comma list and
 * queries the decoded endpointL value through activity.fetchData. The query carries phoneid and
 * shopids parameters, and a non-empty reply yields true. Message 2 is sent when the background
 * work begins. onPostExecute calls mergeItems on true and sends message 3 in every case.
 */
package com.zalnomex.activity;

import android.os.AsyncTask;

import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.DeviceInfo;

import java.util.HashMap;

final class ShopStatusCheckTask extends AsyncTask {
    final HaiBaoDMDownloadActivity activity;

    ShopStatusCheckTask(HaiBaoDMDownloadActivity activity) {
        super();
        this.activity = activity;
    }

    protected final Object doInBackground(Object... args) {
        activity.handler.sendEmptyMessage(2);
        StringBuilder shopIdsBuilder = new StringBuilder();
        int size = activity.items.size();
        // An empty list skips the request and yields false.
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                // compare whole ids so that one id contained in another is not taken as a duplicate
                if (!("," + shopIdsBuilder + ",").contains("," + ((HashMap) activity.items.get(i)).get("shopId") + ",")) {
                    shopIdsBuilder.append((String) ((HashMap) activity.items.get(i)).get("shopId"));
                    // A comma follows each added id except at the last index, so a duplicate last
                    // item leaves a trailing comma that the step below trims; ids 5,7,5 give
                    // "5,7," and then "5,7".
                    if (i != size - 1) shopIdsBuilder.append(",");
                }
            }
            String shopIdsStr = shopIdsBuilder.toString();
            if (shopIdsStr.substring(shopIdsStr.length() - 1, shopIdsStr.length()).equals(","))
                shopIdsStr = shopIdsStr.substring(0, shopIdsStr.length() - 1);
            String url = new StringBuilder(String.valueOf(Decoder.getInstance().decode(AppConfig.endpointL))).append("?phoneid=").append(DeviceInfo.getUuid()).append("&shopids=").append(shopIdsStr).toString();
            String content = activity.fetchData(url);
            // Any non-empty reply counts as needing an update; its content is not parsed here.
            if (!content.equals("")) return true;
        }
        return false;
    }

    protected final void onPostExecute(Object result) {
        Boolean needUpdate = (Boolean) result;
        super.onPostExecute(needUpdate);
        // Unboxing is safe because both return paths give a Boolean.
        if (needUpdate) HaiBaoDMDownloadActivity.mergeItems(activity);
        activity.handler.sendEmptyMessage(3);
    }
}
