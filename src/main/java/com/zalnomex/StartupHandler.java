/*
 * Carries out the startup steps on this handler's looper, chosen by msg.what. Step 3 records in
 * application.sdCardReady whether the SD card is available; only when it is, the step creates the
 * storage directories and queues step 5 on application.handler, which is this same handler. Step 4
 * prunes the image cache index: it reads the JSON list, deletes the directories of entries whose
 * endtime has passed on new threads, and rewrites the file with the remaining entries. Step 5
 * copies two bundled images into the data directory when they are missing. Step 4 uses
 * application.firstEntry as its comma flag.
 */
package com.zalnomex;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.zalnomex.util.AppConfig;
import com.zalnomex.util.FileUtil;
import com.zalnomex.util.JsonParser;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs the startup steps queued by ZalnoMexApplication (3 directories, 4 cache cleanup, 5 image
 * copy) on the looper the handler was created on.
 */
final class StartupHandler extends Handler {

    /**
     * The owning application, whose sdCardReady, firstEntry and handler fields the steps read and
     * write.
     */
    final ZalnoMexApplication application;

    StartupHandler(ZalnoMexApplication app) {
        application = app;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        String jsonString;
        String newJsonString;

        switch (msg.what) {
        // 创建存储目录
        case 3:
            // Without a card no directories are made and step 5 is never queued, so the bundled
            // images are not copied during this start.
            if (!FileUtil.isSdCardAvailable()) {
                application.sdCardReady = false;
            } else {
                application.sdCardReady = true;
                File file = new File(AppConfig.appRootDir);
                if (!file.exists()) {
                    // mkdirs also creates missing parents, while the two calls below use mkdir,
                    // which makes only the last level; none of the return values are checked.
                    file.mkdirs();
                }
                file = new File(AppConfig.appDataDir);
                if (!file.exists()) {
                    file.mkdir();
                }
                file = new File(AppConfig.favouriteDir);
                if (!file.exists()) {
                    file.mkdir();
                }
                // onCreate has already queued step 4, so this step 5 goes behind it in the queue
                // and runs after the cache cleanup.
                application.handler.sendEmptyMessage(5);
            }
            break;

        // 清理已过期的缓存
        case 4:
            // The file at imageCacheDir holds the JSON index of cached images; if it is missing or
            // empty, nothing is pruned and the file is left as it is.
            jsonString = FileUtil.readFile(AppConfig.imageCacheDir);

            if ((null == jsonString) || (jsonString.equals(""))) {
                break;
            }

            ArrayList parseParams = new ArrayList();
            String parsedText = JsonParser.parse(jsonString);
            parseParams.add("id");
            parseParams.add("endtime");

            // Each list item is used below as a HashMap holding the two requested keys, id and
            // endtime.
            List expiredItems = JsonParser.toMapList(parseParams, parsedText);
            List comfirmToDeleteItems = new ArrayList();

            int total = expiredItems.size();
            String deleteItemPath;
            String imageId;

            for (int i = 0; i < total; i++) {
                imageId = (String) ((HashMap) expiredItems.get(i)).get("id");
                long time = FileUtil.parseDate(
                        (String) ((HashMap) expiredItems.get(i)).get("endtime"),
                        "yyyy-MM-dd");

                // An entry expires once its parsed endtime lies before the current time; for
                // example, a time 1000 ms before now gives a difference of -1000, so the entry is
                // deleted.
                if ((time - System.currentTimeMillis()) < 0) {
                    // Expired entries are collected and removed after the loop, because removing
                    // them inside the loop would shift the indexes while i still runs up to total.
                    comfirmToDeleteItems.add((HashMap) expiredItems.get(i));
                    // The directory is appDataDir plus the id and a separator; each deletion runs
                    // on its own thread, so the index may be rewritten before the files are gone.
                    deleteItemPath = AppConfig.appDataDir + imageId
                            + File.separator;
                    // 在非UI线程删除目录及其内容
                    new Thread(new DeleteDirTask(this, deleteItemPath)).start();
                }
            }

            // removeAll matches entries by HashMap equality, so any other entry with the same id
            // and endtime is removed too.
            expiredItems.removeAll(comfirmToDeleteItems);

            StringBuilder sb = new StringBuilder();

            sb.append("{");
            sb.append("\"list\":");
            sb.append("[");

            int size = expiredItems.size();

            for (int i = 0; i < size; i++) {
                // The first entry written has no leading comma and clears the flag; each later
                // entry starts with ",". With two entries the result is {"list":[{...},{...}]}.
                if (application.firstEntry) {
                    sb.append("{");
                    sb.append("\"id\"");
                    sb.append(":");
                    // id is written unquoted, so it must be numeric for the output to stay valid
                    // JSON. endtime goes through JSONObject.quote, which escapes it.
                    sb.append((String) ((HashMap) expiredItems.get(i))
                            .get("id"));
                    sb.append(",");
                    sb.append("\"endtime\"");
                    sb.append(":");
                    sb.append(JSONObject.quote((String) ((HashMap) expiredItems.get(i))
                            .get("endtime")));
                    sb.append("}");
                    application.firstEntry = false;
                } else {
                    sb.append(",{");
                    sb.append("\"id\"");
                    sb.append(":");
                    sb.append((String) ((HashMap) expiredItems.get(i))
                            .get("id"));
                    sb.append(",");
                    sb.append("\"endtime\"");
                    sb.append(":");
                    sb.append(JSONObject.quote((String) ((HashMap) expiredItems.get(i))
                            .get("endtime")));
                    sb.append("}");
                }
            }
            sb.append("]");
            sb.append("}");

            newJsonString = sb.toString();
            File cacheFile = new File(AppConfig.imageCacheDir);

            // The old file is deleted and recreated empty; if createNewFile fails, the stack trace
            // is printed and writeFile is still called.
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            if (!(cacheFile.exists())) {
                try {
                    cacheFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // An empty list is stored as an empty string, so the next start stops at the empty
            // check above instead of parsing an empty list.
            if (newJsonString.equals("{\"list\":[]}")
                    || newJsonString == "{\"list\":[]}") {
                newJsonString = "";
            }

            FileUtil.writeFile(AppConfig.imageCacheDir, newJsonString);

            // The flag is shared with the application and stays false after any entry is written,
            // so it is reset here; otherwise the first entry of the next run would begin with a
            // comma.
            application.firstEntry = true;

            break;

        // 复制内置图片到存储目录
        case 5:
        	InputStream is ;
        	FileOutputStream fs;
			// Each image is copied only when its target file is absent, so a complete earlier copy
			// is kept.
			if (!new File(AppConfig.appDataDir + "sharesoftware.jpg").exists()) {
                try {
                    is = ZalnoMexApplication.getInstance().getResources()
                            .openRawResource(R.raw.sharesoftware);
                    fs = new FileOutputStream(AppConfig.appDataDir
                            + "sharesoftware.jpg");
                    byte[] buffer = new byte[1024];
                    int count;
                    // read returns -1 at the end of the stream, which ends the loop; each write
                    // passes count so that only the bytes just read are written.
                    while ((count = is.read(buffer)) > 0) {
                        fs.write(buffer, 0, count);
                    }
                    fs.close();
                    is.close();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A copy cut off midway is deleted, so the next start copies it again.
                    new File(AppConfig.appDataDir + "sharesoftware.jpg").delete();
                }
            }
            // Same copy as above, for noimage.jpg from R.raw.noimage.
            if (!new File(AppConfig.appDataDir + "noimage.jpg").exists()) {
                try {
                    is = ZalnoMexApplication.getInstance().getResources()
                            .openRawResource(R.raw.noimage);
                    fs = new FileOutputStream(AppConfig.appDataDir
                            + "noimage.jpg");
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = is.read(buffer)) > 0) {
                        fs.write(buffer, 0, count);
                    }
                    fs.close();
                    is.close();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A copy cut off midway is deleted, so the next start copies it again.
                    new File(AppConfig.appDataDir + "noimage.jpg").delete();
                }
            }
            break;
        }
    }

}
