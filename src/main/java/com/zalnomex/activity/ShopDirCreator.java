/*
 * Runnable that creates, when missing, an appDataDir/shopid directory and an appDataDir/shopid/id
 * directory for each of the first shopCount entries of the static parsedItems list. It reads the
 * lowercase keys shopid and id.
 */
package com.zalnomex.activity;

import com.zalnomex.util.AppConfig;

import java.io.File;
import java.util.HashMap;

final class ShopDirCreator implements Runnable {
    final HaiBaoDMDownloadActivity activity;
    private final int shopCount;

    ShopDirCreator(HaiBaoDMDownloadActivity activity, int shopCount) {
        this.activity = activity;
        this.shopCount = shopCount;
    }

    public final void run() {
        for (int index = 0; index < shopCount; index++) {
            // shopCount must not exceed parsedItems.size(), or get throws
            // IndexOutOfBoundsException.
            File shopDir = new File(AppConfig.appDataDir + File.separator + (String) ((HashMap) HaiBaoDMDownloadActivity.parsedItems.get(index)).get("shopid"));
            if (!shopDir.exists()) shopDir.mkdir();
            File posterDir = new File(AppConfig.appDataDir + File.separator + (String) ((HashMap) HaiBaoDMDownloadActivity.parsedItems.get(index)).get("shopid") + File.separator + (String) ((HashMap) HaiBaoDMDownloadActivity.parsedItems.get(index)).get("id"));
            // mkdirs also creates any missing parent, so this step does not depend on the mkdir
            // above succeeding.
            if (!posterDir.exists()) posterDir.mkdirs();
        }
    }
}
