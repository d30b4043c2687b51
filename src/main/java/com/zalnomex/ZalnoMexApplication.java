package com.zalnomex;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.zalnomex.config.ConfigStore;
import com.zalnomex.service.ZalnomexService;
import com.zalnomex.service.NetStateChangeBroadcastReceiver;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.FileUtil;
import com.zalnomex.util.JsonParser;
import com.zalnomex.util.PreferenceStore;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Holds app-wide static state that lives only as long as the process. onCreate restores the
 * followed shops from preferences, prunes expired posters, seeds preference defaults and queues
 * the startup messages.
 */
public class ZalnoMexApplication extends Application{
    public static String TAG = "ZalnoMexApplication";
    public static boolean debugMode;
    
    public static ArrayList entries = new ArrayList();    
    public static boolean sdCardReady;

    public static boolean isReady = false;
    private static ZalnoMexApplication instance;
    
    NetStateChangeBroadcastReceiver netStateReceiver;
    public static boolean apiAtLeastSix;
    
    private static int dayNumber;
    private static int[] idList;
    private static int currentIndex;
    private static boolean testMode;
    private static String city;
    private static String currentCity;
    
    public static ArrayList attentionShops = new ArrayList();
    public static ZalnoMexApplication getInstance(){
    	return ZalnoMexApplication.instance;
    }

    public static void setCurrentIndex(int index) {
    	currentIndex = index;
    }
    /** here are some vars to save some config info in application scope, and they may be 
     * deleted when reboot the program
     */

    /**
     * saves the current city into a var in application.
     * @param city
     */
    public static void setCurrentCity(String city) {
    	ZalnoMexApplication.currentCity = city;
    }
    public static void setAttentionShops(ArrayList shops) {
    	attentionShops = shops;
    }
    public static void setIdList(int[] ids) {
    	idList = ids;
    }
    public static ArrayList getAttentionShops() {
    	return attentionShops;
    }
    public static void setDayNumber(int dnumber) {
    	dayNumber = dnumber;
    }
    /**
     * Convert a Datestring(yyyy-mm-dd) to an interger number 20111010;
     * @param dateString
     * @return
     */

    private static int dateStringToInt(String dateString) {
    	String date = "";
    	String[] dayArray = dateString.split("-");
    	for(int i = 0; i < dayArray.length;i++) {
    		date = date + dayArray[i];
    	}
    	int day = Integer.valueOf(date);
    	return day;
    }

    /**
     * Message codes 3, 4 and 5 must match the literal case labels in StartupHandler.
     */
    private final int initDirsMsg = 3;
    /**
     * Created during field initialisation, so it binds to the looper of the thread that constructs
     * the Application.
     */
    Handler handler = new StartupHandler(this);
    

    
    public static String getCurrentCity() {
    	return currentCity;
    }
    public static int[] getIdList() {
    	return idList;
    }
    public static int getCurrentIndex() {
    	return currentIndex;
    }
    /**
     * Copies the bundled sqlite database from the raw resources to its file path
     * when it does not exist yet, then opens it
     * @return
     */
    private static SQLiteDatabase database;
    /**
     * The copy happens only when the file is missing, so a changed raw resource never replaces an
     * existing database. Returns null if copying fails.
     */
    public static SQLiteDatabase openDatabase() {
			try {
				File file = new File(FileUtil.databasePath);
				if(!file.exists()) {
					// The raw resource holding the bundled database file. Both streams are closed
					// however the copy ends.
					try (InputStream is = ZalnoMexApplication.getInstance().getResources().openRawResource(R.raw.citydb);
							FileOutputStream fs = new FileOutputStream(FileUtil.databasePath)) {
						byte[] buffer = new byte[1024];
						int count = 0;
			
						// read returns -1 at end of stream, which ends the loop.
						while((count = is.read(buffer)) > 0) {
							fs.write(buffer, 0, count);
						}
					}
				}
				// Every call opens a new handle and overwrites the static reference that
				// onTerminate closes.
				database = SQLiteDatabase.openOrCreateDatabase(FileUtil.databasePath, null);
				return database;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// A copy cut off midway is deleted, so the next call copies again instead of
				// opening a truncated database.
				new File(FileUtil.databasePath).delete();
			}
			return null;
    }
    
    public static int getDayNumber() {
    	return dayNumber;
    }
    
    public static boolean getTestMode() {
    	return testMode;
    }
    /**
     * convert the current date as yyyymmdd
    */
    private static int currentDateAsInt(){
    	String date = "";
    	SimpleDateFormat dteFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = dteFormat.format(new Date(System.currentTimeMillis()));
        String[] dateStr = currentDate.split("-");
        for(int i = 0; i < dateStr.length;i++) {
        	date = date + dateStr[i];
        }
        int intDate = Integer.valueOf(date);
        return intDate;
    }
    /**
     * we collect shops information which user attented to in a List objec as 
     * ArrayList list = HashList(Key,Values) ,and as same time we need manual transfer this list object to a json format string
     * and then put this string to PreferenceStore.getInstance(instance).putString("UserAttentionShopsJsonData", attentionShopsToJson());
     * now we need covert list object to a json string
     */
    private static String attentionShopsToJson() {
    	StringBuilder sb = new StringBuilder();
    	sb.append("{");
    	sb.append("\"list\":");
    	sb.append("[");
    	// JSONObject.quote escapes each value and writes a missing one as "", which onCreate reads
    	// as no poster.
    	for(int i = 0 ;i < attentionShops.size() ;i++){
            sb.append("{");
            sb.append("\"Id\":");
            sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("Id")));
            sb.append(",");
            sb.append("\"posterTitle\":");
            sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("posterTitle")));
            sb.append(",");
            sb.append("\"companyId\":");
            sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("companyId")));
            sb.append(",");
            sb.append("\"companyName\":");
            sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("companyName")));
            sb.append(",");
            sb.append("\"shopId\":");
            sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("shopId")));
            sb.append(",");
            sb.append("\"shopName\":");
            sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("shopName")));
            sb.append(",");
            sb.append("\"startTime\":");
            sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("startTime")));
            sb.append(",");
            sb.append("\"endTime\":");
            sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("endTime")));
            sb.append(",");
            sb.append("\"HaibaoiconUrl\":");
            sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("HaibaoiconUrl")));
            sb.append(",");
            sb.append("\"imageFilesUrl\":");
            sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("imageFilesUrl")));
            sb.append(",");
            sb.append("\"fileSize\":");
            sb.append(JSONObject.quote((String) ((HashMap) attentionShops.get(i)).get("fileSize")));
            sb.append("}");
            // A comma goes after every object except the last.
            if(i != (attentionShops.size() - 1)){
                    sb.append(",");
            }
    	}
    	sb.append("]");
    	sb.append("}");
    	return sb.toString();
    }
    /**
     * Shared with StartupHandler as its comma switch while rebuilding the cache JSON; it is reset
     * to true after each rebuild.
     */
    boolean firstEntry = true;
    private final int cleanupMsg = 4;
    private final int copyImagesMsg = 5;

    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public void onCreate() {
        super.onCreate(); 
        // Must be set before anything calls getInstance, including openDatabase and StartupHandler
        // case 5.
        instance = this;
        FileUtil.databasePath = new File(getFilesDir(), "citydb").getPath();
        /** start a service for this application **/
        Intent intent = new Intent(this,ZalnomexService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startService(intent);
        
        /**get current city from preferences**/

        city = PreferenceStore.getInstance(instance).getString("currentCity", "");
        currentCity = PreferenceStore.getInstance(instance).getString("currentCity", "");
        testMode = ConfigStore.getBoolean("testMode");
        
        /**first get this json format data and store it until we need save data to preferences config**/

        if(!PreferenceStore.getInstance(instance).getString("UserAttentionShopsJsonData", "").equals("")){
        	String  attentText = PreferenceStore.getInstance(instance).getString("UserAttentionShopsJsonData", "");
        	// These keys must match the names attentionShopsToJson writes.
        	List jsonParams = new ArrayList();
        	jsonParams.add("Id");
        	jsonParams.add("posterTitle");
        	jsonParams.add("companyId");
        	jsonParams.add("companyName");
        	jsonParams.add("shopId");
        	jsonParams.add("shopName");
        	jsonParams.add("startTime");
        	jsonParams.add("endTime");	
        	jsonParams.add("HaibaoiconUrl");
        	jsonParams.add("imageFilesUrl");
        	jsonParams.add("fileSize");
        	String parsedText = JsonParser.parse(attentText);
			ArrayList attentShops = JsonParser.toMapList(jsonParams, parsedText);
			// attentionShops now references the parsed list, so the edits below change it in
			// place.
			attentionShops = attentShops;

			// A poster counts as expired only when its end date is strictly before today. Entries
			// with a null or empty endTime are never touched, which includes entries cleared on an
			// earlier start.
			for (int i = 0; i < attentShops.size(); i++) {
				if ((null != ((HashMap) attentShops.get(i)).get("endTime"))
						&& (!(((HashMap) attentShops.get(i)).get("endTime")
                                    .equals("")))
						&& dateStringToInt((String) ((HashMap) attentShops
                                .get(i)).get("endTime")) < currentDateAsInt()) {
                    // 删除已过期的海报数据
                    String shopId = (String) ((HashMap) attentShops.get(i))
                            .get("shopId");
                    String posterId = (String) ((HashMap) attentShops.get(i))
                            .get("Id");

                    // 删除该海报已下载的文件
                    String dir = AppConfig.appDataDir + shopId + File.separator
                                 + posterId + File.separator;
                    // Deletes appDataDir/shopId/posterId/ on a separate thread. The preference
                    // rewrite below does not wait for it. Afterwards the poster fields are blanked
                    // and the company and shop fields kept, so the shop stays followed.
                    new Thread(new DeleteShopDirTask(this, dir)).start();
                    // 为了删除过期的海报。将已收藏的海报中的海报相关信息删除掉（除了companyid,
                    // companyname,shopid,shopname）

                    ((HashMap) attentShops.get(i)).put("Id", "");
                    ((HashMap) attentShops.get(i)).put("posterTitle", "");
                    ((HashMap) attentShops
                            .get(i))
                            .put("companyId",
                                 (String) ((HashMap) attentShops.get(i))
                                         .get("companyId"));
                    ((HashMap) attentShops
                            .get(i))
                            .put("companyName",
                                 (String) ((HashMap) attentShops.get(i)).get("companyName"));
                    ((HashMap) attentShops.get(i)).put("shopId", (String) ((HashMap) attentShops.get(i)).get("shopId"));
                    ((HashMap) attentShops.get(i)).put("shopName", (String) ((HashMap) attentShops.get(i)).get("shopName"));
                    ((HashMap) attentShops.get(i)).put("startTime", "");
                    ((HashMap) attentShops.get(i)).put("endTime", "");
                    ((HashMap) attentShops.get(i)).put("HaibaoiconUrl", "");
                    ((HashMap) attentShops.get(i)).put("imageFilesUrl", "");
                    ((HashMap) attentShops.get(i)).put("fileSize", "");
                }
            }

			// 删除重复元素
			HashSet lh = new HashSet(attentionShops);
			// HashMap equality compares contents, so two cleared posters of the same shop become
			// one entry. List order is not preserved.
			attentionShops.clear();
			attentionShops.addAll(lh);

			// Saves the pruned, deduplicated list so that expired posters are not processed again.
			String attshops = attentionShopsToJson();
			PreferenceStore.getInstance(instance).putString("UserAttentionShopsJsonData",attshops);
			

        }else{
        	String initShopsJson  = "{\"list\":[]}";
        	PreferenceStore.getInstance(instance).putString("UserAttentionShopsJsonData", initShopsJson);
        }

        /**first we need check if we already saved one closepush info,save it when new install this app**/
		if (null == PreferenceStore.getInstance(instance).getString("closepush", "")
				|| PreferenceStore.getInstance(instance).getString("closepush", "").equals("")) {
			// Defaults are written only when the stored value is empty, so user choices survive
			// restarts.
			PreferenceStore.getInstance(instance).putString("closepush", "pushOn");
		}

        /**first we need check if we already saved one am time info,save it when new install this app**/

        if(null == PreferenceStore.getInstance(instance).getString("AmTime", "")|| PreferenceStore.getInstance(instance).getString("AmTime", "").equals("")) {
        	PreferenceStore.getInstance(instance).putString("AmTime","0");
        }
        /**first we need check if we already saved one pm time info,save it when new install this app**/

        if(null == PreferenceStore.getInstance(instance).getString("PmTime", "")|| PreferenceStore.getInstance(instance).getString("PmTime", "").equals("")) {
        	PreferenceStore.getInstance(instance).putString("PmTime","0");
        }
        /**register receiver**/
        IntentFilter intentFileter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netStateReceiver = new NetStateChangeBroadcastReceiver();
        registerReceiver(netStateReceiver, intentFileter);


        // Both messages run after onCreate returns. Message 3 queues 5 behind 4, so the order is
        // directories, cache cleanup, then image copy.
        handler.sendEmptyMessage(initDirsMsg);
        handler.sendEmptyMessage(cleanupMsg);
        
        // API level 6 or higher.
        if (FileUtil.getApiLevel() > 5) {
            apiAtLeastSix = true;
        } else {
            apiAtLeastSix = false;
        }
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
    
    @Override
    public void onTerminate() {
    	super.onTerminate();
    	// Android does not call onTerminate on production devices; there the process dies without
    	// this cleanup.
    	if(database != null && database.isOpen()) {
    		database.close();
    	}
        unregisterReceiver(netStateReceiver);
    }
}
