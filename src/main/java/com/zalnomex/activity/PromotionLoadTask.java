/*
 * Fetches promotion data for the current company, city and poster and caches it. run builds a GET
 * URL and keeps it in activity.responseJson. It stores the response text in activity.promotionJson
 * and writes that text to a file named by the current city under a folder named by the company id.
 */
package com.zalnomex.activity;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.FileUtil;
import com.zalnomex.util.HttpUtil;
import com.zalnomex.util.PreferenceStore;

import java.io.File;

final class PromotionLoadTask implements Runnable {
    final CrazyShoppingPromotionActivity activity;

    PromotionLoadTask(CrazyShoppingPromotionActivity crazyShoppingPromotionActivity) {
        this.activity = crazyShoppingPromotionActivity;
    }

    @Override
    public final void run() {
        // Query values are appended as read, and an unset city code gives an empty parameter, as
        // in ...?companyid=5&citycode=&posterid=...
        StringBuilder append = new StringBuilder(String.valueOf(Decoder.getInstance().decode(AppConfig.endpointQ))).append("?companyid=").append(ZalnoMexApplication.getIdList()[ZalnoMexApplication.getCurrentIndex()]).append("&citycode=").append(PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("currentCityCode", "")).append("&posterid=").append(CrazyShoppingPromotionActivity.promotionInfo.getPosterId()).append("&localstate=").append(CrazyShoppingPromotionActivity.promotionInfo.getLocalState());
        this.activity.responseJson = append.toString();
        try {
            // If the request throws, nothing is written, so the cache file keeps its content.
            this.activity.promotionJson = HttpUtil.sendRequest(this.activity.responseJson, "GET", "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The path is AppConfig.appRootDir followed directly by the company id, then a separator
        // and the "currentCity" preference.
        FileUtil.writeFile(String.valueOf(AppConfig.appRootDir) + ZalnoMexApplication.getIdList()[ZalnoMexApplication.getCurrentIndex()] + File.separator + PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("currentCity", ""), this.activity.promotionJson);
    }
}
