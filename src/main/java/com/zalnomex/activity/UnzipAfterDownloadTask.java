/*
 * Runnable started after a finished download that unzips the file into its own directory, deletes
 * it and sets the activity's firstLoad flag. It sends handler message 9 first and then, on
 * success, 8 and 7. An IOException only prints its trace and leaves the zip in place.
 */
package com.zalnomex.activity;

import com.zalnomex.util.zip.ZipExtractor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.ZipException;

final class UnzipAfterDownloadTask implements Runnable {
    final PosterDownloadTask task;
    private final String zipPath;

    UnzipAfterDownloadTask(PosterDownloadTask task, String zipPath) {
        this.task = task;
        this.zipPath = zipPath;
    }

    public final void run() {
        task.activity.handler.sendEmptyMessage(9);
        try {
            new ZipExtractor();
            // The target is everything before the last "/": "/sdcard/app/12/34/a.zip" unzips into
            // "/sdcard/app/12/34".
            ZipExtractor.unzip(zipPath, zipPath.substring(0, zipPath.lastIndexOf("/")));
            new File(zipPath).delete();
            task.activity.firstLoad = true;
            task.activity.handler.sendEmptyMessage(8);
            task.activity.handler.sendEmptyMessage(7);
        } catch (FileNotFoundException ex1) {
            ex1.printStackTrace();
        } catch (ZipException ex2) {
            ex2.printStackTrace();
        } catch (IOException ex3) {
            ex3.printStackTrace();
        }
    }
}
