/*
 * Fetches messages for the shops the user follows and keeps them in static lists that are shared
 * with the rest of the package. fetchMessages builds the shop ids from preferences and posts one
 * request. It splits the answer by type into push and poster lists, adds the still-valid entries
 * saved earlier, removes duplicates and writes both lists back to preferences as JSON text.
 * showNotification posts one of two notifications through the NotificationManager that onCreate
 * stores in a static field, so it works only after the service has been created. onCreate also
 * schedules periodicTask to run once, ten minutes later.
 */
package com.zalnomex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zalnomex.R;
import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.activity.HaiBaoDMDownloadActivity;
import com.zalnomex.activity.ZiXunActivity;
import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.HttpUtil;
import com.zalnomex.util.JsonParser;
import com.zalnomex.util.PreferenceStore;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

/**
 * All message state lives in static fields, so every instance and every caller in the package
 * reads and replaces the same lists.
 */
public class ZalnomexService extends Service {
  /**
   * The no-argument Handler binds to the looper of the thread that creates the service, so
   * periodicTask runs on that thread.
   */
  Handler handler = new Handler();
	private ServiceBinder binder = new ServiceBinder(this);
	boolean enabled = true;
	/**
	 * Posted once by onCreate after a delay and removed again in onDestroy.
	 */
	Runnable periodicTask = new PeriodicTask(this);
	/**
	 * Assigned only in onCreate; until then showNotification has no manager to post through.
	 */
	static NotificationManager notificationManager;
	/**
	 * Type 0 notifies with this id and type 1 with this id plus one, so a new notification of a
	 * type replaces the previous one of that type.
	 */
	static int notificationIdBase = R.layout.status_bar_notifications;
	private static ArrayList attentionShops = new ArrayList();
	/**
	 * Replaced as a whole by loadSavedMessages.
	 */
	static ArrayList<HashMap<String, String>> savedMessages = new ArrayList<HashMap<String, String>>();
	/**
	 * The last server answer, each entry tagged "0" by fetchMessages.
	 */
	static ArrayList<HashMap<String, String>> fetchedMessages = new ArrayList<HashMap<String, String>>();
	/**
	 * After fetchMessages, the fetched type "1" messages plus the kept saved ones, deduplicated
	 * and in no fixed order.
	 */
	static ArrayList<HashMap<String, String>> pushList = new ArrayList<HashMap<String, String>>();
	static ArrayList<HashMap<String, String>> haibaoList = new ArrayList<HashMap<String, String>>();
	/**
	 * The push and poster lists as last read back from preferences, before stale entries are
	 * removed.
	 */
	static ArrayList<HashMap<String, String>> savedPushList = new ArrayList<HashMap<String, String>>();
	static ArrayList<HashMap<String, String>> savedHaibaoList = new ArrayList<HashMap<String, String>>();

	// type 0 opens the poster download screen, type 1 the news screen
	static void showNotification(int type, String text, String title) {
		// Any type other than 0 or 1 leaves the intent null and reaches neither notify call below,
		// so nothing is shown.
		PendingIntent intent = null;
		if (type == 0) {
			intent = PendingIntent.getActivity(ZalnoMexApplication.getInstance(), 0,
					new Intent(ZalnoMexApplication.getInstance(), HaiBaoDMDownloadActivity.class), PendingIntent.FLAG_IMMUTABLE);
		} else if (type == 1) {
			intent = PendingIntent.getActivity(ZalnoMexApplication.getInstance(), 0,
					new Intent(ZalnoMexApplication.getInstance(), ZiXunActivity.class), PendingIntent.FLAG_IMMUTABLE);
		}
		Notification notification = new Notification(R.drawable.icon, text, System.currentTimeMillis());
		notification.setLatestEventInfo(ZalnoMexApplication.getInstance(), title, text, intent);
		notification.defaults = Notification.DEFAULT_SOUND;
		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		if (type == 0) {
			notificationManager.notify(notificationIdBase + 0, notification);
		} else if (type == 1) {
			notificationManager.notify(notificationIdBase + 1, notification);
		}
	}

	// Requests new messages for the followed shops and merges them with the stored ones
	static void fetchMessages(String dataTag) {
		// Used only as the loop index of the poster cleanup below.
		int index = 0;
		if (!getShopIds().equals("")) {
			String result = null;
			try {
				// The URL is the decoded endpoint with the comma-separated shop ids and the data
				// tag added as query parameters; any exception leaves result null.
				result = HttpUtil.sendRequest(Decoder.getInstance().decode(AppConfig.endpointV)
						+ "?shopids=" + getShopIds() + "&getDataTag=" + dataTag, "POST", "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null result (failed request) or "0" skips the merge. The request time below is
			// stored only when the request got an answer. With no followed shops, nothing is
			// requested or stored.
			if (result != null && !result.equals("0")) {
				// These are the response fields; the response carries no tag, so the loop below
				// sets one.
				ArrayList keys = new ArrayList();
				keys.add("id");
				keys.add("title");
				keys.add("description");
				keys.add("type");
				keys.add("content");
				keys.add("pushtime");
				keys.add("endtime");
				keys.add("shopid");
				keys.add("shopname");
				keys.add("companyname");
				keys.add("imageurl");
				keys.add("imageurl2");
				keys.add("shoptel");
				fetchedMessages = JsonParser.toMapList(keys, JsonParser.parse(result));
				int size = fetchedMessages.size();
				for (int i = 0; i < size; i++) {
					fetchedMessages.get(i).put("tag", "0");
				}
				pushList.clear();
				haibaoList.clear();
				// Entries whose type is neither "1" nor "0" are left out of both lists.
				for (int i = 0; i < fetchedMessages.size(); i++) {
					if ("1".equals(fetchedMessages.get(i).get("type"))) {
						pushList.add(fetchedMessages.get(i));
					} else if ("0".equals(fetchedMessages.get(i).get("type"))) {
						haibaoList.add(fetchedMessages.get(i));
					}
				}
				// Read with messageFields, so the stored tag comes back with each entry.
				savedPushList = JsonParser.toMapList(messageFields(), JsonParser.parse(
						PreferenceStore.getInstance(ZalnoMexApplication.getInstance())
								.getString("savedPushMessage", "")));
				savedHaibaoList = JsonParser.toMapList(messageFields(), JsonParser.parse(
						PreferenceStore.getInstance(ZalnoMexApplication.getInstance())
								.getString("savedHaibaoUpdateMessage", "")));
				// Ids of the fetched push messages, used to drop the saved copies of the same
				// messages.
				HashSet<String> fetchedIds = new HashSet<String>();
				for (int i = 0; i < pushList.size(); i++) {
					fetchedIds.add(pushList.get(i).get("id"));
				}
				if (savedPushList.size() != 0) {
					// The loop runs backwards so that each removal shifts only indexes it has
					// already checked.
					for (int i = savedPushList.size() - 1; i >= 0; i--) {
						// The difference is between yyyyMMdd integers, so it equals a day count
						// only within one month. For example, the 15th minus the 9th gives 6.
						// A saved copy of a fetched message goes too: the news screen saves its
						// copies with tag "1", so they never equal the fetched ones.
						if (today() - dateToInt(savedPushList.get(i).get("pushtime")) > 5
								|| fetchedIds.contains(savedPushList.get(i).get("id"))) {
							savedPushList.remove(savedPushList.get(i));
						}
					}
				}
				if (savedHaibaoList.size() != 0) {
					for (index = savedHaibaoList.size() - 1; index >= 0; index--) {
						// Any saved poster whose push date is before today gives a positive
						// difference and is removed, so only posters pushed today or later are
						// kept.
						if (today() - dateToInt(savedHaibaoList.get(index).get("pushtime")) > 0) {
							savedHaibaoList.remove(savedHaibaoList.get(index));
						}
					}
				}
				// Saved entries are appended after the fresh ones, and the set below merges
				// entries that are equal in every field.
				pushList.addAll(savedPushList);
				haibaoList.addAll(savedHaibaoList);
				// The HashSet removes maps with identical keys and values. The list order is not
				// kept.
				HashSet<HashMap<String, String>> pushSet = new HashSet<HashMap<String, String>>(pushList);
				pushList.clear();
				pushList.addAll(pushSet);
				HashSet<HashMap<String, String>> haibaoSet = new HashSet<HashMap<String, String>>(haibaoList);
				haibaoList.clear();
				haibaoList.addAll(haibaoSet);
				// Both stored lists are overwritten with the merged result, which the next call
				// reads back.
				savePushMessages(pushList);
				saveHaibaoMessages(haibaoList);
			}
			// The request time has seconds precision, as in "yyyy-MM-dd HH:mm:ss".
			String requestTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
			if (result != null) {
				PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString(
						"lastrequesttime", requestTime);
			}
		}
	}

	/**
	 * Push counts as closed only when "closepush" is stored with a value other than "pushOn"; a
	 * missing key means push is on.
	 */
	static boolean isPushClosed() {
		return PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("closepush", null) != null
				&& !PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("closepush", null)
						.equals("pushOn");
	}

	/**
	 * HH is the 24-hour field, so the result is 0 to 23; a time of 14:05:09 gives 14.
	 */
	static int currentHour() {
		String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		return Integer.parseInt(dateString != null ? dateString.split(" ")[1].split(":")[0] : null);
	}

	static void loadSavedMessages(String key) {
		savedMessages = JsonParser.toMapList(messageFields(), JsonParser.parse(
				PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString(key, "")));
	}

	/**
	 * Keeps the date part before the first space and removes its hyphens, turning "yyyy-MM-dd ..."
	 * into the integer yyyyMMdd; Integer.valueOf throws NumberFormatException on any other
	 * character.
	 */
	private static int dateToInt(String date) {
		String dateIntString = "";
		String[] items = date.split(" ");
		String newDate = items[0];
		items = newDate.split("-");
		for (int i = 0; i < items.length; i++) {
			dateIntString += items[i];
		}
		return Integer.valueOf(dateIntString);
	}

	/**
	 * Writes the list as {"list":[{...},{...}]}, with the thirteen message fields and the tag in
	 * the order of messageFields, under the key that fetchMessages reads at the start of the next
	 * merge.
	 */
	private static void savePushMessages(
			ArrayList<HashMap<String, String>> saves) {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"list\":[");
		for (int i = 0; i < saves.size(); i++) {
			sb.append("{\"id\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("id"))).append(",")
					.append("\"title\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("title")))
					.append(",").append("\"description\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("description")))
					.append(",").append("\"type\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("type")))
					.append(",").append("\"content\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("content")))
					.append(",").append("\"pushtime\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("pushtime")))
					.append(",").append("\"endtime\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("endtime")))
					.append(",").append("\"shopid\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("shopid")))
					.append(",").append("\"shopname\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("shopname")))
					.append(",").append("\"companyname\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("companyname")))
					.append(",").append("\"imageurl\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("imageurl")))
					.append(",").append("\"imageurl2\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("imageurl2")))
					.append(",").append("\"shoptel\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("shoptel")))
					.append(",").append("\"tag\"").append(":");
			// JSONObject.quote escapes each value and writes a missing one as "". A missing tag, or
			// the text "null" (a JSON null reads back as that), is written as "0".
			if (saves.get(i).get("tag") != null && !saves.get(i).get("tag").equals("null")) {
				sb.append(JSONObject.quote(saves.get(i).get("tag")));
			} else {
				sb.append("\"0\"");
			}
			sb.append("}");
			// The comma goes only between objects, so an empty list is stored as {"list":[]}.
			if (i < saves.size() - 1) {
				sb.append(",");
			}
		}
		sb.append("]}");
		PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString(
				"savedPushMessage", sb.toString());
	}

	/**
	 * Same format as savePushMessages, stored under the poster key; it is not private, so other
	 * classes in the package can call it.
	 */
	static void saveHaibaoMessages(
			ArrayList<HashMap<String, String>> saves) {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"list\":[");
		for (int i = 0; i < saves.size(); i++) {
			sb.append("{\"id\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("id"))).append(",")
					.append("\"title\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("title")))
					.append(",").append("\"description\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("description")))
					.append(",").append("\"type\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("type")))
					.append(",").append("\"content\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("content")))
					.append(",").append("\"pushtime\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("pushtime")))
					.append(",").append("\"endtime\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("endtime")))
					.append(",").append("\"shopid\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("shopid")))
					.append(",").append("\"shopname\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("shopname")))
					.append(",").append("\"companyname\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("companyname")))
					.append(",").append("\"imageurl\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("imageurl")))
					.append(",").append("\"imageurl2\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("imageurl2")))
					.append(",").append("\"shoptel\"").append(":")
					.append(JSONObject.quote(saves.get(i).get("shoptel")))
					.append(",").append("\"tag\"").append(":");
			// The same tag rule as in savePushMessages: a missing tag or the text "null" is stored
			// as "0".
			if (saves.get(i).get("tag") != null && !saves.get(i).get("tag").equals("null")) {
				sb.append(JSONObject.quote(saves.get(i).get("tag")));
			} else {
				sb.append("\"0\"");
			}
			sb.append("}");
			if (i < saves.size() - 1) {
				sb.append(",");
			}
		}
		sb.append("]}");
		PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString(
				"savedHaibaoUpdateMessage", sb.toString());
	}

	// Current time as yyyyMMddHHmm
	static long currentTimeStamp() {
		String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		// Joins year, month, day, hour and minute and drops the seconds, so 14:05:09 ends in 1405;
		// the twelve digits go past the int range, hence the long.
		return Long.parseLong(dateString != null
				? dateString.split(" ")[0].split("-")[0] + dateString.split(" ")[0].split("-")[1]
						+ dateString.split(" ")[0].split("-")[2] + dateString.split(" ")[1].split(":")[0]
						+ dateString.split(" ")[1].split(":")[1]
				: null);
	}

	/**
	 * Returns the followed shop ids joined by commas, or an empty string when no shops are stored,
	 * which fetchMessages treats as nothing to request.
	 */
	static String getShopIds() {
		String shopids = "";
		String str = PreferenceStore.getInstance(ZalnoMexApplication.getInstance())
				.getString("UserAttentionShopsJsonData", "");
		if (!"".equals(str) || str != null) {
			ArrayList keys = new ArrayList();
			keys.add("companyId");
			keys.add("companyName");
			keys.add("shopId");
			keys.add("shopName");
			// The stored shops replace attentionShops on every call, so the field only holds the
			// latest read.
			attentionShops = JsonParser.toMapList(keys, JsonParser.parse(str));
		}
		StringBuilder sb = new StringBuilder();
		// The HashSet removes shops that are equal in all four fields and loses their stored
		// order, so the id order in the request may change between calls.
		HashSet hs = new HashSet(attentionShops);
		attentionShops.clear();
		attentionShops.addAll(hs);
		int length = attentionShops.size();
		for (int i = 0; i < length; i++) {
			sb.append((String) ((HashMap) attentionShops.get(i)).get("shopId"));
			if (i != length - 1) {
				sb.append(",");
			}
		}
		shopids = sb.toString();
		if (shopids.length() > 0 && shopids
				.substring(shopids.length() - 1, shopids.length()).equals(
						",")) {
			shopids = shopids.substring(0,
					shopids.length() - 1);
		}
		return shopids;
	}

	/**
	 * The thirteen response fields plus "tag", in the order the save methods write them; each call
	 * builds a new list, so callers may change it.
	 */
	static ArrayList messageFields() {
		ArrayList fields = new ArrayList();
		fields.add("id");
		fields.add("title");
		fields.add("description");
		fields.add("type");
		fields.add("content");
		fields.add("pushtime");
		fields.add("endtime");
		fields.add("shopid");
		fields.add("shopname");
		fields.add("companyname");
		fields.add("imageurl");
		fields.add("imageurl2");
		fields.add("shoptel");
		fields.add("tag");
		return fields;
	}

	/**
	 * Today as a yyyyMMdd integer, the same form as dateToInt returns, so subtracting one from the
	 * other compares two dates.
	 */
	static int today() {
		String dateIntString = "";
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date(System.currentTimeMillis());
		String dateString = sd.format(d);
		String[] items = dateString.split(" ");
		dateString = items[0];
		items = dateString.split("-");
		for (int i = 0; i < items.length; i++) {
			dateIntString += items[i];
		}
		return Integer.valueOf(dateIntString);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Every bind receives the same ServiceBinder instance, created together with the service.
		return binder;
	}

	@Override
	public void onCreate() {
		// The manager must be stored before anything calls showNotification; the first periodic
		// run waits 10*60*1000 = 600000 ms, ten minutes.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		handler.postDelayed(periodicTask, 10*60*1000);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// The pending periodic task goes with the service; onCreate posts it again.
		handler.removeCallbacks(periodicTask);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Service.onUnbind returns false, so onRebind is not called when a client binds again.
		return super.onUnbind(intent);
	}

}
