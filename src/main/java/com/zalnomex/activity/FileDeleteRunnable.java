package com.zalnomex.activity;

import com.zalnomex.util.BitmapSaver;

/**
 * Calls BitmapSaver.deleteDirectory on the given path; started on its own thread so deletion does not
 * block the UI thread.
 */
final class FileDeleteRunnable implements Runnable {
    final ShopAttentionClickListener listener;
    private final String path;

    FileDeleteRunnable(ShopAttentionClickListener listener2, String path2) {
        this.listener = listener2;
        this.path = path2;
    }

    @Override
    public final void run() {
        BitmapSaver.deleteDirectory(this.path);
    }
}
