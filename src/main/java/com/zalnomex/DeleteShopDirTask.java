/*
 * A Runnable that deletes one directory with BitmapSaver.deleteDirectory, so
 * ZalnoMexApplication.onCreate can remove expired poster folders on a separate thread.
 */
package com.zalnomex;

import com.zalnomex.util.BitmapSaver;

final class DeleteShopDirTask implements Runnable {

    final ZalnoMexApplication application;
    private final String path;

    DeleteShopDirTask(ZalnoMexApplication app, String path) {
        application = app;
        this.path = path;
    }

    @Override
    public final void run() {
        BitmapSaver.deleteDirectory(path);
    }
}
