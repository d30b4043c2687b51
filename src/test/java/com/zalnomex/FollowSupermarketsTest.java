/*
 * Drives the follow-a-supermarket screens under Robolectric against the server returned by
 * TestSupport.server(). It checks that following or unfollowing a shop updates two things: the
 * JSON list stored under the UserAttentionShopsJsonData preference, and the follows the server
 * records for the device. Each test begins with no followed shop and a chosen district. A typical
 * test opens the company list, clicks into one company's shops and toggles the follow icon. The
 * helpers build rows through the adapter and use waitUntil for anything that arrives after a
 * network round trip. The manage-screen test also lays out poster folders on disk, to show that
 * confirming removes only the folder of the shop that was dropped.
 */
package com.zalnomex;

import static com.zalnomex.TestSupport.pref;
import static com.zalnomex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnomex.activity.AttentionSuperMarketActivity;
import com.zalnomex.activity.HaiBaoDMDownloadActivity;
import com.zalnomex.activity.MyAttentionSuperMarketActivity;
import com.zalnomex.activity.SwitchingCityActivity;
import com.zalnomex.server.StandInServer;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FollowSupermarketsTest {
	/**
	 * Keys JsonParser.toMapList copies out of each stored entry. They are the same eleven fields
	 * followed() writes, so a stored list can be compared with another entry by entry as maps.
	 */
	private static final List<String> SHOP_KEYS = Arrays.asList("Id", "posterTitle", "companyId",
			"companyName", "shopId", "shopName", "startTime", "endTime", "HaibaoiconUrl",
			"imageFilesUrl", "fileSize");
	/**
	 * Fresh per test from setUp. After a click its follows(phone) and followRequests() are polled
	 * with waitUntil, never read at once.
	 */
	private StandInServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		// Empties both the application's in-memory follow list and the stored JSON, so every test
		// starts with nothing followed. Tests that need follows reseed the preference afterwards.
		ZalnoMexApplication.setAttentionShops(new ArrayList());
		pref("UserAttentionShopsJsonData", "{\"list\":[]}");
		// Default district. For code 310100 the server answers with three companies, which is why
		// openCompanies(3) recurs; the Suzhou code in the last test yields none.
		pickCity("上海市 黄浦区", "黄浦区", "310100");
	}

	/**
	 * Sets all three city preferences together, since the company screen reads the full name, the
	 * district and the code; the heading checked in the first test shows the city and district
	 * joined by a dash.
	 */
	private static void pickCity(String all, String district, String code) {
		pref("AllcurrentCity", all);
		pref("currentCity", district);
		pref("currentCityCode", code);
	}

	/**
	 * Builds one stored entry carrying every SHOP_KEYS field, with the poster id threaded into the
	 * title, icon and zip paths. For example, followed("101", "5001") gives shopName "s101" and
	 * imageFilesUrl "poster/haibao5001.zip". The start and end dates are far apart so the poster
	 * is current on any run date.
	 */
	private static String followed(String shopId, String posterId) {
		return "{\"Id\":\"" + posterId + "\",\"posterTitle\":\"p" + posterId + "\",\"companyId\":\"1\",\"companyName\":\"万家福超市\","
				+ "\"shopId\":\"" + shopId + "\",\"shopName\":\"s" + shopId + "\",\"startTime\":\"2000-01-01\",\"endTime\":\"2999-01-01\","
				+ "\"HaibaoiconUrl\":\"poster/icon" + posterId + ".png\",\"imageFilesUrl\":\"poster/haibao" + posterId + ".zip\",\"fileSize\":\"1.0K\"}";
	}

	/**
	 * Re-reads and re-parses the preference on every call, so it always reflects the latest write
	 * by the activity, not an earlier snapshot.
	 */
	private static ArrayList<HashMap<String, String>> storedShops() {
		return JsonParser.toMapList(SHOP_KEYS, JsonParser.parse(pref("UserAttentionShopsJsonData")));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Builds a new row view with no recycled view on each call. A later call therefore shows state
	 * changed by earlier clicks, which the third test relies on to see the pressed icon.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * The adapter is only set once the company request has answered, so the wait covers that
	 * request. An expected count of 0 is allowed and used for the empty district.
	 */
	private static AttentionSuperMarketActivity openCompanies(int expected) throws Exception {
		final AttentionSuperMarketActivity activity = Robolectric.buildActivity(AttentionSuperMarketActivity.class).setup().get();
		final ListView companies = (ListView) activity.findViewById(R.id.attentionsupermarket_lv);
		waitUntil(() -> companies.getAdapter() != null);
		assertEquals(expected, companies.getAdapter().getCount());
		return activity;
	}

	/**
	 * The shop list takes the company list's place only after its own request answers, so the wait
	 * needs both the visibility switch and the adapter.
	 */
	private static ListView openShops(AttentionSuperMarketActivity activity, int company) throws Exception {
		ListView companies = (ListView) activity.findViewById(R.id.attentionsupermarket_lv);
		companies.performItemClick(row(companies, company), company, company);
		final ListView shops = (ListView) activity.findViewById(R.id.attentionshop_lv);
		waitUntil(() -> shops.getVisibility() == View.VISIBLE && shops.getAdapter() != null);
		return shops;
	}

	/**
	 * Each call consumes one intent from Robolectric's queue of started activities, so
	 * back-to-back calls see successive starts.
	 */
	private static String nextScreen(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void followAndUnfollowAShopOfACompanyInTheChosenDistrict() throws Exception {
		// The server files follows under this id, so it is the key for server.follows.
		final String phone = DeviceInfo.getUuid();
		AttentionSuperMarketActivity activity = openCompanies(3);
		assertEquals("上海市-黄浦区的超市列表：", ((TextView) activity.findViewById(R.id.attention_district_tv)).getText().toString());
		final ListView companies = (ListView) activity.findViewById(R.id.attentionsupermarket_lv);
		final View first = row(companies, 0);
		assertEquals("万家福超市", text(first, R.id.attention_main_companyname));
		// The logo loads separately from the row text; a BitmapDrawable appearing shows that the
		// image request finished.
		waitUntil(() -> ((ImageView) first.findViewById(R.id.attention_companyname_iv)).getDrawable() instanceof BitmapDrawable);

		ListView shops = openShops(activity, 0);
		// The company has shops in other districts too; only the one in the chosen district may
		// appear.
		assertEquals("only the shops of the district", 1, shops.getAdapter().getCount());
		View shop = row(shops, 0);
		assertEquals("1、黄浦店", text(shop, R.id.attention_main_shopname));
		assertEquals("地址：黄浦区中山南路100号", text(shop, R.id.attention_shop_address));
		assertEquals("电话：021-63001001", text(shop, R.id.attention_shop_tel));

		// The stored list changes before performClick returns, so it is checked directly. The
		// server's copy is awaited.
		shop.findViewById(R.id.attention_shopname_iv).performClick();
		assertEquals("101", storedShops().get(0).get("shopId"));
		assertEquals("黄浦店", storedShops().get(0).get("shopName"));
		waitUntil(() -> server.follows(phone).contains("101"));
		// The follow request carries the company name alongside the shop, not just the shop id.
		assertEquals("万家福超市", server.followRequests().get(0).get("companyname"));

		shop.findViewById(R.id.attention_shopname_iv).performClick();
		assertTrue(storedShops().isEmpty());
		// Counting two requests makes sure the second one, the unfollow, actually arrived rather
		// than the first still being pending.
		waitUntil(() -> server.follows(phone).isEmpty() && server.followRequests().size() == 2);
		shop.findViewById(R.id.attention_shopname_iv).performClick();
		waitUntil(() -> server.follows(phone).contains("101"));

		// The back button only swaps the shop list back to the company list. The back key at
		// company level leaves the screen: it starts the poster screen and hands the current
		// follows to the application.
		activity.findViewById(R.id.attentionsupermarket_back_button).performClick();
		assertEquals(View.VISIBLE, companies.getVisibility());
		assertEquals(View.GONE, shops.getVisibility());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(HaiBaoDMDownloadActivity.class.getName(), nextScreen(activity));
		assertEquals("101", ((HashMap) ZalnoMexApplication.getAttentionShops().get(0)).get("shopId"));
		assertTrue(activity.isFinishing());

		// A second instance confirms the switch-city button is reachable once companies have
		// loaded.
		AttentionSuperMarketActivity again = openCompanies(3);
		again.findViewById(R.id.attention_market_switchcity_imagebtn).performClick();
		assertEquals(SwitchingCityActivity.class.getName(), nextScreen(again));
	}

	@Test
	public void manageFollowedShopsCancelsRefollowsAndDropsTheMarkedOnConfirm() throws Exception {
		final String phone = DeviceInfo.getUuid();
		pref("UserAttentionShopsJsonData", "{\"list\":[" + followed("101", "5001") + "," + followed("102", "5003") + "]}");
		// Poster folders are laid out as appDataDir + shopId + separator + posterId. Only the
		// folder meant to be dropped gets a file, so removing a non-empty folder is also covered.
		File dropped = new File(AppConfig.appDataDir + "101" + File.separator + "5001");
		File kept = new File(AppConfig.appDataDir + "102" + File.separator + "5003");
		dropped.mkdirs();
		kept.mkdirs();
		new File(dropped, "001.png").createNewFile();
		MyAttentionSuperMarketActivity activity = Robolectric.buildActivity(MyAttentionSuperMarketActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.myattentionshop_lv);
		assertEquals(2, list.getAdapter().getCount());
		// The test does not fix row order, so it finds the s101 row by its suffix; the numbering
		// prefix is then position + 1.
		int position = text(row(list, 0), R.id.myattention_main_shopname).endsWith("(s101)") ? 0 : 1;
		View row = row(list, position);
		assertEquals((position + 1) + "、万家福超市 (s101)", text(row, R.id.myattention_main_shopname));

		View toggle = row.findViewById(R.id.myattention_shopname_iv);
		// Three clicks give unfollow, refollow, unfollow. Each must send exactly one request with
		// that form and the same shop, and the switch ends in the off state.
		String[] forms = { "cancelattention", "attentionShop", "cancelattention" };
		for (int i = 0; i < forms.length; i++) {
			toggle.performClick();
			final int n = i + 1;
			waitUntil(() -> server.followRequests().size() == n);
			assertEquals(forms[i], server.followRequests().get(i).get("form"));
			assertEquals("101", server.followRequests().get(i).get("shopid"));
			assertEquals("s101", server.followRequests().get(i).get("shopname"));
		}
		assertEquals(R.drawable.switch_off, shadowOf(toggle.getBackground()).getCreatedFromResId());
		assertTrue(server.follows(phone).isEmpty());

		// Confirming keeps only the shops still followed and removes the folders of the others.
		// The removal is awaited because it is not finished when the click returns.
		activity.findViewById(R.id.myattention_market_imagebtn).performClick();
		ArrayList<HashMap<String, String>> stored = storedShops();
		assertEquals(1, stored.size());
		assertEquals("102", stored.get(0).get("shopId"));
		assertEquals("poster/haibao5003.zip", stored.get(0).get("imageFilesUrl"));
		waitUntil(() -> !dropped.exists());
		assertTrue(kept.isDirectory());
		assertEquals(HaiBaoDMDownloadActivity.class.getName(), nextScreen(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void followAndUnfollowKeepTheOtherShopsPosterFields() throws Exception {
		// Shop 102 is already followed before the screen opens, so following 101 must add to the
		// list, not replace it.
		pref("UserAttentionShopsJsonData", "{\"list\":[" + followed("102", "5003") + "]}");
		ArrayList<HashMap<String, String>> before = storedShops();
		ListView shops = openShops(openCompanies(3), 0);
		View shop = row(shops, 0);
		assertEquals(R.drawable.attention_normal, shadowOf(shop.findViewById(R.id.attention_shopname_iv).getBackground()).getCreatedFromResId());
		shop.findViewById(R.id.attention_shopname_iv).performClick();
		ArrayList<HashMap<String, String>> stored = storedShops();
		assertEquals(2, stored.size());
		// The test does not fix where the new entry lands, so it picks the 102 entry by id.
		HashMap<String, String> other = stored.get(0).get("shopId").equals("102") ? stored.get(0) : stored.get(1);
		assertEquals(before.get(0), other);
		// A freshly built row is needed to see the pressed icon; the row fetched before the click
		// keeps its old background.
		assertEquals(R.drawable.attention__pressed, shadowOf(row(shops, 0).findViewById(R.id.attention_shopname_iv).getBackground()).getCreatedFromResId());

		shop.findViewById(R.id.attention_shopname_iv).performClick();
		// Unfollowing restores exactly the seeded list, so the other shop's poster fields survive
		// both writes untouched.
		assertEquals(before, storedShops());
		waitUntil(() -> server.followRequests().size() == 2);
	}

	@Test
	public void aFailedShopListAfterALoadedOneToastsAndKeepsTheCompanies() throws Exception {
		// Loads one shop list first, so the failure below happens after a successful load, then
		// returns to the company list.
		AttentionSuperMarketActivity activity = openCompanies(3);
		ListView shops = openShops(activity, 0);
		activity.findViewById(R.id.attentionsupermarket_back_button).performClick();
		StandInServer.stop();
		ListView companies = (ListView) activity.findViewById(R.id.attentionsupermarket_lv);
		// With the server stopped, a second company's request fails. The toast appears, the
		// company list stays visible and the earlier shop list stays hidden.
		companies.performItemClick(row(companies, 1), 1, 1);
		waitUntil(() -> "获取网络数据错误...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, companies.getVisibility());
		assertEquals(View.GONE, shops.getVisibility());
	}

	@Test
	public void emptyCompanyListShowsTheEmptyTextAndAFailedRequestToasts() throws Exception {
		// A district for which the server returns no companies, giving an adapter of size zero.
		pickCity("江苏省 苏州市 姑苏区", "姑苏区", "320500");
		AttentionSuperMarketActivity activity = openCompanies(0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.attentionsupermarket_tv).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.attentionsupermarket_lv).getVisibility());
		assertEquals("nothing followed: no way out but a pick", View.INVISIBLE, activity.findViewById(R.id.attentionsupermarket_back_button).getVisibility());

		// Empty city preferences end in the network error toast instead of an empty list.
		pickCity("", "", "");
		Robolectric.buildActivity(AttentionSuperMarketActivity.class).setup();
		waitUntil(() -> "获取网络数据错误...".equals(ShadowToast.getTextOfLatestToast()));
	}
}
