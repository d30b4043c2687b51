/*
 * Tests the home screen ZalnoMexActivity, the CrazyShoppingPromotionActivity it opens and
 * ActivityDetailActivity under Robolectric, against the server started by TestSupport.server(). A
 * city is chosen by writing the currentCityCode and currentCity preferences before the home screen
 * is built. promotion(index) taps a company on the home grid and builds the promotion screen from
 * the intent that tap starts. Paging lives in the static
 * CrazyShoppingPromotionActivity.currentPage, shared by every instance, so tests set and read it
 * directly. Reflection reaches the grid's private scroll listener and the private parsePromotion
 * method.
 */
package com.zalnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnomex.activity.ActivityDetailActivity;
import com.zalnomex.activity.CrazyShoppingPromotionActivity;
import com.zalnomex.activity.FeedBackActivity;
import com.zalnomex.activity.MyAttentionActivity;
import com.zalnomex.activity.RecommendFriendsActivity;
import com.zalnomex.activity.SearchActivity;
import com.zalnomex.activity.SettingActivity;
import com.zalnomex.activity.SwitchingCityActivity;
import com.zalnomex.activity.ZalnoMexActivity;
import com.zalnomex.server.StandInServer;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.FileUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
	@Before
	public void setUp() {
		// Each test gets a running server; the offline test stops it itself.
		TestSupport.server();
	}

	private static ZalnoMexActivity home(String cityCode, String city) throws Exception {
		TestSupport.pref("currentCityCode", cityCode);
		TestSupport.pref("currentCity", city);
		final ZalnoMexActivity home = Robolectric.buildActivity(ZalnoMexActivity.class).setup().get();
		// The grid gets its adapter only once the city's companies have arrived, so this waits for
		// it.
		TestSupport.waitUntil(() -> grid(home).getAdapter() != null);
		return home;
	}

	private static GridView grid(ZalnoMexActivity home) {
		return (GridView) home.findViewById(R.id.superMarket_Logo_GridView);
	}

	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Opens the promotion screen by tapping the company at index on the Shanghai home grid. */
	private static CrazyShoppingPromotionActivity promotion(int index) throws Exception {
		ZalnoMexActivity home = home("310100", "黄浦区");
		// A click with no view, whose position and id are both index.
		grid(home).performItemClick(null, index, index);
		Intent intent = shadowOf(home).getNextStartedActivity();
		final CrazyShoppingPromotionActivity screen = Robolectric.buildActivity(CrazyShoppingPromotionActivity.class, intent).setup().get();
		TestSupport.waitUntil(() -> list(screen).getAdapter() != null);
		return screen;
	}

	private static ListView list(CrazyShoppingPromotionActivity screen) {
		return (ListView) screen.findViewById(R.id.crazyshopping_ListView);
	}

	private static ViewGroup tab(CrazyShoppingPromotionActivity screen, int i) {
		return (ViewGroup) ((LinearLayout) screen.findViewById(R.id.activity_columns)).getChildAt(i);
	}

	private static String tabLabel(CrazyShoppingPromotionActivity screen, int i) {
		return text(tab(screen, i).getChildAt(1));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * buttons and screens are paired by index; each click must start exactly the matching
	 * activity, and next consumes its intent.
	 */
	private static void opens(Activity activity, int[] buttons, Class... screens) {
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), next(activity));
		}
	}

	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void companyGridOpensPromotionsHeaderScreensAndAsksBeforeLeaving() throws Exception {
		final ZalnoMexActivity home = home("310100", "黄浦区");
		// City code 310100 returns three companies.
		assertEquals(3, grid(home).getAdapter().getCount());
		TestSupport.waitUntil(() -> grid(home).getChildCount() > 0
				&& ((ImageView) grid(home).getChildAt(0).findViewById(R.id.main_grid_item_iv)).getDrawable() instanceof BitmapDrawable);
		grid(home).performItemClick(null, 1, 1);
		assertEquals(CrazyShoppingPromotionActivity.class.getName(), next(home));
		// Tapping a company stores its name in the "companyName" preference.
		assertEquals("惠民超市", TestSupport.pref("companyName"));

		opens(home, new int[] { R.id.favoritesGoods, R.id.search, R.id.feedback, R.id.recommend, R.id.main_cityname, R.id.bot_setting },
				MyAttentionActivity.class, SearchActivity.class, FeedBackActivity.class, RecommendFriendsActivity.class,
				SwitchingCityActivity.class, SettingActivity.class);

		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(!ask.isShowing() && !home.isFinishing());

		// The third company has no promotion poster: only a toast appears and no activity starts.
		grid(home).performItemClick(null, 2, 2);
		assertEquals("抱歉，金桥百货当前暂无促销海报", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void homeWithoutCompaniesShowsTheEmptyTextAndWithoutServerTheErrorToast() throws Exception {
		// City code 320500 returns no companies, so the grid is empty and the tishi_Info hint is
		// shown.
		ZalnoMexActivity suzhou = home("320500", "姑苏区");
		assertEquals(0, grid(suzhou).getAdapter().getCount());
		assertEquals(View.VISIBLE, suzhou.findViewById(R.id.tishi_Info).getVisibility());

		StandInServer.stop();
		// With the server stopped, loading fails with an error toast and the grid never gets an
		// adapter.
		final ZalnoMexActivity offline = Robolectric.buildActivity(ZalnoMexActivity.class).setup().get();
		TestSupport.waitUntil(() -> "获取网络数据错误...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, grid(offline).getAdapter());
	}

	@Test
	public void promotionScreenShowsTabsActivitiesProductPagesShopsAndBar() throws Exception {
		final CrazyShoppingPromotionActivity screen = promotion(0);
		assertEquals("万家福超市", text(screen.findViewById(R.id.supmarketname)));
		// Two activities for company 0; the first tab holds the activities and the other tabs are
		// product types.
		assertEquals(2, list(screen).getAdapter().getCount());
		assertEquals("促销活动", tabLabel(screen, 0));
		assertEquals("食品", tabLabel(screen, 1));
		assertEquals("日用品", tabLabel(screen, 2));

		// Each tab is a ViewGroup whose child 0 takes the click and child 1 holds the label.
		tab(screen, 1).getChildAt(0).performClick();
		final GridView products = (GridView) screen.findViewById(R.id.all_promotion_GridView);
		// The first page of the "食品" type holds 6 of its 8 products; scrolling to the end loads
		// the remaining 2 as page 2.
		TestSupport.waitUntil(() -> products.getAdapter() != null && products.getAdapter().getCount() == 6);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.all_promotion_rl).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.crazyshopping_rl).getVisibility());
		scrollToEnd(products);
		TestSupport.waitUntil(() -> products.getAdapter().getCount() == 8);
		scrollToEnd(products);
		// The pause and idle give any wrongly started third-page load time to finish, so the
		// assertions below cannot pass only because it had not run yet.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals("8 of 8: no third page", 2, CrazyShoppingPromotionActivity.currentPage);
		assertEquals(8, products.getAdapter().getCount());

		screen.findViewById(R.id.suitableoutlet_ib).performClick();
		Dialog shops = ShadowDialog.getLatestDialog();
		assertEquals("第12期", text(shops.findViewById(R.id.poster_dangqibiaohao_content)));
		assertEquals("万家福夏季促销", text(shops.findViewById(R.id.posterTheme_content)));
		// Only the yyyy-MM-dd至yyyy-MM-dd shape is checked, not the actual dates.
		assertTrue(text(shops.findViewById(R.id.poster_startendTime)).matches("\\d{4}-\\d\\d-\\d\\d至\\d{4}-\\d\\d-\\d\\d"));
		assertEquals(3, ((ListView) shops.findViewById(R.id.showdialog_lv)).getAdapter().getCount());
		shops.findViewById(R.id.showdialog_close_btn).performClick();
		assertTrue(!shops.isShowing());

		opens(screen, new int[] { R.id.feedback, R.id.favoritesGoods, R.id.bot_setting }, FeedBackActivity.class, MyAttentionActivity.class,
				SettingActivity.class);
		// Back is sent with a null KeyEvent; only the key code matters here.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(screen.isFinishing());
	}

	/** What the platform reports when the grid is scrolled to its last row and comes to rest. */
	private static void scrollToEnd(GridView grid) throws Exception {
		// Reads the listener the screen set through AbsListView's private mOnScrollListener field.
		Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
		field.setAccessible(true);
		AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) field.get(grid);
		int count = grid.getAdapter().getCount();
		// firstVisible 0, with the visible and total counts equal, reports the last item as
		// visible, and the idle state then lets the screen request the next page.
		listener.onScroll(grid, 0, count, count);
		listener.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void aTabRestartsPagingAndASinglePageLoadsNoMore() throws Exception {
		final CrazyShoppingPromotionActivity screen = promotion(0);
		final GridView products = (GridView) screen.findViewById(R.id.all_promotion_GridView);
		// Set to 2 so the test can show that choosing a tab restarts paging at 1.
		CrazyShoppingPromotionActivity.currentPage = 2;
		tab(screen, 2).getChildAt(0).performClick();
		// The "日用品" type has three products, one page only.
		TestSupport.waitUntil(() -> products.getAdapter() != null && products.getAdapter().getCount() == 3);
		assertEquals(1, CrazyShoppingPromotionActivity.currentPage);
		scrollToEnd(products);
		assertEquals("one page only", 1, CrazyShoppingPromotionActivity.currentPage);
		// The selected tab gets the yellow background and the others none.
		assertEquals(R.drawable.top_btn_yellow, background(tab(screen, 2).getChildAt(0)));
		assertEquals(null, tab(screen, 1).getChildAt(0).getBackground());

		// Tab 0 switches back from the product grid to the activity list.
		tab(screen, 0).getChildAt(0).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.crazyshopping_rl).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.all_promotion_rl).getVisibility());
	}

	/**
	 * Sets the private promotionJson field, then calls the private static parsePromotion(screen)
	 * and idles the main looper so its UI updates run.
	 */
	private static void parse(CrazyShoppingPromotionActivity screen, String json) throws Exception {
		Field field = CrazyShoppingPromotionActivity.class.getDeclaredField("promotionJson");
		field.setAccessible(true);
		field.set(screen, json);
		Method parse = CrazyShoppingPromotionActivity.class.getDeclaredMethod("parsePromotion", CrazyShoppingPromotionActivity.class);
		parse.setAccessible(true);
		parse.invoke(null, screen);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void promotionWithoutActivitiesOrWithAMissingPart() throws Exception {
		CrazyShoppingPromotionActivity screen = promotion(1);
		assertEquals(0, list(screen).getAdapter().getCount());
		assertEquals("生鲜", tabLabel(screen, 0));
		assertEquals(1, ((LinearLayout) screen.findViewById(R.id.activity_columns)).getChildCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.crazyshopping_rl).getVisibility());

		// A promotion screen built without an intent reads these static application values and the
		// city code.
		ZalnoMexApplication.setIdList(new int[] { 1 });
		ZalnoMexApplication.setCurrentIndex(0);
		ZalnoMexApplication.setDayNumber(7);
		TestSupport.pref("currentCityCode", "320500");
		CrazyShoppingPromotionActivity broken = Robolectric.buildActivity(CrazyShoppingPromotionActivity.class).setup().get();
		// The single quotes are turned into double quotes to form the JSON; after parsing, the
		// poster id is set but no activities or tabs are expected.
		parse(broken, ("{'id':'9','name':'n','starttime':'2020-01-01','endtime':'2020-01-09','no':'1','complaintTel':'1','localstate':'1',"
				+ "'list':[{'id':1,'title':'t','imgurl':'img/act1.png','img2url':'img/act1s.png','detail':'d','starttime':'2020-01-01',"
				+ "'endtime':'2020-01-09'}],'typelist':[{'id':11,'name':'x'}]}").replace('\'', '"'));
		assertEquals("9", CrazyShoppingPromotionActivity.promotionInfo.getPosterId());
		// The file at AppConfig.imageCacheDir is expected to contain an entry with id 7 and this
		// promotion's end time.
		assertTrue(FileUtil.readFile(AppConfig.imageCacheDir).contains("{\"id\":7,\"endtime\":\"2020-01-09\"}"));
		assertEquals("the rest is abandoned", 0, list(broken).getAdapter().getCount());
		assertEquals(0, ((LinearLayout) broken.findViewById(R.id.activity_columns)).getChildCount());
		broken.findViewById(R.id.suitableoutlet_ib).performClick();
		// With no poster details, the outlet button shows this toast instead of the shops dialog.
		assertEquals("关于海报详细信息没有。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void activityDetailPagesFromTheTappedOneWithArrowsServicePhoneAndShare() throws Exception {
		CrazyShoppingPromotionActivity screen = promotion(0);
		// Tapping the second activity opens the detail screen at position 1.
		list(screen).performItemClick(null, 1, 1);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(ActivityDetailActivity.class.getName(), intent.getComponent().getClassName());
		ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("万家福超市", text(detail.findViewById(R.id.ActivityDetail_superMarket_name)));
		AdapterView gallery = (AdapterView) detail.findViewById(R.id.gallery4activitydetail);
		assertEquals(1, gallery.getSelectedItemPosition());
		// The gallery item holds its text in a TextView with id 1002 and its image in an ImageView
		// with id 1001.
		assertEquals("单笔满100元立减20元。", text(gallery.getSelectedView().findViewById(1002)).trim());
		final ImageView image = (ImageView) gallery.getSelectedView().findViewById(1001);
		TestSupport.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
		View previous = detail.findViewById(R.id.activityDetail_bot_left_iv), next = detail.findViewById(R.id.activityDetail_bot_right_iv);
		// Position 1 is the last of the two activities, so previous is enabled and next is
		// disabled.
		assertEquals(R.drawable.bot_left_enable, background(previous));
		assertEquals(R.drawable.bot_right_disable, background(next));
		previous.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, gallery.getSelectedItemPosition());
		assertEquals(R.drawable.bot_left_disable, background(previous));
		assertEquals(R.drawable.bot_right_enable, background(next));

		detail.findViewById(R.id.activityDetail_customservice_iv).performClick();
		AlertDialog service = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("客服电话：400-800-1001", shadowOf(service).getMessage().toString());
		// The positive button is expected to start ACTION_CALL with a tel: URI for the service
		// number.
		service.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-800-1001", call.getDataString());

		detail.findViewById(R.id.activity_detail_share).performClick();
		// Sharing starts a chooser whose wrapped intent sits in EXTRA_INTENT; its text joins the
		// shop name, the activity title and the unchanged HTML detail.
		Intent share = (Intent) shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("万家福超市 冷饮第二件半价 活动  <p>指定<b>冷饮</b>第二件半价，会员再享九五折。</p>！", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
