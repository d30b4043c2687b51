/*
 * Existing folders are left alone. mkdir makes only the last level and its result is not checked,
 * so appDataDir must already exist. A count above companyIds.length throws
 * ArrayIndexOutOfBoundsException.
 */
package com.zalnomex.activity;

import com.zalnomex.util.AppConfig;

import java.io.File;

/**
 * Creates one folder per company id under appDataDir, for the first count entries of
 * ZalnoMexActivity.companyIds.
 */
final class MakeDirsTask implements Runnable {
    final ZalnoMexActivity activity;
    private final int count;

    MakeDirsTask(ZalnoMexActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public final void run() {
        // The loop stops at count, not at the array length.
        for (int i = 0;; i++) {
            if (i >= this.count)
                return;
            File localFile = new File(
                    new StringBuilder(String.valueOf(AppConfig.appDataDir))
                            .append(File.separator)
                            .append(ZalnoMexActivity.companyIds[i]).toString());
            if (!localFile.exists())
                localFile.mkdir();
        }
    }
}
