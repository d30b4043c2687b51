/*
 * Exercises the selected-products screen, the news screen and the background push service under
 * Robolectric, against the server from TestSupport.server(). Tests seed the saved news and poster
 * messages as JSON preferences. They trigger list refreshes with a synthetic pull-down gesture and
 * count the server's requests by kind to see that exactly one fetch happened. The service is run
 * one period at a time: the main looper is advanced ten minutes, and the test waits until
 * lastrequesttime is written again. Notifications are then looked up by id, with poster updates
 * under NOTIFICATION and news under the next id.
 */
package com.zalnomex;

import static com.zalnomex.TestSupport.pref;
import static com.zalnomex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnomex.activity.HaiBaoDMDownloadActivity;
import com.zalnomex.activity.JingXuanActivity;
import com.zalnomex.activity.MyAttentionGoodsDetailActivity;
import com.zalnomex.activity.SettingActivity;
import com.zalnomex.activity.ZiXunActivity;
import com.zalnomex.server.StandInServer;
import com.zalnomex.service.ZalnomexService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsAndSelectedTest {
	/**
	 * Id under which the service posts its poster-update notice; the news notice uses NOTIFICATION
	 * + 1.
	 */
	private static final int NOTIFICATION = 2130903086;
	private StandInServer server;
	private NotificationManager notifications;

	@Before
	public void setUp() {
		server = TestSupport.server();
		notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		pref("currentCityCode", "310100");
		// One followed shop gives the service something to ask about. Calling follow() with no ids
		// later stores an empty list.
		follow("101");
		pref("savedPushMessage", "");
		pref("savedHaibaoUpdateMessage", "");
		// Cleared so the service's write of a new value can mark the end of a period.
		pref("lastrequesttime", "");
		pref("closepush", "pushOn");
	}

	/**
	 * Overwrites the argument array in place with minimal entries holding just company and shop
	 * ids and names.
	 */
	private static void follow(String... shopIds) {
		for (int i = 0; i < shopIds.length; i++)
			shopIds[i] = "{\"companyId\":\"1\",\"companyName\":\"c\",\"shopId\":\"" + shopIds[i] + "\",\"shopName\":\"s\"}";
		pref("UserAttentionShopsJsonData", list(shopIds));
	}

	/**
	 * Shifts the current time by whole minutes. For example, at(60 * 24, "yyyy-MM-dd HH:mm") is
	 * this minute tomorrow. Push times are written with seconds and end times without, matching
	 * the message fields.
	 */
	private static String at(long offsetMinutes, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + offsetMinutes * 60000L));
	}

	/** A saved news message (fields the screens read). */
	private static String message(String id, String pushtime, String endtime) {
		return "{\"id\":\"" + id + "\",\"description\":\"d" + id + "\",\"content\":\"c" + id + "\",\"pushtime\":\"" + pushtime
				+ "\",\"endtime\":\"" + endtime + "\",\"shopname\":\"s\",\"companyname\":\"co\",\"shoptel\":\"1\",\"tag\":\"1\"}";
	}

	/**
	 * With no arguments String.join yields an empty string, giving an empty list.
	 */
	private static String list(String... messages) {
		return "{\"list\":[" + String.join(",", messages) + "]}";
	}

	/**
	 * Resolves which activity a posted notification's PendingIntent would launch.
	 */
	private String opens(int notification) {
		return shadowOf(shadowOf(notifications).getNotification(notification).contentIntent).getSavedIntent().getComponent().getClassName();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static boolean hasBitmap(ImageView image) {
		return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null;
	}

	/**
	 * A down at y 10 and an up 400 pixels lower, 100 ms later, are sent straight to the list as a
	 * drag long enough to trigger its pull-to-refresh.
	 */
	private static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 410, 0));
	}

	/**
	 * Row 0 is the refresh header, so the count is rows + 1. The header tip text returning to its
	 * idle wording marks the refresh as finished.
	 */
	private static void waitForRefresh(final ListView list, final int rows) throws Exception {
		waitUntil(() -> list.getAdapter().getCount() == rows + 1 && text(list, R.id.head_tipsTextView).equals("下拉刷新"));
	}

	/**
	 * Every tab click must start exactly the screen at the same index; one started intent is
	 * consumed per click.
	 */
	private static void tabs(Activity activity, int[] ids, Class<?>... screens) {
		for (int i = 0; i < ids.length; i++) {
			activity.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * Starts at 1 to skip the refresh header row.
	 */
	private static List<String> newsDescriptions(ZiXunActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.zixun_lv);
		List<String> rows = new ArrayList<String>();
		for (int i = 1; i < list.getAdapter().getCount(); i++)
			rows.add(text(list.getAdapter().getView(i, null, list), R.id.zixun_supermarket_description));
		return rows;
	}

	/**
	 * Passing null builds a new service; passing one reuses it so state from the previous period
	 * carries over. The short sleep lets the work that follows the timestamp write settle before
	 * the test checks.
	 */
	private ZalnomexService runServicePeriod(ZalnomexService service) throws Exception {
		if (service == null)
			service = Robolectric.buildService(ZalnomexService.class).create().get();
		pref("lastrequesttime", "");
		ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
		waitUntil(() -> !pref("lastrequesttime").isEmpty());
		Thread.sleep(300);
		return service;
	}

	@Test
	public void selectedProductsListRefreshDetailAndTabs() throws Exception {
		JingXuanActivity activity = Robolectric.buildActivity(JingXuanActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.jingxuangoods_goods_lv);
		// Four adapter rows are the header plus three products.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		List<String> rows = new ArrayList<String>();
		for (int i = 1; i < 4; i++) {
			final View row = list.getAdapter().getView(i, null, list);
			rows.add(text(row, R.id.goods_name_tv) + text(row, R.id.goods_units_price) + text(row, R.id.goods_units)
					+ "/" + text(row, R.id.goods_sales_promotion_supermarket_name));
			waitUntil(() -> hasBitmap((ImageView) row.findViewById(R.id.goods_iV)));
		}
		// Products may come back in any order, hence containsAll with the list itself as the
		// failure message.
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("全脂牛奶￥5.50 元/万家福超市", "洗衣液￥29.90 元/万家福超市", "低脂牛奶￥5.20 元/惠民超市")));
		assertEquals(View.GONE, activity.findViewById(R.id.jingxuan_goods_noinfo_tv).getVisibility());

		// Taking the count first means the refresh is proven by exactly one more request.
		final int requests = server.requests("S");
		pullDown(list);
		waitUntil(() -> server.requests("S") == requests + 1);
		waitForRefresh(list, 3);

		// Adapter position 2 is the second product. The intent carries 1 because the header is not
		// counted, and the detail shows it as "2/3".
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(1, intent.getIntExtra("position", -1));
		MyAttentionGoodsDetailActivity detail = Robolectric.buildActivity(MyAttentionGoodsDetailActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("2/3", text(detail.getWindow().getDecorView(), R.id.myattention_number));
		// Moving right from the second item reaches the last, where the right arrow switches to
		// its disabled image.
		detail.findViewById(R.id.myattention_bot_right_iv).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("3/3", text(detail.getWindow().getDecorView(), R.id.myattention_number));
		assertEquals(R.drawable.bot_right_disable,
				shadowOf(detail.findViewById(R.id.myattention_bot_right_iv).getBackground()).getCreatedFromResId());

		tabs(activity, new int[] { R.id.jingxuangoods_channel1, R.id.jingxuangoods_channel3, R.id.jingxuangoods_channel4 },
				HaiBaoDMDownloadActivity.class, ZiXunActivity.class, SettingActivity.class);

		// A city code with no selected products shows the no-info text instead of the list.
		pref("currentCityCode", "330200");
		final JingXuanActivity none = Robolectric.buildActivity(JingXuanActivity.class).setup().get();
		waitUntil(() -> none.findViewById(R.id.jingxuan_goods_noinfo_tv).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.findViewById(R.id.jingxuangoods_goods_lv).getVisibility());
	}

	/** Shanghai's selected products come from two companies with 3 and 2 shops; each shop is kept once, also after a refresh. */
	@Test
	public void selectedProductsKeepEveryShopOfEveryProduct() throws Exception {
		JingXuanActivity activity = Robolectric.buildActivity(JingXuanActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.jingxuangoods_goods_lv);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// A refresh must not add the same shops again, so the count is five before and after.
		assertEquals(5, activity.shopMap.size());
		final int requests = server.requests("S");
		pullDown(list);
		waitUntil(() -> server.requests("S") == requests + 1);
		waitForRefresh(list, 3);
		assertEquals(5, activity.shopMap.size());
	}

	@Test
	public void selectedProductsAfterACityChangeWithoutServerShowTheErrorNotTheOldCitysProducts() throws Exception {
		ActivityController<JingXuanActivity> controller = Robolectric.buildActivity(JingXuanActivity.class).setup();
		final ListView list = (ListView) controller.get().findViewById(R.id.jingxuangoods_goods_lv);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

		// Changing the city and stopping the server while stopped makes the restart refetch for
		// the new city and fail. The wait ends on either outcome, so falling back to the old
		// products fails the assertions instead of hanging.
		controller.pause().stop();
		pref("currentCityCode", "330100");
		StandInServer.stop();
		controller.restart().start().resume();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null || !JingXuanActivity.getProductList().isEmpty());
		assertEquals("获取网络数据错误...", ShadowToast.getTextOfLatestToast());
		assertTrue(JingXuanActivity.getProductList().isEmpty());
	}

	@Test
	public void newsListRefreshDetailShareAndTabs() throws Exception {
		// One saved message, pushed an hour ago and ending in thirty days.
		pref("savedPushMessage", list(message("1", at(-60, "yyyy-MM-dd HH:mm:ss"), at(60 * 24 * 30, "yyyy-MM-dd HH:mm"))));
		ZiXunActivity activity = Robolectric.buildActivity(ZiXunActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.zixun_lv);
		assertEquals(Arrays.asList("d1"), newsDescriptions(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.zixun_info_tv).getVisibility());

		pullDown(list);
		waitForRefresh(list, 2);
		// After the refresh the fetched message 7001 comes first, and the saved one is kept below
		// it.
		assertEquals(Arrays.asList("本周冷饮第二件半价", "d1"), newsDescriptions(activity));
		assertTrue(pref("savedPushMessage").contains("\"id\":\"7001\"") && pref("savedPushMessage").contains("\"id\":\"1\""));

		// Position 1 is the first news row, which opens the detail gallery at "1/2".
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.zixun_bot_rl).getVisibility());
		assertEquals("1/2", text(activity.getWindow().getDecorView(), R.id.zixun_number));
		View page = ((Gallery) activity.findViewById(R.id.zixun_gallery4messagedetail)).getSelectedView();
		assertEquals("万家福超市(黄浦店)", text(page, 1001));
		assertEquals("黄浦店本周指定冷饮第二件半价，会员再享九五折。", text(page, 1003));
		assertTrue(text(page, 1004).startsWith("活动时间：") && text(page, 1005).equals("门店电话：021-63001001"));
		final ImageView image = (ImageView) page.findViewById(1000);
		waitUntil(() -> hasBitmap(image));
		activity.findViewById(R.id.zixun_bot_right_iv).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("2/2", text(activity.getWindow().getDecorView(), R.id.zixun_number));

		activity.findViewById(R.id.zixun_share_imgebtn).performClick();
		ShadowLooper.idleMainLooper();
		// The body joins companyname, shopname in brackets, content and a phone label with
		// shoptel. From message 1 that gives "co(s)c1门店电话：1".
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("co(s)c1门店电话：1", sms.getStringExtra("sms_body"));

		activity.findViewById(R.id.zixun_goods__back_button).performClick();
		tabs(activity, new int[] { R.id.zixun_channel1, R.id.zixun_channel2, R.id.zixun_channel4 },
				HaiBaoDMDownloadActivity.class, JingXuanActivity.class, SettingActivity.class);
	}

	@Test
	public void pushServiceFetchesSavesAndNotifiesWhileOnAndReceiverRecordsNetwork() throws Exception {
		// Starting the application already queued a start of the push service.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ZalnomexService.class.getName(), started.getComponent().getClassName());

		ZalnomexService service = runServicePeriod(null);
		// The first period finds both a poster update and a news item new, so two notices are
		// posted.
		waitUntil(() -> shadowOf(notifications).size() == 2);
		assertEquals(HaiBaoDMDownloadActivity.class.getName(), opens(NOTIFICATION));
		assertEquals(ZiXunActivity.class.getName(), opens(NOTIFICATION + 1));
		assertTrue(pref("savedPushMessage").contains("\"id\":\"7001\""));
		assertTrue(pref("savedHaibaoUpdateMessage").contains("\"id\":\"7002\""));

		// The second period gets the same messages back. They are already saved, so nothing is
		// new.
		notifications.cancelAll();
		runServicePeriod(service);
		assertEquals("nothing new, no notice", 0, shadowOf(notifications).size());

		// With push off a period sends no request, and with push on but no followed shop it sends
		// none either; the request count stays unchanged through both.
		int requests = server.requests("V");
		pref("closepush", "pushOff");
		ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
		pref("closepush", "pushOn");
		follow();
		ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
		Thread.sleep(300);
		assertEquals(requests, server.requests("V"));

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile is cleared so only the wifi state decides; after each broadcast debugMode ends
		// equal to whether wifi is up.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		for (boolean up : new boolean[] { false, true }) {
			shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null, 1, 0, up, up));
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			ShadowLooper.idleMainLooper();
			assertEquals(up, ZalnoMexApplication.debugMode);
		}
	}

	@Test
	public void savedMessagesStayWhileCurrent() throws Exception {
		// All messages but one were pushed an hour ago. "future" is pushed an hour ahead, and
		// "noTime" has an end date without a time. Only a, b and c are listed: b ends tomorrow so
		// it comes first, and a and c share an end time and keep their seeded order.
		String past = at(-60, "yyyy-MM-dd HH:mm:ss"), inADay = at(60 * 24, "yyyy-MM-dd HH:mm"), inTwo = at(60 * 48, "yyyy-MM-dd HH:mm");
		pref("savedPushMessage", list(message("a", past, inTwo), message("b", past, inADay), message("c", past, inTwo),
				message("future", at(60, "yyyy-MM-dd HH:mm:ss"), inADay), message("noTime", past, "2099-01-01")));
		ZiXunActivity activity = Robolectric.buildActivity(ZiXunActivity.class).setup().get();
		assertEquals("by end time; a shared end time keeps both", Arrays.asList("db", "da", "dc"), newsDescriptions(activity));

		// A service period drops saved messages pushed on an earlier day, here the one from 2001
		// and the poster from yesterday, and keeps the ones pushed just now.
		String now = at(0, "yyyy-MM-dd HH:mm:ss"), yesterday = at(-60 * 24, "yyyy-MM-dd HH:mm:ss");
		pref("savedPushMessage", list(message("old", "2001-01-01 10:00:00", inTwo), message("today", now, inTwo)));
		pref("savedHaibaoUpdateMessage", list(message("p1", yesterday, inTwo), message("p2", now, inTwo)));
		runServicePeriod(null);
		assertTrue(pref("savedPushMessage").contains("\"id\":\"today\"") && !pref("savedPushMessage").contains("\"id\":\"old\""));
		assertTrue(pref("savedHaibaoUpdateMessage").contains("\"id\":\"p2\"") && !pref("savedHaibaoUpdateMessage").contains("\"id\":\"p1\""));
	}

	@Test
	public void fetchedAndSavedMessagesMergeWithoutDuplicates() throws Exception {
		// The first refresh saves 7001 through the news screen; the second must make exactly one
		// more request and still show one row.
		ZiXunActivity activity = Robolectric.buildActivity(ZiXunActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.zixun_lv);
		pullDown(list);
		waitForRefresh(list, 1);
		final int requests = server.requests("V");
		pullDown(list);
		waitUntil(() -> server.requests("V") == requests + 1);
		waitForRefresh(list, 1);

		ZalnomexService service = runServicePeriod(null);
		String saved = pref("savedPushMessage");
		// indexOf equal to lastIndexOf means 7001 is stored once even though both the screen and
		// the service fetched it.
		assertEquals(saved, saved.indexOf("\"id\":\"7001\""), saved.lastIndexOf("\"id\":\"7001\""));
		assertEquals("a news item the news screen saved is not new", null, shadowOf(notifications).getNotification(NOTIFICATION + 1));
		runServicePeriod(service);
		// The same length after a second period shows nothing was appended again.
		assertEquals(saved.length(), pref("savedPushMessage").length());
		assertEquals(Arrays.asList("本周冷饮第二件半价"), newsDescriptions(Robolectric.buildActivity(ZiXunActivity.class).setup().get()));
	}

	@Test
	public void messagesWithQuotesAndLineBreaksSurviveTheServiceAndTheNewsRefresh() throws Exception {
		// The description holds a quote, a backslash and a line break. JSONObject.quote escapes it
		// into the seeded JSON in place of "dq".
		String text = "say \"hi\" \\ now\nand later";
		pref("savedPushMessage", list(message("q", at(-60, "yyyy-MM-dd HH:mm:ss"), at(60 * 24, "yyyy-MM-dd HH:mm"))
				.replace("\"dq\"", org.json.JSONObject.quote(text))));
		runServicePeriod(null);
		ZiXunActivity activity = Robolectric.buildActivity(ZiXunActivity.class).setup().get();
		assertEquals("saved by the service", Arrays.asList(text, "本周冷饮第二件半价"), newsDescriptions(activity));

		ListView list = (ListView) activity.findViewById(R.id.zixun_lv);
		pullDown(list);
		waitForRefresh(list, 2);
		assertEquals("saved by the news screen", Arrays.asList(text, "本周冷饮第二件半价"),
				newsDescriptions(Robolectric.buildActivity(ZiXunActivity.class).setup().get()));
	}

	@Test
	public void aServiceRunAndANewsRefreshWithoutServerLeaveTheMessagesForTheNextRefresh() throws Exception {
		// The server is stopped before the service period and the first refresh, so neither saves
		// anything and the list stays empty.
		ZiXunActivity activity = Robolectric.buildActivity(ZiXunActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.zixun_lv);
		StandInServer.stop();
		Robolectric.buildService(ZalnomexService.class).create();
		ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
		pullDown(list);
		waitForRefresh(list, 0);
		// A new server counts from zero, so one request means this refresh alone fetched.
		server = TestSupport.server();
		pullDown(list);
		waitUntil(() -> server.requests("V") == 1 && text(list, R.id.head_tipsTextView).equals("下拉刷新"));
		assertEquals(Arrays.asList("本周冷饮第二件半价"), newsDescriptions(activity));
	}

	@Test
	public void newsRowsShowTheirOwnPictureAndAcceptAnImageNameWithoutExtension() throws Exception {
		// Message a names an image with an extension, b has no image, and c names images without
		// an extension.
		String past = at(-60, "yyyy-MM-dd HH:mm:ss"), withImage = ",\"imageurl\":\"img/act1s.png\",\"tag\"";
		pref("savedPushMessage", list(message("a", past, at(60 * 24, "yyyy-MM-dd HH:mm")).replace(",\"tag\"", withImage),
				message("b", past, at(60 * 48, "yyyy-MM-dd HH:mm")),
				message("c", past, at(60 * 72, "yyyy-MM-dd HH:mm")).replace(",\"tag\"", ",\"imageurl\":\"img/act1\",\"imageurl2\":\"img/act1\",\"tag\"")));
		ZiXunActivity activity = Robolectric.buildActivity(ZiXunActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.zixun_lv);
		// After a's bitmap loads, the same view is reused for b, which must show the default
		// picture instead of keeping a's image.
		View row = list.getAdapter().getView(1, null, list);
		final ImageView image = (ImageView) row.findViewById(R.id.zixun_iV);
		waitUntil(() -> hasBitmap(image));
		assertEquals("db", text(list.getAdapter().getView(2, row, list), R.id.zixun_supermarket_description));
		assertEquals(R.drawable.default_pic, shadowOf(image.getDrawable()).getCreatedFromResId());

		assertEquals("dc", text(list.getAdapter().getView(3, null, list), R.id.zixun_supermarket_description));
		// Opening c's detail still works with an extensionless image name and lands on the third
		// page.
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		ShadowLooper.idleMainLooper();
		assertEquals("3/3", text(activity.getWindow().getDecorView(), R.id.zixun_number));
	}
}
