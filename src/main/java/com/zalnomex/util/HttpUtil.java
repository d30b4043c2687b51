/*
 * Small blocking HTTP helpers built on HttpURLConnection: a form-encoded POST, a request with any
 * method, and a stream reader that both of them use to collect the response body. Each request
 * returns the decoded body on status 200 and a fallback value otherwise.
 */
package com.zalnomex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtil {

	/**
	 * method is the charset name used to decode the response; params is sent as the form body,
	 * encoded with the platform default charset.
	 */
	public static String postRequest(String path, String params, String method)
            throws IOException {
        byte[] data = params.getBytes();
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setReadTimeout(20000);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
        // The length is taken from the encoded bytes, not from the string, so multi-byte
        // characters are counted correctly.
        conn.setRequestProperty("Content-Length", String.valueOf(data.length));
        conn.setUseCaches(false);

        OutputStream outStream = conn.getOutputStream();
        outStream.write(data);
        outStream.flush();
        outStream.close();
        // Any status other than 200 yields an empty string rather than an exception.
        if (conn.getResponseCode() == 200) {
            byte[] resultData = readStream(conn.getInputStream());
            return new String(resultData, method);
        }
        return "";
    }

    /**
     * Reads until end of stream and closes the input stream before returning all the bytes.
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    /**
     * code is the charset name used to decode the body; a status other than 200 returns null.
     */
    public static String sendRequest(String path, String method, String code)
            throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod(method);
        // Only a connect timeout is set; reads have no explicit timeout.
        conn.setConnectTimeout(8000);
        conn.setUseCaches(false);
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            byte[] data = readStream(inputStream);
            String html = new String(data, code);
            return html;
        }

        return null;
    }
}
