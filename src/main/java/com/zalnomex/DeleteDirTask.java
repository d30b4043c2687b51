/*
 * A Runnable that deletes one directory with BitmapSaver.deleteDirectory, so StartupHandler can
 * clear expired cache folders on a separate thread.
 */
package com.zalnomex;

import com.zalnomex.util.BitmapSaver;

final class DeleteDirTask implements Runnable {

    final StartupHandler handler;
    private final String path;

    DeleteDirTask(StartupHandler startHandler, String path) {
        this.handler = startHandler;
        this.path = path;
    }

    @Override
    public final void run() {
        BitmapSaver.deleteDirectory(path);
    }
}
