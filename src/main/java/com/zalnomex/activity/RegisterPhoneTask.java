/*
 * Registers the device on its own thread. It builds a phoneuser= body holding a JSON-like object
 * of device fields, each GBK URL-encoded, and posts it as UTF-8 to the decoded endpointJ value. A
 * reply of "0" sends message 4 to the activity's handler. A reply of "1" stores RegisterSuccess
 * under isRegisterSuccess in PreferenceStore. Any other reply, or a failed request, changes
 * nothing.
 */
package com.zalnomex.activity;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.config.ConfigStore;
import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.HttpUtil;
import com.zalnomex.util.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class RegisterPhoneTask implements Runnable {
    final DownloadHandler owner;

    RegisterPhoneTask(DownloadHandler owner) {
        this.owner = owner;
    }

    public final void run() {
        String content = Decoder.getInstance().decode(AppConfig.endpointJ);
        new StringBuilder();
        StringBuilder phoneInfo = new StringBuilder();
        phoneInfo.append("phoneuser=");
        phoneInfo.append("{");
        phoneInfo.append("\"phoneid\"");
        phoneInfo.append(":");
        try {
            // Each field has its own try, so an encoding failure leaves out only that field's
            // value and the rest of the body is still built.
            phoneInfo.append("\"" + URLEncoder.encode(DeviceInfo.getUuid(), "GBK") + "\"");
        } catch (UnsupportedEncodingException ex1) {
            ex1.printStackTrace();
        }
        phoneInfo.append(",");
        phoneInfo.append("\"phonetype\"");
        phoneInfo.append(":");
        try {
            phoneInfo.append("\"" + URLEncoder.encode(DeviceInfo.getDeviceType(), "GBK") + "\"");
        } catch (UnsupportedEncodingException ex2) {
            ex2.printStackTrace();
        }
        phoneInfo.append(",");
        phoneInfo.append("\"phonemodel\"");
        phoneInfo.append(":");
        try {
            // Brand and model are joined with a slash before encoding, so the slash is sent as
            // %2F.
            phoneInfo.append("\"" + URLEncoder.encode(DeviceInfo.getBrand() + "/" + DeviceInfo.getModel(), "GBK") + "\"");
        } catch (UnsupportedEncodingException ex3) {
            ex3.printStackTrace();
        }
        phoneInfo.append(",");
        phoneInfo.append("\"system\"");
        phoneInfo.append(":");
        try {
            // The colon after "Android" is encoded too, as %3A.
            phoneInfo.append("\"" + URLEncoder.encode("Android:" + DeviceInfo.getReleaseVersion(), "GBK") + "\"");
        } catch (UnsupportedEncodingException ex4) {
            ex4.printStackTrace();
        }
        phoneInfo.append(",");
        phoneInfo.append("\"address\"");
        phoneInfo.append(":");
        try {
            // The city is the saved currentCity preference, or empty when none was saved.
            phoneInfo.append("\"" + URLEncoder.encode(PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("currentCity", ""), "GBK") + "\"");
        } catch (UnsupportedEncodingException ex5) {
            ex5.printStackTrace();
        }
        phoneInfo.append(",");
        phoneInfo.append("\"phone\"");
        phoneInfo.append(":");
        // phone is always sent as an empty string.
        phoneInfo.append("\"\"");
        phoneInfo.append(",");
        phoneInfo.append("\"source\"");
        phoneInfo.append(":");
        try {
            // source is read from ConfigStore.
            phoneInfo.append("\"" + URLEncoder.encode(ConfigStore.getValue("source"), "GBK") + "\"");
        } catch (UnsupportedEncodingException ex6) {
            ex6.printStackTrace();
        }
        phoneInfo.append("}");

        String response = null;
        try {
            response = HttpUtil.postRequest(content, phoneInfo.toString(), "UTF-8");
        } catch (Exception ex7) {
            ex7.printStackTrace();
        }
        // A null response, including one left null after a request exception, ends the run with no
        // effect.
        if (response == null) {
            return;
        }
        if (response.equals("0") || response == "0") {
            owner.activity.handler.sendEmptyMessage(4);
        }
        // Only the exact reply "1" marks success; a reply with surrounding whitespace matches
        // neither branch.
        if (response.equals("1") || response == "1") {
            PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("isRegisterSuccess", "RegisterSuccess");
        }
    }
}
