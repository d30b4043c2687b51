/*
 * Tests the poster list screen (HaiBaoDMDownloadActivity), its viewer HaiBaoDMShow and
 * ZipExtractor under Robolectric, against the server started by TestSupport.server(). Each test
 * first writes the followed-shop cache into the "UserAttentionShopsJsonData" preference with
 * follow and shop. It then opens the screen with open, which blocks until loading has finished,
 * and reads rows by poster title through row, text and buttons. setUp deletes every per-shop
 * folder under AppConfig.appDataDir, so pages downloaded or copied by one test cannot turn a row's
 * button into "view" in another.
 */
package com.zalnomex;

import static com.zalnomex.TestSupport.pref;
import static com.zalnomex.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import com.zalnomex.activity.*;
import com.zalnomex.server.StandInServer;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.BitmapSaver;
import com.zalnomex.util.JsonParser;
import com.zalnomex.util.zip.ZipExtractor;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.*;
import java.util.zip.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PostersTest {
	/**
	 * Relative path of the page images that the server delivers inside the poster zips; tests
	 * compare downloaded pages with them byte for byte and copy them in to make a poster count as
	 * already downloaded.
	 */
	private static final String IMG = "stubs/server/com/zalnomex/server/img/";
	private StandInServer server;

	@Before
	public void setUp() {
		// Every test needs this reference for the server's load, view and registration counters; a
		// test that stops the server replaces it.
		server = TestSupport.server();
		// Covers every shop id any test creates folders for; a test that uses a new shop id must
		// add it here or its folders leak into later tests.
		for (String shop : new String[] { "101", "102", "103", "202", "301", "401", "411" })
			BitmapSaver.deleteDirectory(AppConfig.appDataDir + shop);
	}

	/**
	 * Returns an ISO yyyy-MM-dd date relative to the real clock, so end dates compare with today;
	 * for example day(-1) is yesterday.
	 */
	private static String day(int offset) {
		return LocalDate.now().plusDays(offset).toString();
	}

	/** A cached followed shop of company c<first digit>, with a poster unless id is "". */
	private static String shop(String shopId, String id, String title, String end) {
		// %3$s reuses the company id and %4$s the shop id, so shop("301", "", "", "") gives
		// companyName "c3" and shopName "s301", shown in the row as "c3(s301)". startTime is three
		// days back only when an end is given, and imageFilesUrl becomes "poster/haibao5001.zip"
		// for id 5001.
		return String.format("{\"Id\":\"%s\",\"posterTitle\":\"%s\",\"companyId\":\"%s\",\"companyName\":\"c%3$s\",\"shopId\":\"%s\","
				+ "\"shopName\":\"s%4$s\",\"startTime\":\"%s\",\"endTime\":\"%s\",\"HaibaoiconUrl\":\"\",\"imageFilesUrl\":\"%s\",\"fileSize\":\"1K\"}",
				id, title, shopId.substring(0, 1), shopId, end.isEmpty() ? "" : day(-3), end, id.isEmpty() ? "" : "poster/haibao" + id + ".zip");
	}

	private static void follow(String... shops) {
		// Replaces the whole cache with a {"list":[...]} object; the screen reads this preference
		// when it starts.
		pref("UserAttentionShopsJsonData", "{\"list\":[" + String.join(",", shops) + "]}");
	}

	private static HaiBaoDMDownloadActivity open() throws Exception {
		HaiBaoDMDownloadActivity activity = Robolectric.buildActivity(HaiBaoDMDownloadActivity.class).setup().get();
		// setup() returns before background loading ends, so this waits for the loaded flag and
		// for a dialog to exist and no longer be showing before any row is read.
		waitUntil(() -> activity.loaded && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.haibaodm_superMarket_dmdownload_ListView);
	}

	private static View row(Activity activity, String title) {
		ListView list = list(activity);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Builds every row afresh through getView with no convertView, so rows outside the
			// visible area are found too and show the adapter's current state.
			View row = list.getAdapter().getView(i, null, list);
			if (title.equals(text(row, R.id.postertitle)))
				return row;
		}
		throw new AssertionError(title + " not listed");
	}

	private static void click(Activity activity, String title, int button) {
		row(activity, title).findViewById(button).performClick();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String buttons(View row) {
		// Encodes the two visible buttons as "download", "view", "downloadview" or "", so one
		// assertEquals checks both.
		return (row.findViewById(R.id.down_imagebtn).getVisibility() == View.VISIBLE ? "download" : "")
				+ (row.findViewById(R.id.see_imagebtn).getVisibility() == View.VISIBLE ? "view" : "");
	}

	private static void network(int type) {
		// A negative type means no active network at all; any other value installs a connected
		// network of that ConnectivityManager type.
		shadowOf((ConnectivityManager) ZalnoMexApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true));
	}

	private static String next(Activity activity) {
		// Each call takes the next started intent off the shadow's queue, so calls must follow the
		// order of the clicks.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void posterListMergesServerPostersRegistersAndNavigates() throws Exception {
		// Two cached posters of shop 101 titled "old" and a shop 301 without a poster; the
		// server's posters replace the cached ones by Id, so the list still has three rows.
		follow(shop("101", "5002", "old", day(1)), shop("101", "5001", "old", day(1)), shop("301", "", "", ""));
		var activity = open();
		assertEquals("each cached poster is replaced by its update", 3, list(activity).getAdapter().getCount());
		View row = row(activity, "夏日清凉特惠");
		assertEquals("万家福超市(黄浦店)", text(row, R.id.main_shopname));
		// Rows show start and end joined by "至"; this server poster runs from yesterday to six
		// days ahead.
		assertEquals(day(-1) + "至" + day(6), text(row, R.id.timedata));
		assertEquals("download", buttons(row));
		ImageView icon = (ImageView) row.findViewById(R.id.haibao_icon);
		waitUntil(() -> icon.getDrawable() instanceof BitmapDrawable);
		assertEquals("", buttons(row(activity, "暂无海报")));
		assertEquals("c3(s301)", text(row(activity, "暂无海报"), R.id.main_shopname));
		// The merged list is written back to the cache, still three entries.
		assertEquals(3, JsonParser.toMapList(Arrays.asList("Id"), JsonParser.parse(pref("UserAttentionShopsJsonData"))).size());
		// A folder is created per poster under its shop (101/5002) and per shop even without a
		// poster (301).
		waitUntil(() -> new File(AppConfig.appDataDir + "101/5002").isDirectory() && new File(AppConfig.appDataDir + "301").isDirectory());

		// Registration runs in the background after the first open; the second open must not send
		// another one.
		waitUntil(() -> server.registrations().size() == 1 && "RegisterSuccess".equals(pref("isRegisterSuccess")));
		open();
		assertEquals("registers once", 1, server.registrations().size());

		// Pairs each header or channel view id with the activity class its click must start.
		Object[][] screens = { { R.id.haibaodm_channel2, JingXuanActivity.class }, { R.id.haibaodm_channel3, ZiXunActivity.class },
				{ R.id.haibaodm_channel4, SettingActivity.class }, { R.id.haibaodm_sharefriends, MyAttentionSuperMarketActivity.class },
				{ R.id.haibaodm_attention_market, AttentionSuperMarketActivity.class }, { R.id.haibaodm_main_cityname, SwitchingCityActivity.class } };
		for (Object[] screen : screens) {
			activity.findViewById((Integer) screen[0]).performClick();
			assertEquals(((Class<?>) screen[1]).getName(), next(activity));
		}
		// Back does not close the screen directly but asks for confirmation; the negative button
		// must leave the activity running.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Lets the main looper handle the dismissal before isShowing is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(ask.isShowing() || activity.isFinishing());
	}

	@Test
	public void downloadOnWifiUnzipsThePosterAndOffersView() throws Exception {
		// Shop 101 has no cached poster, so its rows come only from the server.
		follow(shop("101", "", "", ""));
		network(ConnectivityManager.TYPE_WIFI);
		var activity = open();
		click(activity, "夏日清凉特惠", R.id.down_imagebtn);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		// This toast is the signal that extraction has finished.
		waitUntil(() -> "解压完毕...".equals(ShadowToast.getTextOfLatestToast()));
		File dir = new File(AppConfig.appDataDir + "101/5001");
		// Sorted because File.list returns names in no fixed order.
		assertEquals("[001.png, 002.png, 003.png]", Arrays.asList(dir.list()).stream().sorted().toList().toString());
		assertTrue(Arrays.equals(Files.readAllBytes(new File(IMG + "pg2.png").toPath()), Files.readAllBytes(new File(dir, "002.png").toPath())));
		assertFalse(progress.isShowing());
		assertEquals("view", buttons(row(activity, "夏日清凉特惠")));
		// A finished download is reported to the server as one load of poster 5001.
		waitUntil(() -> server.posterLoads("5001") == 1);
	}

	/**
	 * Clicks an arrow and waits for the page counter "n/total" to reach the expected value.
	 */
	private static void turn(View arrow, View screen, String count) throws Exception {
		arrow.performClick();
		waitUntil(() -> count.equals(text(screen, R.id.haibaoshow_textView)));
	}

	/**
	 * Returns the drawable resource id the view's background was created from, which tells the
	 * enabled and disabled arrow images apart.
	 */
	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void viewerPagesThroughTheUnzippedPosterWithZoomAndBack() throws Exception {
		follow(shop("101", "", "", ""));
		// Pages already in 101/5001 make the row offer "view" without a download.
		File dir = new File(AppConfig.appDataDir + "101/5001");
		dir.mkdirs();
		for (int i = 1; i <= 3; i++)
			Files.copy(new File(IMG + "pg" + i + ".png").toPath(), new File(dir, "00" + i + ".png").toPath());
		var activity = open();
		click(activity, "夏日清凉特惠", R.id.see_imagebtn);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(HaiBaoDMShow.class.getName(), intent.getComponent().getClassName());
		// Opening the viewer is reported to the server as one view of 5001.
		waitUntil(() -> server.posterViews("5001") == 1);

		HaiBaoDMShow show = Robolectric.buildActivity(HaiBaoDMShow.class, intent).setup().get();
		View screen = show.getWindow().getDecorView();
		waitUntil(() -> "1/3".equals(text(screen, R.id.haibaoshow_textView)));
		assertEquals("万家福超市", text(screen, R.id.haibaodmbrower_superMarket_name));
		View previous = show.findViewById(R.id.haibaodmbrower_bot_left_iv), next = show.findViewById(R.id.haibaodmbrower_bot_right_iv);
		// On page 1 of 3 the previous arrow shows its disabled image.
		assertEquals(R.drawable.bot_left_disable, background(previous));
		turn(next, screen, "2/3");
		assertEquals(R.drawable.bot_left_enable, background(previous));
		turn(next, screen, "3/3");
		assertEquals(R.drawable.bot_right_disable, background(next));
		// Moving onto the last page shows this toast.
		assertEquals("已是最后一页...", ShadowToast.getTextOfLatestToast());
		turn(previous, screen, "2/3");
		turn(previous, screen, "1/3");
		assertEquals("已是第一页...", ShadowToast.getTextOfLatestToast());

		MyGallery gallery = (MyGallery) show.findViewById(R.id.gallery_demo);
		MyImageView page = (MyImageView) gallery.getSelectedView();
		// All gestures share downTime t; two taps 120 ms apart, each lasting 30 ms, are expected
		// to zoom the page to 2x.
		long t = SystemClock.uptimeMillis();
		for (int tap = 0; tap < 2; tap++) {
			gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + tap * 120, MotionEvent.ACTION_DOWN, 100, 100, 0));
			gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + tap * 120 + 30, MotionEvent.ACTION_UP, 100, 100, 0));
		}
		waitUntil(() -> Math.abs(scale(page) - 2f) < 0.01f);
		// Moves a full second later, so the next touch is not taken as part of the double tap.
		t += 1000;
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// The second pointer moves from 100 px to 200 px right of the first, doubling the span;
		// from 2x the scale is expected to stop at 3x.
		for (float span : new float[] { 100, 200 }) {
			MotionEvent.PointerCoords[] c = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			c[0].x = c[0].y = c[1].y = 100;
			c[1].x = 100 + span;
			// A two-pointer ACTION_MOVE with pointer ids 0 and 1 and the coordinates set above.
			gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 2, new int[] { 0, 1 }, c, 0, 1, 1, 0, 0, 0, 0));
		}
		assertEquals("pinch zoom stops at 3x", 3f, scale(page), 0.01f);

		// Back ends the viewer.
		show.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(show.isFinishing());
	}

	private static float scale(MyImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		// values[0] is the matrix's x scale; the zoom is taken to be uniform.
		return values[0];
	}

	@Test
	public void mergeKeepsTheCacheOfflineThenMergesServerPosters() throws Exception {
		// Shop 101 has the stale poster 5001, shop 102 has no poster and no HaibaoiconUrl key at
		// all, and shop 202 has poster 5006 that ended yesterday and whose title holds escaped
		// quotes that must survive the merge.
		follow(shop("101", "5001", "old", day(1)), shop("102", "", "", "").replace("\"HaibaoiconUrl\":\"\",", ""), shop("202", "5006", "春季\\\"家电\\\"节", day(-1)));
		// With the server stopped, the screen can only show the cache.
		StandInServer.stop();
		var offline = open();
		assertEquals("download", buttons(row(offline, "old")));
		assertEquals("a cached shop without an icon entry", "", buttons(row(offline, "暂无海报")));
		// A fresh server lets the second open merge the server's posters into the cache.
		server = TestSupport.server();
		open();
		TreeMap<String, String> titles = new TreeMap<String, String>();
		// put returns null only for a new key, so this also asserts that no Id appears twice.
		for (var poster : JsonParser.toMapList(Arrays.asList("Id", "posterTitle"), JsonParser.parse(pref("UserAttentionShopsJsonData"))))
			assertEquals(null, titles.put(poster.get("Id"), poster.get("posterTitle")));
		// The server's title replaces "old" for 5001, 5002 and 5003 are added, and the cached 5006
		// is kept.
		assertEquals("{5001=夏日清凉特惠, 5002=会员日特刊, 5003=陆家嘴店周年庆, 5006=春季\"家电\"节}", titles.toString());
	}

	@Test
	public void rowsOfferDownloadOrViewByEndDate() throws Exception {
		// Posters ending today, ended yesterday, downloaded and still running, and downloaded but
		// ended.
		follow(shop("301", "9001", "endsToday", day(0)), shop("103", "9002", "ended", day(-1)),
				shop("401", "9003", "downloaded", day(5)), shop("411", "9004", "downloadedEnded", day(-1)));
		// A single one-byte page is enough for a poster to count as downloaded.
		for (String dir : new String[] { "401/9003/", "411/9004/" }) {
			new File(AppConfig.appDataDir + dir).mkdirs();
			Files.write(Paths.get(AppConfig.appDataDir + dir + "001.png"), new byte[] { 1 });
		}
		var activity = open();
		assertEquals("download", buttons(row(activity, "endsToday")));
		assertEquals("", buttons(row(activity, "ended")));
		assertEquals("view", buttons(row(activity, "downloaded")));
		assertEquals("", buttons(row(activity, "downloadedEnded")));
	}

	@Test
	public void downloadAsksOnMobileOffersSettingsWithoutNetworkAndCleansUpAFailure() throws Exception {
		// The server provides 5001 and 5002 for shop 101; the cached poster 5999 of shop 103 is
		// expected to fail to download.
		follow(shop("101", "", "", ""), shop("103", "5999", "withdrawn", day(3)));
		// No network() call is made here, and the screen is expected to treat the default network
		// as not Wi-Fi and ask before downloading.
		var activity = open();
		click(activity, "会员日特刊", R.id.down_imagebtn);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("非WIFI网络，确定下载吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "解压完毕...".equals(ShadowToast.getTextOfLatestToast()));
		// Poster 5002 unzips into two pages.
		assertEquals(2, new File(AppConfig.appDataDir + "101/5002").list().length);

		network(-1);
		click(activity, "夏日清凉特惠", R.id.down_imagebtn);
		AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("无网络不能下载...", shadowOf(none).getMessage().toString());
		// The negative button of the no-network dialog opens the wireless settings, started for a
		// result.
		none.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		waitUntil(() -> server.posterLoads("5002") == 1);
		// Only the download made while online reached the server.
		assertEquals(0, server.posterLoads("5001"));

		network(ConnectivityManager.TYPE_WIFI);
		click(activity, "withdrawn", R.id.down_imagebtn);
		Dialog progress = ShadowDialog.getLatestDialog();
		waitUntil(() -> "下载失败！".equals(ShadowToast.getTextOfLatestToast()) && !progress.isShowing());
		// A failed download leaves the poster folder empty and the row still offers "download".
		assertEquals(0, new File(AppConfig.appDataDir + "103/5999").list().length);
		assertEquals("download", buttons(row(activity, "withdrawn")));
	}

	/**
	 * Writes a zip to dir/name and returns its path; names ending in "/" become folder entries
	 * with no data, and any other entry holds the single byte 7.
	 */
	private static String zip(File dir, String name, String... entries) throws IOException {
		File file = new File(dir, name);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (String entry : entries) {
				out.putNextEntry(new ZipEntry(entry));
				if (!entry.endsWith("/"))
					out.write(7);
			}
		}
		return file.getPath();
	}

	@Test
	public void zipExtractorSkipsFolderEntriesAndRefusesBadOnes() throws Exception {
		File dir = new File(AppConfig.appDataDir + "101/5001");
		dir.mkdirs();
		// A folder entry, a file inside it and a top-level file; both files must come out under
		// dir.
		ZipExtractor.unzip(zip(dir, "good.zip", "pages/", "pages/001.png", "002.png"), dir.getPath());
		assertTrue(new File(dir, "pages/001.png").isFile() && new File(dir, "002.png").isFile());
		try {
			// An entry starting with "../" would resolve outside dir; unzip must throw IOException
			// and write nothing into the parent folder.
			ZipExtractor.unzip(zip(dir, "bad.zip", "../evil.png"), dir.getPath());
			fail("an entry leaving the folder is refused");
		} catch (IOException expected) {
			assertFalse(new File(dir.getParentFile(), "evil.png").exists());
		}
	}
}
