/*
 * Checks what the app does at start: which screen the splash opens based on the stored city and
 * attention shops, the one-time launcher shortcut and copied images, and how
 * ZalnoMexApplication.onCreate rewrites the stored attention-shop JSON. Stored records are read
 * back with JsonParser against the fixed SHOP_KEYS list, and the parser's handling of bad input is
 * checked last.
 */
package com.zalnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalnomex.activity.AttentionSuperMarketActivity;
import com.zalnomex.activity.HaiBaoDMDownloadActivity;
import com.zalnomex.activity.InitialActivity;
import com.zalnomex.activity.SwitchingCityActivity;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.JsonParser;
import com.zalnomex.util.PreferenceStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	/**
	 * Every field a stored shop record may have; toMapList keeps only these keys when reading the
	 * stored JSON back.
	 */
	private static final List<String> SHOP_KEYS = Arrays.asList("Id", "posterTitle", "companyId",
			"companyName", "shopId", "shopName", "startTime", "endTime", "HaibaoiconUrl",
			"imageFilesUrl", "fileSize");

	private String startAndGetNextScreen() {
		InitialActivity splash = Robolectric.buildActivity(InitialActivity.class).setup().get();
		// Advances the looper past the splash delay so the splash starts the next screen and
		// finishes.
		ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	private int shortcutBroadcasts() {
		int count = 0;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction()))
				count++;
		return count;
	}

	@Test
	public void startPicksTheNextScreenFromTheStoredState() {
		ZalnoMexApplication.setAttentionShops(new ArrayList());
		// With no shops and no current city, city selection comes first. The first start also
		// sends one shortcut broadcast and copies both images into the data directory.
		assertEquals(SwitchingCityActivity.class.getName(), startAndGetNextScreen());
		assertEquals(1, shortcutBroadcasts());
		assertTrue(new File(AppConfig.appDataDir, "noimage.jpg").isFile());
		assertTrue(new File(AppConfig.appDataDir, "sharesoftware.jpg").isFile());

		PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("currentCity", "西湖区");
		// With a city stored but no shops, the next screen lets the user pick supermarkets to
		// follow.
		assertEquals(AttentionSuperMarketActivity.class.getName(), startAndGetNextScreen());

		HashMap<String, String> shop = new HashMap<String, String>();
		shop.put("shopId", "1");
		ArrayList<HashMap<String, String>> shops = new ArrayList<HashMap<String, String>>();
		shops.add(shop);
		ZalnoMexApplication.setAttentionShops(shops);
		// With a shop followed, the poster download screen opens, and the shortcut count stays at
		// one across all three starts.
		assertEquals(HaiBaoDMDownloadActivity.class.getName(), startAndGetNextScreen());
		assertEquals("the shortcut is sent once", 1, shortcutBroadcasts());
	}

	private static String shopJson(String posterId, String shopId, String endTime) {
		return "{\"Id\":\"" + posterId + "\",\"posterTitle\":\"t" + posterId + "\",\"companyId\":\"1\",\"companyName\":\"c\","
				+ "\"shopId\":\"" + shopId + "\",\"shopName\":\"s\",\"startTime\":\"2000-01-01\",\"endTime\":\"" + endTime
				+ "\",\"HaibaoiconUrl\":\"i.png\",\"imageFilesUrl\":\"z.zip\",\"fileSize\":\"1M\"}";
	}

	@Test
	public void restartBlanksExpiredPostersKeepsCurrentOnesAndDropsDuplicates() throws Exception {
		ZalnoMexApplication app = ZalnoMexApplication.getInstance();
		// Five days ahead (5 × 86400000 ms), formatted the same way as the stored dates, so this
		// poster is still current.
		String future = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L * 5));
		// Directory for shop 7's poster 70, built as data directory + shop id + separator + poster
		// id. It must be gone after the restart because that poster has expired.
		File expiredDir = new File(AppConfig.appDataDir + "7" + File.separator + "70");
		expiredDir.mkdirs();
		PreferenceStore.getInstance(app).putString("UserAttentionShopsJsonData", "{\"list\":["
				+ shopJson("70", "7", "2001-01-01") + "," + shopJson("80", "8", future) + "," + shopJson("80", "8", future) + "]}");
		app.onCreate();
		// Pauses briefly before the stored JSON and the directory are read back.
		Thread.sleep(300);

		ArrayList<HashMap<String, String>> stored = JsonParser.toMapList(SHOP_KEYS, JsonParser.parse(
				PreferenceStore.getInstance(app).getString("UserAttentionShopsJsonData", "")));
		// The duplicate is dropped. The expired record is kept for its shop, but its poster id and
		// end time are blanked while its company name stays.
		assertEquals(2, stored.size());
		for (HashMap<String, String> shop : stored) {
			if (shop.get("shopId").equals("7")) {
				assertEquals("", shop.get("Id"));
				assertEquals("", shop.get("endTime"));
				assertEquals("c", shop.get("companyName"));
			} else {
				assertEquals("80", shop.get("Id"));
				assertEquals(future, shop.get("endTime"));
			}
		}
		assertTrue(!expiredDir.exists());
	}

	@Test
	public void restartKeepsAShopWithoutPosterAndAPosterTitleWithQuotes() {
		ZalnoMexApplication app = ZalnoMexApplication.getInstance();
		String future = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L * 5));
		String title = "Big \"Sale\" C:\\x";
		PreferenceStore.getInstance(app).putString("UserAttentionShopsJsonData", "{\"list\":["
				+ "{\"companyId\":\"1\",\"companyName\":\"c\",\"shopId\":\"8\",\"shopName\":\"s\"},"
				+ shopJson("90", "9", future).replace("\"t90\"", org.json.JSONObject.quote(title)) + "]}");
		app.onCreate();
		// A second restart checks that rewriting the stored JSON can repeat without dropping the
		// poster-less shop or altering the title.
		app.onCreate();

		ArrayList<HashMap<String, String>> stored = JsonParser.toMapList(SHOP_KEYS, JsonParser.parse(
				PreferenceStore.getInstance(app).getString("UserAttentionShopsJsonData", "")));
		assertEquals(2, stored.size());
		for (HashMap<String, String> shop : stored)
			assertEquals(shop.get("shopId").equals("8") ? "" : title, shop.get("posterTitle"));
	}

	@Test
	public void jsonParserReadsListsAndToleratesBadInput() {
		List<String> keys = Arrays.asList("id", "name", "shops");
		ArrayList<HashMap<String, String>> rows = JsonParser.toMapList(keys,
				JsonParser.parse("{\"list\":[{\"id\":12,\"name\":\"a\",\"shops\":[{\"x\":\"1\"}],\"other\":\"o\"},{\"id\":\"3\"},]}"));
		assertEquals(2, rows.size());
		assertEquals("12", rows.get(0).get("id"));
		// A nested array is kept as its JSON text.
		assertEquals("[{\"x\":\"1\"}]", rows.get(0).get("shops"));
		assertTrue(!rows.get(0).containsKey("other"));
		assertTrue(!rows.get(1).containsKey("name"));
		// Null, empty, a bare number and broken JSON all give an empty list rather than an
		// exception.
		for (String bad : new String[] { null, "", "0", "{oops" })
			assertTrue(JsonParser.toMapList(keys, JsonParser.parse(bad)).isEmpty());
	}

}
