/*
 * Runs UI and storage work for CrazyShoppingPromotionActivity, chosen by msg.what. 1 saves
 * msg.arg1 as "CurrentCompanyId" in preferences; 2 and 3 show and hide the loading dialog, and 2
 * is skipped while the dialog is already showing. 4 and 5 show and hide the category layout, 6
 * records today's end time in a JSON list file, and 7 writes msg.obj into a per-day, per-city
 * cache file. Other codes are ignored.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.FileUtil;
import com.zalnomex.util.JsonParser;
import com.zalnomex.util.PreferenceStore;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

final class CrazyShoppingHandler extends Handler {
    final CrazyShoppingPromotionActivity activity;

    CrazyShoppingHandler(CrazyShoppingPromotionActivity crazyShoppingPromotionActivity) {
        this.activity = crazyShoppingPromotionActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("CurrentCompanyId", String.valueOf(msg.arg1));
                return;
            case 2:
                if (!this.activity.loadingDialog.isShowing()) {
                    this.activity.showLoading();
                    return;
                }
                return;
            case 3:
                this.activity.hideLoading();
                return;
            case 4:
                this.activity.categoryLayout.setVisibility(View.VISIBLE);
                return;
            case 5:
                this.activity.categoryLayout.setVisibility(View.GONE);
                return;
            case 6:
                int currentDayId = ZalnoMexApplication.getDayNumber();
                // msg.obj must be a String; it is stored, quoted by JSONObject.quote, as the
                // endtime of today's entry.
                String time = (String) msg.obj;
                String json = FileUtil.readFile(AppConfig.imageCacheDir);
                if (json != null && !json.equals("")) {
                    new ArrayList();
                    ArrayList<HashMap<String, String>> list = JsonParser.toMapList(CrazyShoppingPromotionActivity.getPromotionKeys(), JsonParser.parse(json));
                    // The append drops the last two characters and expects the file to end in
                    // "]}". For example, {"list":[{"id":3,"endtime":"a"}]} with day 4 and time "b"
                    // becomes {"list":[{"id":3,"endtime":"a"},{"id":4,"endtime":"b"}]}.
                    int k = list.size();
                    int i = 0;
                    while (true) {
                        // Stops without writing once an entry's "id" equals today's day number.
                        // The file is rewritten only at the last index without a match, so a file
                        // whose list is empty is left unchanged.
                        if (i < k) {
                            if (Integer.valueOf((String) list.get(i).get("id")).intValue() == currentDayId) {
                                return;
                            } else if (i == k - 1) {
                                // Append this day's entry to the stored list
                                CrazyShoppingPromotionActivity.saveToFile(String.valueOf(json.substring(0, json.length() - 2)) + ",{\"id\":" + currentDayId + ",\"endtime\":" + JSONObject.quote(time) + "}]}");
                            }
                            i++;
                        } else {
                            return;
                        }
                    }
                } else {
                    // A missing or empty file starts a new list holding only today's entry.
                    CrazyShoppingPromotionActivity.saveToFile("{\"list\":[{\"id\":" + currentDayId + ",\"endtime\":" + JSONObject.quote(time) + "}]}");
                    return;
                }
            case 7:
                // The path is appDataDir/<day number>/<currentCity>. A failed create is only
                // logged, and writeFile is still called with the text of msg.obj.
                String cacheFilePath = String.valueOf(AppConfig.appDataDir) + File.separator + ZalnoMexApplication.getDayNumber() + File.separator + PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("currentCity", "");
                if (!new File(cacheFilePath).exists()) {
                    try {
                        new File(cacheFilePath).createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                FileUtil.writeFile(cacheFilePath, String.valueOf(msg.obj));
                return;
            default:
                return;
        }
    }
}
