/*
 * Drives SearchActivity and SearchGoodsDetailActivity under Robolectric against the StandInServer
 * from TestSupport, checking what the screens show, what they store in preferences and files, and
 * what they send. setUp resets the city, the keyword history and the static product list before
 * each test. Searches go through search(), which types a keyword, clicks the search button and
 * then blocks in await() until the result list gets a new adapter or a toast appears, because the
 * reply arrives off the main thread. openDetail() builds on that: it taps a result row and starts
 * the detail screen from the intent that tap fired.
 */
package com.zalnomex;

import static com.zalnomex.TestSupport.pref;
import static com.zalnomex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnomex.activity.SearchActivity;
import com.zalnomex.activity.SearchGoodsDetailActivity;
import com.zalnomex.server.StandInServer;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Handle on the running server, used to read the favourites it holds per device id and the
	 * requests it has counted.
	 */
	private StandInServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		pref("currentCityCode", "310100");
		// An empty history string means no remembered keywords, so history assertions start from a
		// known state.
		pref("historyStrings", "");
		// productList is a static field on SearchActivity, so it is replaced here rather than
		// keeping whatever an earlier search put in it.
		SearchActivity.productList = new ArrayList();
	}

	private static SearchActivity open() {
		// setup() takes the activity through create, start and resume, so its views and listeners
		// exist before anything is clicked.
		return Robolectric.buildActivity(SearchActivity.class).setup().get();
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Runs the action and waits until its search has shown results or toasted. */
	private static void await(SearchActivity a, Runnable action) throws Exception {
		final ListView results = list(a, R.id.search_goods_lv);
		// The adapter and toast count are taken before the action runs. The wait compares the
		// adapter by identity, so a search that kept the same adapter object could only end the
		// wait through a toast.
		final Object before = results.getAdapter();
		final int toasts = ShadowToast.shownToastCount();
		action.run();
		// Either outcome ends the wait: a hit replaces the adapter, while no results or a failed
		// request shows a toast instead.
		waitUntil(() -> results.getAdapter() != before || ShadowToast.shownToastCount() > toasts);
	}

	private static void search(final SearchActivity a, final String keyword) throws Exception {
		await(a, () -> {
			((EditText) a.findViewById(R.id.search_goods_et)).setText(keyword);
			a.findViewById(R.id.ib_search_goods).performClick();
		});
	}

	private static void tapRow(ListView list, int i) {
		// The row view comes from the adapter so the click listener receives a real row; position
		// and id are both the index.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private SearchGoodsDetailActivity openDetail(int row) throws Exception {
		SearchActivity a = open();
		search(a, "牛奶");
		tapRow(list(a, R.id.search_goods_lv), row);
		// getNextStartedActivity removes the intent from the queue, so each call sees the next
		// screen started after the last one read.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		// Building the detail activity with the captured intent passes along whatever extras the
		// row click put in it.
		SearchGoodsDetailActivity d = Robolectric.buildActivity(SearchGoodsDetailActivity.class, next).setup().get();
		// Runs pending main-thread work, such as the gallery selecting the tapped page, before the
		// caller inspects views.
		ShadowLooper.idleMainLooper();
		return d;
	}

	@Test
	public void searchListsTheMatchingProductsAndRemembersTheKeyword() throws Exception {
		SearchActivity a = open();
		search(a, "牛奶");
		ListView results = list(a, R.id.search_goods_lv);
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals(View.GONE, list(a, R.id.history_search_goods_lv).getVisibility());
		assertEquals("牛奶", text(a.getWindow().getDecorView(), R.id.show_search_name));
		// The server answers this keyword with three products; row 0 is checked field by field
		// below.
		assertEquals(3, results.getAdapter().getCount());
		View row = results.getAdapter().getView(0, null, results);
		assertEquals("全脂牛奶", text(row, R.id.search_goods_name_tv));
		assertEquals("万家福超市", text(row, R.id.search_goods_sales_promotion_supermarket_name));
		assertEquals("5.50", text(row, R.id.search_goods_units_price));
		assertEquals("元", text(row, R.id.search_goods_units));
		final ImageView image = (ImageView) row.findViewById(R.id.search_goods_iV);
		// The row image loads asynchronously, so the check waits until a bitmap has replaced the
		// initial drawable.
		waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
		// History is a comma-joined string that ends with the clear-history entry, so one search
		// gives two items.
		assertEquals("牛奶,删除历史记录", pref("historyStrings"));
		// The latest dialog is the progress dialog shown during the search, and it must be hidden
		// once results are on screen.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.findViewById(R.id.progressbar) != null);
		assertFalse(progress.isShowing());
	}

	@Test
	public void historySearchesATappedKeywordAndItsLastRowClearsIt() throws Exception {
		// Two remembered keywords plus the clear entry, giving the three history rows asserted
		// next.
		pref("historyStrings", "面包,苹果,删除历史记录");
		final SearchActivity a = open();
		final ListView history = list(a, R.id.history_search_goods_lv);
		assertEquals(3, history.getAdapter().getCount());
		assertEquals("苹果", text(history.getAdapter().getView(1, null, history), R.id.setting_listview_item_tv));
		// Tapping a history row runs a search for that keyword, so the tap goes through await just
		// like a typed search.
		await(a, () -> tapRow(history, 1));
		ListView results = list(a, R.id.search_goods_lv);
		assertEquals("苹果", text(a.getWindow().getDecorView(), R.id.show_search_name));
		assertEquals("红富士苹果", text(results.getAdapter().getView(0, null, results), R.id.search_goods_name_tv));

		// While results are showing, back returns to the history list instead of finishing the
		// activity.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(a.isFinishing());
		assertEquals(View.VISIBLE, history.getVisibility());
		// Row 2 is the clear-history entry: it empties the stored string and leaves a single
		// placeholder row.
		tapRow(history, 2);
		assertEquals("", pref("historyStrings"));
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("没有搜索记录", history.getAdapter().getItem(0));
	}

	@Test
	public void voiceWithoutARecognizerOffersTheDownload() {
		SearchActivity a = open();
		// No recognizer is registered with the package manager here, so the voice button offers a
		// download dialog instead of starting recognition.
		a.findViewById(R.id.ib_voice).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("语音识别", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("暂不支持语音搜索"));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		// The negative button only dismisses; no activity may have been started.
		assertEquals(null, shadowOf(a).getNextStartedActivity());

		a.findViewById(R.id.ib_voice).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		Intent market = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertTrue(market.getData().toString().startsWith("market://search?q="));
	}

	@Test
	public void voiceWithARecognizerSearchesThePickedResult() throws Exception {
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "com.example.voice";
		recognizer.activityInfo.name = "com.example.voice.Recognizer";
		// Registering a ResolveInfo for ACTION_RECOGNIZE_SPEECH lets the activity find a
		// recognizer, so it starts recognition for a result.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		final SearchActivity a = open();
		a.findViewById(R.id.ib_voice).performClick();
		// peek leaves the request queued; its intent is passed back below so the result matches
		// that request.
		Intent asked = shadowOf(a).peekNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("面包", "面")));
		// Two candidate phrases come back, and the activity asks in a list dialog which one was
		// meant.
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK, spoken);
		final AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你是不是要找：", shadowOf(choices).getTitle().toString());
		final ListView spokenList = (ListView) shadowOf(choices).getView();
		assertEquals(2, spokenList.getAdapter().getCount());
		// Picking item 0 dismisses the dialog and searches for the first phrase, which has one
		// match on the server.
		await(a, () -> spokenList.performItemClick(null, 0, 0));
		assertFalse(choices.isShowing());
		ListView results = list(a, R.id.search_goods_lv);
		assertEquals(1, results.getAdapter().getCount());
		assertEquals("全麦面包", text(results.getAdapter().getView(0, null, results), R.id.search_goods_name_tv));
	}

	@Test
	public void resultDetailPagesCallsSharesAndTogglesTheFavourite() throws Exception {
		ZalnoMexApplication.sdCardReady = true;
		// Removing any favourite file left by an earlier test means no product starts as a
		// favourite.
		new File(AppConfig.favouriteCacheDir).delete();
		SearchGoodsDetailActivity d = openDetail(1);
		View top = d.getWindow().getDecorView();
		Gallery gallery = (Gallery) d.findViewById(R.id.search_gallery4goodsdetail);
		// The gallery opens on the tapped row, index 1 of the three results.
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals("万家福超市", text(top, R.id.search_superMarket_name));
		View page = gallery.getSelectedView();
		// The gallery page gives its child views fixed numeric ids, not R ids, so they are looked
		// up by number.
		assertEquals("酸牛奶", text(page, 1002));
		assertEquals("惊爆价：4.20", text(page, 1003));
		assertEquals("会员价：4.90", text(page, 1008));
		assertEquals("原味酸牛奶，200克。", text(page, 1004).trim());
		final ImageView poster = (ImageView) page.findViewById(1001);
		waitUntil(() -> poster.getDrawable() instanceof BitmapDrawable);

		View prev = d.findViewById(R.id.search_bot_left_iv), next = d.findViewById(R.id.search_bot_right_iv);
		// At index 1 there is a page on each side, so both arrows are enabled. Next moves to index
		// 2, where the right arrow is disabled, and two prev clicks reach index 0, where left is
		// disabled and right enabled again.
		assertEquals(R.drawable.bot_left_enable, shadowOf(prev.getBackground()).getCreatedFromResId());
		next.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("惠民超市", text(top, R.id.search_superMarket_name));
		assertEquals(R.drawable.bot_right_disable, shadowOf(next.getBackground()).getCreatedFromResId());
		prev.performClick();
		ShadowLooper.idleMainLooper();
		prev.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, gallery.getSelectedItemPosition());
		assertEquals(R.drawable.bot_left_disable, shadowOf(prev.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bot_right_enable, shadowOf(next.getBackground()).getCreatedFromResId());

		// The customer service button asks for confirmation before dialling the supermarket of the
		// page now shown.
		d.findViewById(R.id.search_customservice_iv).performClick();
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("万家福超市客服", shadowOf(call).getTitle().toString());
		assertEquals("客服电话：400-800-1001", shadowOf(call).getMessage().toString());
		call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent dial = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:400-800-1001", dial.getData().toString());

		d.findViewById(R.id.search_detail_share).performClick();
		// Share starts a chooser, and the real send intent sits in its EXTRA_INTENT extra. Its
		// text describes the product at index 0, the page now selected.
		Intent share = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("万家福超市 全脂牛奶 降价了，才  5.50元"));

		// The server keys favourites by the device id from DeviceInfo.
		final String phone = DeviceInfo.getUuid();
		View heart = d.findViewById(R.id.search_detail_favor);
		// First click: the heart is pressed, the product is appended to the JSON list in the
		// favourite file, and an add request goes to the server in the background.
		heart.performClick();
		assertEquals(R.drawable.detail_favor_pressed, shadowOf(heart.getBackground()).getCreatedFromResId());
		String saved = FileUtil.readFile(AppConfig.favouriteCacheDir);
		// The endsWith check makes sure the file closes its list properly after the last entry.
		assertTrue(saved.contains("\"productid\":\"1001\"") && saved.endsWith("\"}]}"));
		waitUntil(() -> server.favourites(phone).contains("1001"));
		// The second click reverses it: the file keeps an empty list rather than being deleted,
		// and a second request removes the favourite on the server.
		heart.performClick();
		assertEquals(R.drawable.detail_favor_normal, shadowOf(heart.getBackground()).getCreatedFromResId());
		assertEquals("{\"list\":[]}", FileUtil.readFile(AppConfig.favouriteCacheDir));
		waitUntil(() -> server.favouriteRequests().size() == 2 && server.favourites(phone).isEmpty());
	}

	@Test
	public void aStoredFavouriteShowsThePressedHeartAndRefollowingLeavesAValidFile() throws Exception {
		ZalnoMexApplication.sdCardReady = true;
		new File(AppConfig.favouriteCacheDir).delete();
		// Three clicks on the same product (add, remove, add) leave one entry in the file and
		// three requests on the server.
		SearchGoodsDetailActivity d = openDetail(2);
		View heart = d.findViewById(R.id.search_detail_favor);
		heart.performClick();
		heart.performClick();
		heart.performClick();
		assertTrue(FileUtil.readFile(AppConfig.favouriteCacheDir).endsWith("\"}]}"));
		final String phone = DeviceInfo.getUuid();
		waitUntil(() -> server.favouriteRequests().size() == 3);

		// Opening the same row again reads the stored favourite, so the heart starts pressed and
		// one click removes it.
		d = openDetail(2);
		heart = d.findViewById(R.id.search_detail_favor);
		assertEquals(R.drawable.detail_favor_pressed, shadowOf(heart.getBackground()).getCreatedFromResId());
		heart.performClick();
		assertEquals("{\"list\":[]}", FileUtil.readFile(AppConfig.favouriteCacheDir));
		waitUntil(() -> server.favouriteRequests().size() == 4 && server.favourites(phone).isEmpty());
	}

	@Test
	public void nothingFoundOrNoConnectionAfterHitsShowsTheHistoryAndAnEmptyKeywordAsksForOne() throws Exception {
		SearchActivity a = open();
		search(a, "牛奶");
		// A keyword with no match after a hit hides the old results, shows the history again with
		// the new keyword first, and toasts that nothing was found.
		search(a, "榴莲");
		assertEquals("没有相关商品信息。", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, list(a, R.id.search_goods_lv).getVisibility());
		ListView history = list(a, R.id.history_search_goods_lv);
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals("榴莲,牛奶,删除历史记录", pref("historyStrings"));
		assertEquals(3, history.getAdapter().getCount());

		((EditText) a.findViewById(R.id.search_goods_et)).setText("  ");
		a.findViewById(R.id.ib_search_goods).performClick();
		assertEquals("请输入商品名称...", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.requests("T"));

		search(a, "面包");
		// With the server stopped, the failed request shows the same no-results toast and hides
		// the list rather than showing the earlier reply again.
		StandInServer.stop();
		search(a, "苹果");
		assertEquals("no earlier reply is shown again", "没有相关商品信息。", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, list(a, R.id.search_goods_lv).getVisibility());
		// Back now finishes the activity, because the history and not a result list is showing.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(a.isFinishing());
	}

	@Test
	public void historyPutsNewKeywordsFirstAndKeepsRepeatsWhereTheyAre() throws Exception {
		SearchActivity a = open();
		search(a, "牛奶");
		search(a, "面包");
		search(a, "牛奶");
		search(a, "苹果");
		// Trace: the first keyword gives [1]; the second gives [2,1]; repeating the first leaves
		// [2,1]; a third gives [3,2,1]. The clear entry stays last throughout.
		assertEquals("苹果,面包,牛奶,删除历史记录", pref("historyStrings"));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// Back shows the history: three keywords plus the clear entry.
		assertEquals(4, list(a, R.id.history_search_goods_lv).getAdapter().getCount());
	}
}
