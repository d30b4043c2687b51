/*
 * Toggles whether the tapped shop row is followed. The row index comes from the clicked view's
 * tag, and the shop's id from adapter.items is matched against the activity's attentionShops list.
 * A match unfollows: every entry with that shop id is dropped and its local folder is deleted in
 * the background. No match follows: a new entry built from the row is inserted. Either way the
 * list is saved as JSON under "UserAttentionShopsJsonData" and read back. A request text then goes
 * to the activity's handler with what 4, and the icon, hint text and close button are updated.
 */
package com.zalnomex.activity;

import android.os.Message;
import android.view.View;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.JsonParser;
import com.zalnomex.util.PreferenceStore;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

final class ShopAttentionClickListener implements View.OnClickListener {
    /**
     * Supplies the tapped row's data (items) and the AttentionSuperMarketActivity whose list,
     * handler and views are changed.
     */
    final SuperMarketAdapter adapter;
    /**
     * Its imageView receives the followed or normal icon for the tapped row.
     */
    private final ShopViewHolder viewHolder;

    ShopAttentionClickListener(SuperMarketAdapter adapter2, ShopViewHolder viewHolder2) {
        this.adapter = adapter2;
        this.viewHolder = viewHolder2;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view's tag must be an Integer row index into adapter.items; any other tag
        // throws ClassCastException.
        int positon = ((Integer) v.getTag()).intValue();
        // Ids are stored as strings and compared as ints, so "012" and "12" match; Integer.valueOf
        // throws on a null or non-numeric id.
        int shopId = Integer.valueOf((String) ((HashMap) this.adapter.items.get(positon)).get("id")).intValue();
        // An empty list skips the scan and goes straight to the add at the end of the method.
        if (this.adapter.activity.attentionShops.size() != 0) {
            // Saved entries are compared by "shopId" only. The first match unfollows and returns,
            // and reaching the last entry without a match follows, so one of the two branches runs
            // for a non-empty list.
            for (int i = 0; i < this.adapter.activity.attentionShops.size(); i++) {
                int savedShopId = Integer.valueOf((String) ((HashMap) this.adapter.activity.attentionShops.get(i)).get("shopId")).intValue();
                if (savedShopId == shopId) {
                    // Shop is already followed: remove it and cancel the attention
                    this.viewHolder.imageView.setBackgroundResource(R.drawable.attention_normal);
                    // Read by the same "id" key as shopId, so this is the tapped shop's id again.
                    int posterId = Integer.valueOf((String) ((HashMap) this.adapter.items.get(positon)).get("id")).intValue();
                    ArrayList<HashMap<String, String>> subjectItems = new ArrayList<>();
                    // Every entry whose shopId equals it is dropped, duplicates included; the
                    // others keep their order in subjectItems.
                    for (int j = 0; j < this.adapter.activity.attentionShops.size(); j++) {
                        if (posterId != Integer.valueOf((String) ((HashMap) this.adapter.activity.attentionShops.get(j)).get("shopId")).intValue()) {
                            subjectItems.add((HashMap) this.adapter.activity.attentionShops.get(j));
                        } else {
                            // The dropped entry's folder is appDataDir followed by its shopId, a
                            // separator, its "Id" and a trailing separator. For example, shopId 12
                            // and Id 7 give <appDataDir>12/7/ with "/" as separator.
                            String str = String.valueOf(AppConfig.appDataDir) + ((String) ((HashMap) this.adapter.activity.attentionShops.get(j)).get("shopId")) + File.separator + ((String) ((HashMap) this.adapter.activity.attentionShops.get(j)).get("Id")) + File.separator;
                            // Each folder is deleted on its own new thread and the click handler
                            // does not wait, so files may still exist after the list has been
                            // saved.
                            new Thread(new FileDeleteRunnable(this, str)).start();
                        }
                    }
                    // The same list object is cleared and refilled with the kept entries before
                    // the JSON is built from the adapter.
                    this.adapter.activity.attentionShops.clear();
                    for (int j2 = 0; j2 < subjectItems.size(); j2++) {
                        this.adapter.activity.attentionShops.add(subjectItems.get(j2));
                    }
                    subjectItems.clear();
                    // Saves the new list in PreferenceStore, and the next lines parse it back.
                    // attentionShops thus becomes a new list holding what was saved, read with the
                    // keys from getAttentionFields.
                    PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("UserAttentionShopsJsonData", SuperMarketAdapter.buildAttentionJson(this.adapter));
                    AttentionSuperMarketActivity attentionSuperMarketActivity = this.adapter.activity;
                    AttentionSuperMarketActivity attentionSuperMarketActivity2 = this.adapter.activity;
                    attentionSuperMarketActivity.attentionShops = JsonParser.toMapList(AttentionSuperMarketActivity.getAttentionFields(), JsonParser.parse(PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("UserAttentionShopsJsonData", "")));
                    // The request text is a prefix plus a hand-built body, like
                    // cancelattention={"phoneid":"<uuid>","companyid":"3","companyname":"...","shopid":"12","shopname":"..."};
                    // ids and the UUID go in as read.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("cancelattention={");
                    stringBuilder.append("\"phoneid\":");
                    stringBuilder.append("\"" + DeviceInfo.getUuid() + "\",");
                    stringBuilder.append("\"companyid\":");
                    stringBuilder.append("\"" + ((String) ((HashMap) this.adapter.items.get(positon)).get("companyid")) + "\",");
                    stringBuilder.append("\"companyname\":");
                    try {
                        // Names are URL-encoded in GBK, so spaces become "+" and quotes and
                        // non-ASCII bytes become %XX: "Fresh Mart" gives "Fresh+Mart". If GBK is
                        // unsupported, the field and its trailing text are left out.
                        stringBuilder.append("\"" + URLEncoder.encode((String) ((HashMap) this.adapter.items.get(positon)).get("companyname"), "GBK") + "\",");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    stringBuilder.append("\"shopid\":");
                    stringBuilder.append("\"" + ((String) ((HashMap) this.adapter.items.get(positon)).get("id")) + "\",");
                    stringBuilder.append("\"shopname\":");
                    try {
                        stringBuilder.append("\"" + URLEncoder.encode((String) ((HashMap) this.adapter.items.get(positon)).get("name"), "GBK") + "\"}");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The text goes to the activity's handler as what 4 in obj; only the prefix
                    // tells the cancel request apart from the follow request.
                    Message message = Message.obtain();
                    message.obj = stringBuilder.toString();
                    message.what = 4;
                    this.adapter.activity.handler.sendMessage(message);
                    // After the last followed shop is removed, the hint text and close button are
                    // hidden.
                    if (this.adapter.activity.attentionShops.isEmpty()) {
                        this.adapter.activity.hintText.setVisibility(View.INVISIBLE);
                        this.adapter.activity.closeButton.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
                // Reached only on the last index after no entry matched, so the tapped shop is not
                // followed yet.
                if (savedShopId != shopId && this.adapter.activity.attentionShops.size() - 1 == i) {
                    // Shop not followed yet: add it and send the attention
                    this.viewHolder.imageView.setBackgroundResource(R.drawable.attention__pressed);
                    if (this.adapter.activity.attentionShops.size() == 0) {
                        HashMap<String, String> paramHashMap = new HashMap<>();
                        paramHashMap.put("Id", "");
                        paramHashMap.put("posterTitle", "");
                        paramHashMap.put("companyId", (String) ((HashMap) this.adapter.items.get(positon)).get("companyid"));
                        paramHashMap.put("companyName", (String) ((HashMap) this.adapter.items.get(positon)).get("companyname"));
                        paramHashMap.put("shopId", (String) ((HashMap) this.adapter.items.get(positon)).get("id"));
                        paramHashMap.put("shopName", (String) ((HashMap) this.adapter.items.get(positon)).get("name"));
                        paramHashMap.put("startTime", "");
                        paramHashMap.put("endTime", "");
                        paramHashMap.put("HaibaoiconUrl", "");
                        paramHashMap.put("imageFilesUrl", "");
                        paramHashMap.put("fileSize", "");
                        this.adapter.activity.attentionShops.add(0, paramHashMap);
                    } else if (this.adapter.activity.attentionShops.size() > 0) {
                        // The list is non-empty here, so the new entry is added through this loop;
                        // size is read before insertion.
                        int newShopId = Integer.valueOf((String) ((HashMap) this.adapter.items.get(positon)).get("id")).intValue();
                        int size = this.adapter.activity.attentionShops.size();
                        for (int j = 0; j < size; j++) {
                            // Each existing entry is compared by shopId, and a match stops the
                            // loop without adding.
                            int existingShopId = Integer.valueOf((String) ((HashMap) this.adapter.activity.attentionShops.get(j)).get("shopId")).intValue();
                            if (newShopId == existingShopId) {
                                break;
                            }
                            // At the last index with no match, the entry goes one place before the
                            // current last entry rather than at the end: [A,B,C] becomes
                            // [A,B,D,C].
                            if (newShopId != existingShopId && size - 1 == j) {
                                // A new entry carries only the company and shop ids and names from
                                // the row; Id, posterTitle, the times, the URLs and fileSize are
                                // empty strings.
                                HashMap<String, String> paramHashMap2 = new HashMap<>();
                                paramHashMap2.put("Id", "");
                                paramHashMap2.put("posterTitle", "");
                                paramHashMap2.put("companyId", (String) ((HashMap) this.adapter.items.get(positon)).get("companyid"));
                                paramHashMap2.put("companyName", (String) ((HashMap) this.adapter.items.get(positon)).get("companyname"));
                                paramHashMap2.put("shopId", (String) ((HashMap) this.adapter.items.get(positon)).get("id"));
                                paramHashMap2.put("shopName", (String) ((HashMap) this.adapter.items.get(positon)).get("name"));
                                paramHashMap2.put("startTime", "");
                                paramHashMap2.put("endTime", "");
                                paramHashMap2.put("HaibaoiconUrl", "");
                                paramHashMap2.put("imageFilesUrl", "");
                                paramHashMap2.put("fileSize", "");
                                this.adapter.activity.attentionShops.add(this.adapter.activity.attentionShops.size() - 1, paramHashMap2);
                            }
                        }
                    }
                    // Uses the same save-then-reload step as the cancel path, so attentionShops
                    // again becomes the list parsed from the stored JSON.
                    PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("UserAttentionShopsJsonData", SuperMarketAdapter.buildAttentionJson(this.adapter));
                    AttentionSuperMarketActivity attentionSuperMarketActivity5 = this.adapter.activity;
                    AttentionSuperMarketActivity attentionSuperMarketActivity6 = this.adapter.activity;
                    attentionSuperMarketActivity5.attentionShops = JsonParser.toMapList(AttentionSuperMarketActivity.getAttentionFields(), JsonParser.parse(PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("UserAttentionShopsJsonData", "")));
                    // Same layout as the cancel text, but with the attentionShop= prefix.
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append("attentionShop={");
                    stringBuilder3.append("\"phoneid\":");
                    stringBuilder3.append("\"" + DeviceInfo.getUuid() + "\",");
                    stringBuilder3.append("\"companyid\":");
                    stringBuilder3.append("\"" + ((String) ((HashMap) this.adapter.items.get(positon)).get("companyid")) + "\",");
                    stringBuilder3.append("\"companyname\":");
                    try {
                        stringBuilder3.append("\"" + URLEncoder.encode((String) ((HashMap) this.adapter.items.get(positon)).get("companyname"), "GBK") + "\",");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    stringBuilder3.append("\"shopid\":");
                    stringBuilder3.append("\"" + ((String) ((HashMap) this.adapter.items.get(positon)).get("id")) + "\",");
                    stringBuilder3.append("\"shopname\":");
                    try {
                        stringBuilder3.append("\"" + URLEncoder.encode((String) ((HashMap) this.adapter.items.get(positon)).get("name"), "GBK") + "\"}");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Message message3 = Message.obtain();
                    message3.obj = stringBuilder3.toString();
                    message3.what = 4;
                    this.adapter.activity.handler.sendMessage(message3);
                    // A followed shop now exists, so the hint text and close button are shown.
                    this.adapter.activity.hintText.setVisibility(View.VISIBLE);
                    this.adapter.activity.closeButton.setVisibility(View.VISIBLE);
                    return;
                }
            }
            return;
        }
        // Reached only when attentionShops was empty at the start, since every non-empty case
        // returns above; the tapped shop becomes the single entry at index 0.
        this.viewHolder.imageView.setBackgroundResource(R.drawable.attention__pressed);
        if (this.adapter.activity.attentionShops.size() == 0) {
            HashMap<String, String> paramHashMap3 = new HashMap<>();
            paramHashMap3.put("Id", "");
            paramHashMap3.put("posterTitle", "");
            paramHashMap3.put("companyId", (String) ((HashMap) this.adapter.items.get(positon)).get("companyid"));
            paramHashMap3.put("companyName", (String) ((HashMap) this.adapter.items.get(positon)).get("companyname"));
            paramHashMap3.put("shopId", (String) ((HashMap) this.adapter.items.get(positon)).get("id"));
            paramHashMap3.put("shopName", (String) ((HashMap) this.adapter.items.get(positon)).get("name"));
            paramHashMap3.put("startTime", "");
            paramHashMap3.put("endTime", "");
            paramHashMap3.put("HaibaoiconUrl", "");
            paramHashMap3.put("imageFilesUrl", "");
            paramHashMap3.put("fileSize", "");
            this.adapter.activity.attentionShops.add(0, paramHashMap3);
        } else if (this.adapter.activity.attentionShops.size() > 0) {
            int newShopId = Integer.valueOf((String) ((HashMap) this.adapter.items.get(positon)).get("id")).intValue();
            int companyId = Integer.valueOf((String) ((HashMap) this.adapter.items.get(positon)).get("companyid")).intValue();
            int size = this.adapter.activity.attentionShops.size();
            for (int i = 0; i < size; i++) {
                int existingShopId = Integer.valueOf((String) ((HashMap) this.adapter.activity.attentionShops.get(i)).get("shopId")).intValue();
                int existingCompanyId = Integer.valueOf((String) ((HashMap) this.adapter.activity.attentionShops.get(i)).get("companyId")).intValue();
                if (newShopId == existingShopId && companyId == existingCompanyId) {
                    break;
                }
                if (size - 1 == i) {
                    HashMap<String, String> paramHashMap4 = new HashMap<>();
                    paramHashMap4.put("Id", "");
                    paramHashMap4.put("posterTitle", "");
                    paramHashMap4.put("companyId", (String) ((HashMap) this.adapter.items.get(positon)).get("companyid"));
                    paramHashMap4.put("companyName", (String) ((HashMap) this.adapter.items.get(positon)).get("companyname"));
                    paramHashMap4.put("shopId", (String) ((HashMap) this.adapter.items.get(positon)).get("id"));
                    paramHashMap4.put("shopName", (String) ((HashMap) this.adapter.items.get(positon)).get("name"));
                    paramHashMap4.put("startTime", "");
                    paramHashMap4.put("endTime", "");
                    paramHashMap4.put("HaibaoiconUrl", "");
                    paramHashMap4.put("imageFilesUrl", "");
                    paramHashMap4.put("fileSize", "");
                    this.adapter.activity.attentionShops.add(this.adapter.activity.attentionShops.size() - 1, paramHashMap4);
                }
            }
        }
        // Saves and reloads the list, then builds the same attentionShop= request as the follow
        // branch above.
        PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("UserAttentionShopsJsonData", SuperMarketAdapter.buildAttentionJson(this.adapter));
        AttentionSuperMarketActivity attentionSuperMarketActivity3 = this.adapter.activity;
        AttentionSuperMarketActivity attentionSuperMarketActivity4 = this.adapter.activity;
        attentionSuperMarketActivity3.attentionShops = JsonParser.toMapList(AttentionSuperMarketActivity.getAttentionFields(), JsonParser.parse(PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("UserAttentionShopsJsonData", "")));
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("attentionShop={");
        stringBuilder2.append("\"phoneid\":");
        stringBuilder2.append("\"" + DeviceInfo.getUuid() + "\",");
        stringBuilder2.append("\"companyid\":");
        stringBuilder2.append("\"" + ((String) ((HashMap) this.adapter.items.get(positon)).get("companyid")) + "\",");
        stringBuilder2.append("\"companyname\":");
        try {
            stringBuilder2.append("\"" + URLEncoder.encode((String) ((HashMap) this.adapter.items.get(positon)).get("companyname"), "GBK") + "\",");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        stringBuilder2.append("\"shopid\":");
        stringBuilder2.append("\"" + ((String) ((HashMap) this.adapter.items.get(positon)).get("id")) + "\",");
        stringBuilder2.append("\"shopname\":");
        try {
            stringBuilder2.append("\"" + URLEncoder.encode((String) ((HashMap) this.adapter.items.get(positon)).get("name"), "GBK") + "\"}");
        } catch (UnsupportedEncodingException e3) {
            e3.printStackTrace();
        }
        // As in the other branches, the request text is handed to the activity's handler as what
        // 4.
        Message message2 = Message.obtain();
        message2.obj = stringBuilder2.toString();
        message2.what = 4;
        this.adapter.activity.handler.sendMessage(message2);
        this.adapter.activity.hintText.setVisibility(View.VISIBLE);
        this.adapter.activity.closeButton.setVisibility(View.VISIBLE);
    }
}
