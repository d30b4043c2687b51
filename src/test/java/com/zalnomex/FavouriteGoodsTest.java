/*
 * Robolectric tests that drive the promotion grid into the goods detail gallery and the favourites
 * screens, against the in-process StandInServer from TestSupport. They check the detail page's
 * texts, paging and sharing, the customer-service call dialog, and that the heart button keeps the
 * favourites JSON file, the cached images and the server's favourite list in step. Each test
 * starts from the fixed company, city and page state set in setUp, and uses TestSupport.waitUntil
 * for work the activities do in the background.
 */
package com.zalnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnomex.activity.CrazyShoppingPromotionActivity;
import com.zalnomex.activity.FeedBackActivity;
import com.zalnomex.activity.GoodsDetailActivity;
import com.zalnomex.activity.MyAttentionActivity;
import com.zalnomex.activity.MyAttentionGoodsDetailActivity;
import com.zalnomex.activity.SettingActivity;
import com.zalnomex.model.Product;
import com.zalnomex.server.StandInServer;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.BitmapSaver;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.FileUtil;

import java.io.File;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Goods detail from the promotion grid, favourites (file, images, posts) and the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteGoodsTest {
	private StandInServer server;

	@Before
	public void setUp() {
		// Static application state survives between tests, so each piece is reset here before any
		// activity is built.
		server = TestSupport.server();
		TestSupport.pref("currentCityCode", "310100");
		TestSupport.pref("companyName", "万家福超市");
		// One company id, 1, selected at index 0; the day number is set to 1.
		ZalnoMexApplication.setIdList(new int[] { 1 });
		ZalnoMexApplication.setCurrentIndex(0);
		ZalnoMexApplication.setDayNumber(1);
		// Storage and readiness flags are forced on; one test later turns sdCardReady off itself.
		ZalnoMexApplication.sdCardReady = true;
		ZalnoMexApplication.isReady = true;
		// The grid's page counter is static and a detail test advances it to 2, so it goes back to
		// 1.
		CrazyShoppingPromotionActivity.currentPage = 1;
		// Removes favourite images left by an earlier test.
		BitmapSaver.deleteDirectory(AppConfig.favouriteDir);
	}

	/** The promotion screen loads company 1's promotion, its tab "食品" (type 11: 8 products, 6 a page), and the tap opens the detail. */
	private GoodsDetailActivity openDetail(int position) throws Exception {
		final CrazyShoppingPromotionActivity grid = Robolectric.buildActivity(CrazyShoppingPromotionActivity.class).setup().get();
		// The tab view with id 111 is built only after the promotion has loaded, so the test waits
		// for it.
		TestSupport.waitUntil(() -> grid.findViewById(111) != null);
		grid.findViewById(111).performClick();
		final GridView gv = (GridView) grid.findViewById(R.id.all_promotion_GridView);
		// Six cells means the first page has arrived.
		TestSupport.waitUntil(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 6);
		gv.performItemClick(gv.getAdapter().getView(position, null, gv), position, position);
		Intent next = shadowOf(grid).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail screen is built from the very intent the grid started, so it sees the same
		// extras.
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, next).setup().get();
		waitSelected(detail, R.id.gallery4goodsdetail, position);
		return detail;
	}

	private static Gallery waitSelected(Activity activity, int galleryId, final int position) throws Exception {
		final Gallery gallery = (Gallery) activity.findViewById(galleryId);
		// The gallery selects its start item after layout, so the selection is polled rather than
		// read at once.
		TestSupport.waitUntil(() -> gallery.getSelectedView() != null && gallery.getSelectedItemPosition() == position);
		return gallery;
	}

	private static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Runs whatever the button's handler posted before the caller checks the result.
		ShadowLooper.idleMainLooper();
	}

	private static int background(Activity activity, int id) {
		// Robolectric records which resource a drawable came from, so backgrounds compare as
		// R.drawable ids.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String favouritesFile() {
		// The favourites file path is AppConfig.favouriteCacheDir; a missing file reads as "".
		return FileUtil.readFile(AppConfig.favouriteCacheDir);
	}

	@Test
	public void detailShowsTheTappedProductStepsAndLoadsTheNextPage() throws Exception {
		GoodsDetailActivity detail = openDetail(2);
		Gallery gallery = (Gallery) detail.findViewById(R.id.gallery4goodsdetail);
		final View page = gallery.getSelectedView();
		assertEquals("万家福超市", ((TextView) detail.findViewById(R.id.superMarket_name)).getText().toString());
		// The page's child views are found by fixed ids; these hold the product's name, prices,
		// unit and description.
		assertEquals("全麦面包", text(page, 1002));
		assertEquals("惊爆价：8.00", text(page, 1003));
		assertEquals("元", text(page, 1006));
		assertEquals("会员价：9.50", text(page, 1008));
		assertEquals("当日现烤全麦面包。", text(page, 1004).trim());
		// The product image arrives later, replacing the placeholder with a BitmapDrawable.
		TestSupport.waitUntil(() -> ((ImageView) page.findViewById(1001)).getDrawable() instanceof BitmapDrawable);

		tap(detail, R.id.bot_left_iv);
		waitSelected(detail, R.id.gallery4goodsdetail, 1);
		tap(detail, R.id.bot_left_iv);
		waitSelected(detail, R.id.gallery4goodsdetail, 0);
		// At the first item the left arrow shows disabled and the right one enabled.
		assertEquals(R.drawable.bot_left_disable, background(detail, R.id.bot_left_iv));
		assertEquals(R.drawable.bot_right_enable, background(detail, R.id.bot_right_iv));
		// Steps right to the last item; the wait at item 3 lets the second page append its two
		// products before the steps go past the first six.
		for (int i = 1; i <= 7; i++) {
			tap(detail, R.id.bot_right_iv);
			waitSelected(detail, R.id.gallery4goodsdetail, i);
			if (i == 3)
				TestSupport.waitUntil(() -> gallery.getCount() == 8);
		}
		assertEquals(R.drawable.bot_right_disable, background(detail, R.id.bot_right_iv));
		assertEquals(R.drawable.bot_left_enable, background(detail, R.id.bot_left_iv));
		HashSet<Integer> ids = new HashSet<Integer>();
		for (int i = 0; i < gallery.getCount(); i++)
			ids.add(((Product) gallery.getAdapter().getItem(i)).getProductId());
		// Eight distinct ids show the appended page repeats none of the first.
		assertEquals("no product twice", 8, ids.size());
		// The grid's static page counter reached 2 once the detail screen loaded the second page.
		assertEquals(2, CrazyShoppingPromotionActivity.currentPage);

		tap(detail, R.id.detail_share);
		// The share button starts a chooser; the real share intent sits in its EXTRA_INTENT.
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// Built from the company name, the selected product (now item 7) and its price.
		assertEquals("万家福超市 矿泉水 降价了，才  1.50元，快去看看吧！！", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void serviceButtonShowsThePromotionPhoneToCallOrClose() throws Exception {
		GoodsDetailActivity detail = openDetail(0);
		tap(detail, R.id.customservice_iv);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The phone comes from the loaded promotion.
		assertEquals("客服电话：400-800-1001", shadowOf(dialog).getMessage().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The positive button calls the number directly with ACTION_CALL.
		assertEquals("tel:400-800-1001", call.getDataString());

		tap(detail, R.id.customservice_iv);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		// The negative button only closes the dialog.
		assertFalse(dialog.isShowing());

		CrazyShoppingPromotionActivity.promotionInfo.setComplaintTel("null"); // a JSON null, as parsePromotion reads it
		tap(detail, R.id.customservice_iv);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A missing number is shown as "空", and pressing call then only shows a toast and starts
		// nothing.
		assertEquals("客服电话：空", shadowOf(dialog).getMessage().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("电话号码不可用。", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void heartAddsAndRemovesTheFavouriteWithItsImagesAndPosts() throws Exception {
		// Starts with no favourites file, so the first favourite makes a new list.
		new File(AppConfig.favouriteCacheDir).delete();
		final GoodsDetailActivity detail = openDetail(2);
		// The product's image and thumbnail are cached under a folder named after company id 1.
		final File image = new File(AppConfig.appDataDir + File.separator + "1", "g2");
		final File thumb = new File(AppConfig.appDataDir + File.separator + "1", "g2s");
		TestSupport.waitUntil(() -> image.isFile() && thumb.isFile());
		// The server keys favourites by this device id.
		String phone = DeviceInfo.getUuid();

		tap(detail, R.id.detail_favor);
		assertEquals(R.drawable.detail_favor_pressed, background(detail, R.id.detail_favor));
		// The file holds {"list":[...]} with the favourited product as its first entry.
		JSONObject entry = new JSONObject(favouritesFile()).getJSONArray("list").getJSONObject(0);
		assertEquals("1003", entry.getString("productid"));
		assertEquals("img/g2.png", entry.getString("imgurl"));
		assertEquals("400-800-1001", entry.getString("servicetel"));
		// Both images are copied into the favourites folder.
		assertTrue(new File(AppConfig.favouriteDir, "g2").isFile() && new File(AppConfig.favouriteDir, "g2s").isFile());
		// The server post runs in the background, so the test waits for it.
		TestSupport.waitUntil(() -> server.favourites(phone).contains("1003"));
		assertEquals("1", server.favouriteRequests().get(0).get("companyid"));

		tap(detail, R.id.bot_left_iv);
		waitSelected(detail, R.id.gallery4goodsdetail, 1);
		// The heart follows the selected product: item 1 was never favourited.
		assertEquals(R.drawable.detail_favor_normal, background(detail, R.id.detail_favor));
		tap(detail, R.id.bot_right_iv);
		waitSelected(detail, R.id.gallery4goodsdetail, 2);
		assertEquals(R.drawable.detail_favor_pressed, background(detail, R.id.detail_favor));

		tap(detail, R.id.detail_favor);
		assertEquals(R.drawable.detail_favor_normal, background(detail, R.id.detail_favor));
		// Removing the last favourite leaves an empty list in the file, not an absent file.
		assertEquals("{\"list\":[]}", favouritesFile());
		// The copied images go with the favourite.
		assertFalse(new File(AppConfig.favouriteDir, "g2").exists() || new File(AppConfig.favouriteDir, "g2s").exists());
		TestSupport.waitUntil(() -> server.favouriteRequests().size() == 2);
		// The second request cancels the favourite on the server.
		assertEquals("cancelattention", server.favouriteRequests().get(1).get("form"));
		assertTrue(server.favourites(phone).isEmpty());
	}

	@Test
	public void favouritesFileStaysValidAfterRemovingAllAndAddingAgain() throws Exception {
		new File(AppConfig.favouriteCacheDir).delete();
		GoodsDetailActivity detail = openDetail(0);
		tap(detail, R.id.detail_favor);
		tap(detail, R.id.bot_right_iv);
		waitSelected(detail, R.id.gallery4goodsdetail, 1);
		tap(detail, R.id.detail_favor);
		// Two favourites, from items 0 and 1.
		assertEquals(2, new JSONObject(favouritesFile()).getJSONArray("list").length());
		tap(detail, R.id.detail_favor);
		tap(detail, R.id.bot_left_iv);
		waitSelected(detail, R.id.gallery4goodsdetail, 0);
		tap(detail, R.id.detail_favor);
		// Removed in reverse order, the file still ends as a well-formed empty list.
		assertEquals("{\"list\":[]}", favouritesFile());

		// Adding after emptying must still give valid JSON with one entry.
		tap(detail, R.id.detail_favor);
		JSONArray list = new JSONObject(favouritesFile()).getJSONArray("list");
		assertEquals(1, list.length());
		assertEquals("1001", list.getJSONObject(0).getString("productid"));
		detail.finish();

		GoodsDetailActivity reopened = openDetail(0);
		// A new detail screen reads favourite state from the file, not from the old screen.
		assertEquals("the file's favourite shows on a new screen", R.drawable.detail_favor_pressed, background(reopened, R.id.detail_favor));
		// Without storage, tapping the heart must change neither the file nor the button.
		ZalnoMexApplication.sdCardReady = false;
		tap(reopened, R.id.detail_favor);
		assertEquals("抱歉，无sdcard不能关注", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new JSONObject(favouritesFile()).getJSONArray("list").length());
		assertEquals(R.drawable.detail_favor_pressed, background(reopened, R.id.detail_favor));
	}

	/** A favourite kept from another company, with a quote and a backslash in its text, survives both rewrites of the file. */
	@Test
	public void favouritesFileKeepsEachEntrysTextAndServicePhoneOnEveryRewrite() throws Exception {
		// The quote and the backslash are escaped only when the object becomes text below; the
		// later toString comparisons show each rewrite keeps them intact.
		JSONObject other = new JSONObject().put("productname", "9\" 比萨").put("productid", "1021").put("priceunit", "元")
				.put("price", "5.20").put("price2", "6.00").put("companyId", "2").put("companyname", "惠民超市")
				.put("imgurl", "img/g1.png").put("img2url", "img/g1s.png").put("description", "<p>C:\\餐具</p>")
				.put("servicetel", "400-800-2002");
		// Seeds the file with this company-2 entry before any screen runs.
		FileUtil.writeFile(AppConfig.favouriteCacheDir, "{\"list\":[" + other + "]}");
		GoodsDetailActivity detail = openDetail(0);
		tap(detail, R.id.detail_favor);
		// Adds and then removes company 1's product, forcing two rewrites with the company-2 entry
		// present.
		tap(detail, R.id.detail_favor);
		JSONArray list = new JSONObject(favouritesFile()).getJSONArray("list");
		assertEquals(1, list.length());
		// Comparing toString output checks that every field, servicetel included, is kept.
		assertEquals(other.toString(), list.getJSONObject(0).toString());

		MyAttentionActivity screen = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
		final ListView rows = (ListView) screen.findViewById(R.id.myattentiongoods_lv);
		TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		// The list shows the name unescaped.
		assertEquals("9\" 比萨", text(rows.getAdapter().getView(0, null, rows), R.id.goods_name_tv));
		// Opening the list screen leaves the stored entry unchanged.
		assertEquals(other.toString(), new JSONObject(favouritesFile()).getJSONArray("list").getJSONObject(0).toString());
	}

	@Test
	public void favouritesListOpensTheTappedFavouriteAndItsButtonsWork() throws Exception {
		new File(AppConfig.favouriteCacheDir).delete();
		MyAttentionActivity empty = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
		// With no file, the empty-state text shows and the list is hidden.
		TestSupport.waitUntil(() -> empty.findViewById(R.id.myattentiongoods_noinfo_tv).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.findViewById(R.id.myattentiongoods_lv).getVisibility());

		GoodsDetailActivity detail = openDetail(2);
		tap(detail, R.id.detail_favor);
		tap(detail, R.id.bot_left_iv);
		waitSelected(detail, R.id.gallery4goodsdetail, 1);
		// Favourites are added for item 2 first, then item 1.
		tap(detail, R.id.detail_favor);

		MyAttentionActivity list = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.myattentiongoods_lv);
		TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		// Row 1 is the favourite added first, 全麦面包.
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("全麦面包", text(row, R.id.goods_name_tv));
		// The list's price field shows 9.50, the member price on the detail page.
		assertEquals("9.50", text(row, R.id.goods_units_price));
		assertEquals("万家福超市", text(row, R.id.goods_sales_promotion_supermarket_name));
		rows.performItemClick(row, 1, 1);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(MyAttentionGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		MyAttentionGoodsDetailActivity gallery = Robolectric.buildActivity(MyAttentionGoodsDetailActivity.class, next).setup().get();
		// The favourites gallery opens at the tapped row's position.
		View page = waitSelected(gallery, R.id.myattention_gallery4goodsdetail, 1).getSelectedView();
		assertEquals("全麦面包", text(page, 1002));
		// Here the price label reads 精选价 rather than the promotion's 惊爆价.
		assertEquals("精选价：8.00", text(page, 1003));
		// The counter is one-based, so position 1 of two shows "2/2", and the right arrow is
		// disabled at the last item.
		assertEquals("2/2", ((TextView) gallery.findViewById(R.id.myattention_number)).getText().toString());
		assertEquals(R.drawable.bot_right_disable, background(gallery, R.id.myattention_bot_right_iv));

		// The bottom bar opens settings and feedback; the posters button just closes the list
		// screen.
		tap(list, R.id.bot_setting);
		assertEquals(SettingActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		tap(list, R.id.feedback);
		assertEquals(FeedBackActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		tap(list, R.id.supermarketPosters);
		assertTrue(list.isFinishing());
	}
}
