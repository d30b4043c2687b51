/*
 * Runnable that unzips dirPath + fileName into dirPath, deletes the zip, sets the activity's
 * firstLoad flag and sends handler messages 8 then 7. Message 9 goes out before extraction starts.
 * On an IOException only the trace is printed, so the zip is kept and 8 and 7 are not sent.
 */
package com.zalnomex.activity;

import com.zalnomex.util.zip.ZipExtractor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.ZipException;

final class PosterUnzipTask implements Runnable {
    final DownloadHandler owner;
    private final String dirPath;
    private final String fileName;

    PosterUnzipTask(DownloadHandler owner, String dirPath, String fileName) {
        this.owner = owner;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public final void run() {
        owner.activity.handler.sendEmptyMessage(9);
        try {
            new ZipExtractor();
            // The two strings are joined with nothing between them, so dirPath has to end with a
            // separator.
            ZipExtractor.unzip(dirPath + fileName, dirPath);
            new File(dirPath + fileName).delete();
            owner.activity.firstLoad = true;
            owner.activity.handler.sendEmptyMessage(8);
            owner.activity.handler.sendEmptyMessage(7);
        } catch (FileNotFoundException ex1) {
            ex1.printStackTrace();
        } catch (ZipException ex2) {
            ex2.printStackTrace();
        } catch (IOException ex3) {
            ex3.printStackTrace();
        }
    }
}
