/*
 * Downloads one poster zip on a background thread while a cancellable horizontal progress dialog
 * shows the percent. The volatile downloading flag starts true and is cleared by onCancelled or by
 * the dialog's cancel and dismiss listeners. doInBackground reads the flag after each read.
 * onPreExecute shows the dialog, onProgressUpdate moves it, and onPostExecute dismisses it and
 * passes a non-empty path to UnzipAfterDownloadTask.
 */
package com.zalnomex.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Takes {url, zip path}. Returns the path when the read ends, or "" when the user stopped it or
 * the download failed (the partial zip is deleted); onPostExecute only unzips a non-empty result.
 */
final class PosterDownloadTask extends AsyncTask {
    final HaiBaoDMDownloadActivity activity;
    /**
     * Volatile because the UI thread clears it while the worker thread reads it in the loop.
     */
    volatile boolean downloading;
    private ProgressDialog progressDialog;

    PosterDownloadTask(HaiBaoDMDownloadActivity activity) {
        super();
        downloading = true;
        this.activity = activity;
    }

    protected final Object doInBackground(Object... args) {
        String urlStr = ((String[]) args)[0];
        String zipFilePath = ((String[]) args)[1];
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // The length comes from this first connection, while the bytes are read through a
            // second stream that url.openStream() opens.
            int totalLength = conn.getContentLength();
            InputStream is = new BufferedInputStream(url.openStream(), 8192);
            OutputStream os = new FileOutputStream(zipFilePath);
            byte[] data = new byte[1024];
            long received = 0L;
            // The loop reads up to 1024 bytes per pass and checks the stop flag after every read;
            // a cleared flag closes both streams, deletes the partial zip and returns "".
            while (true) {
                int count = is.read(data);
                if (count == -1 || !downloading) {
                    os.flush();
                    os.close();
                    is.close();
                    if (!downloading) {
                        new File(zipFilePath).delete();
                        return "";
                    }
                    break;
                }
                // The flag was tested just above, so this branch runs only if it is cleared
                // between the two tests; unlike that path it also disconnects conn.
                if (!downloading) {
                    conn.disconnect();
                    os.flush();
                    os.close();
                    is.close();
                    new File(zipFilePath).delete();
                    return "";
                }
                received += count;
                // The percent is 100 * received / totalLength in long arithmetic, then cast; 512
                // of 2048 bytes gives "25". The long keeps 100 * received from overflowing int on
                // large files.
                publishProgress(new String[]{"" + (int) (100L * received / totalLength)});
                os.write(data, 0, count);
            }
        } catch (Exception ex) {
            new File(zipFilePath).delete();
            // Any exception, such as a malformed URL or a read error, deletes the file and sends
            // message -1 to the activity's handler before returning "".
            activity.handler.sendEmptyMessage(-1);
            return "";
        }
        return zipFilePath;
    }

    protected final void onCancelled() {
        super.onCancelled();
        downloading = false;
    }

    protected final void onPostExecute(Object result) {
        String fileName = (String) result;
        // Dismissing also fires DownloadDismissListener, which clears downloading.
        progressDialog.dismiss();
        if (fileName != "") {
            new Thread(new UnzipAfterDownloadTask(this, fileName)).start();
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setIcon(android.R.drawable.ic_dialog_alert);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setMessage("正在下载海报，请稍候...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Cancelable, so the back key cancels the dialog, and DownloadCancelListener then stops
        // the read loop.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DownloadCancelListener(this));
        progressDialog.setOnDismissListener(new DownloadDismissListener(this));
        progressDialog.show();
    }

    protected final void onProgressUpdate(Object... args) {
        String percent = ((String[]) args)[0];
        // The percent travels as a string and is parsed back to an int here.
        progressDialog.setProgress(Integer.parseInt(percent));
    }
}
