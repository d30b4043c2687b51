/*
 * Robolectric tests of the city picker: choosing a district through the province and city lists,
 * picking a search hit, back-key handling and re-choosing the current city, plus direct checks of
 * the CityData queries against the bundled database. A successful pick is checked through the
 * saved preferences, the next started activity and the activity finishing.
 */
package com.zalnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnomex.activity.AttentionSuperMarketActivity;
import com.zalnomex.activity.SwitchingCityActivity;
import com.zalnomex.util.CityData;
import com.zalnomex.util.PreferenceStore;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {
	private SwitchingCityActivity open() {
		return Robolectric.buildActivity(SwitchingCityActivity.class).setup().get();
	}

	/**
	 * Builds each row with getView to read its label, skips rows without the label view, and
	 * clicks the first match; a missing label fails the test.
	 */
	private static void tap(ListView list, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getView(i, null, list).findViewById(R.id.setting_listview_item_tv) != null
					&& label.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.setting_listview_item_tv)).getText().toString())) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError(label + " not listed");
	}

	private static String pref(String key) {
		// An unset key reads as "", so a missing save fails the equality checks.
		return PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString(key, "");
	}

	private static void assertSavedAndLeft(SwitchingCityActivity activity, String city, String code, String fullName) {
		assertEquals(city, pref("currentCity"));
		assertEquals(code, pref("currentCityCode"));
		assertEquals("Changed", pref("CityChanged"));
		assertEquals(fullName, pref("AllcurrentCity"));
		// After a pick the picker opens the supermarket screen and finishes itself.
		assertEquals(AttentionSuperMarketActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pickProvinceCityAndDistrictFromTheLists() {
		SwitchingCityActivity activity = open();
		ListView top = (ListView) activity.findViewById(R.id.cityname_lv);
		assertEquals("上海市", ((TextView) top.getAdapter().getView(0, null, top).findViewById(R.id.setting_listview_item_tv)).getText().toString());
		// Tapping a province swaps the top list for the sub list, whose container becomes visible.
		tap(top, "浙江省");
		ListView sub = (ListView) activity.findViewById(R.id.aeracountry_lv);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gps_rl_aeracountry).getVisibility());
		tap(sub, "杭州市");
		tap(sub, "西湖区");
		// Runs work the activity posted to the main looper, so the save has happened before the
		// checks.
		ShadowLooper.idleMainLooper();
		// The saved code is the city's, 330100, which getCityCode("杭州市") also returns in the last
		// test.
		assertSavedAndLeft(activity, "西湖区", "330100", "浙江省 杭州市 西湖区");
	}

	private static void search(SwitchingCityActivity activity, String keyword) {
		((EditText) activity.findViewById(R.id.switch_city_et)).setText(keyword);
		activity.findViewById(R.id.ib_search).performClick();
	}

	@Test
	public void searchByPinyinOrNameAndPickAHit() {
		SwitchingCityActivity activity = open();
		search(activity, "");
		// An empty keyword is refused with a toast.
		assertEquals("请先输入城市名称或拼音。", ShadowToast.getTextOfLatestToast());
		search(activity, "xyz");
		// A keyword with no hit shows the no-result text.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.select_textview).getVisibility());
		search(activity, "鼓楼");
		ListView hits = (ListView) activity.findViewById(R.id.select_aeracountry_lv);
		assertEquals(1, hits.getAdapter().getCount());
		// The click listener is given no row view, only the position.
		hits.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertSavedAndLeft(activity, "鼓楼区", "320100", "江苏省 南京市 鼓楼区");
	}

	@Test
	public void repickTheCurrentCityAndBackClosesTheSubList() {
		SwitchingCityActivity first = open();
		// A first back press on the top list only warns; the screen stays open.
		first.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再次点击返回键退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!first.isFinishing());

		PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("currentCity", "黄浦区");
		SwitchingCityActivity activity = open();
		tap((ListView) activity.findViewById(R.id.cityname_lv), "浙江省");
		// With the sub list open, back returns to the top list instead of leaving.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gps_rl).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.gps_rl_aeracountry).getVisibility());
		assertTrue(!activity.isFinishing());

		TextView current = (TextView) activity.findViewById(R.id.gps_city_name_tv);
		assertEquals("黄浦区", current.getText().toString());
		current.performClick();
		// Picking the already saved city stores "Changing" rather than "Changed" and still closes
		// the screen.
		assertEquals("Changing", pref("CityChanged"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cityDataLeavesAndSearchKinds() {
		ArrayList provinces = CityData.loadCities("0");
		String zhejiang = null;
		for (Object row : provinces)
			if (row.toString().contains("浙江省"))
				zhejiang = row.toString().split(",")[0];
		// Rows come in id order, so index 0 is taken as the first child; field 0 of a row is its
		// id.
		String hangzhou = CityData.getSubCities(zhejiang).get(0).toString().split(",")[0];
		String xihu = CityData.getSubCities(hangzhou).get(0).toString().split(",")[0];
		assertTrue("a leaf has no children", CityData.getSubCities(xihu).isEmpty());
		ArrayList pinyin = CityData.searchByPinyin("xihu");
		assertEquals(1, pinyin.size());
		assertEquals("西湖区", pinyin.get(0).toString().split(",")[3]);
		// searchByName matches the Chinese full name, so pinyin letters find nothing.
		assertTrue("letters are not a name", CityData.searchByName("xihu").isEmpty());
		// Two leaves in the bundled data have 杭州 in their full name.
		assertEquals(2, CityData.searchByName("杭州").size());
		assertEquals("330100", CityData.getCityCode("杭州市"));
	}
}
