/*
 * Exercises the settings screen and the screens reached from it, the push service, and the
 * feedback, friend recommendation, my-information, about and coins-to-coupons screens under
 * Robolectric, with the StandInServer recording what is posted. Preferences set through
 * TestSupport.pref serve as stored state going in and are read back to check what a screen saved.
 * Most steps click a view or a settings row, idle the main looper so dialogs and posted work run,
 * then inspect the latest dialog, toast or started intent. setUp zeroes the feedback screen's last
 * submit time, so the rate limit reacts only to submissions made within the same test.
 */
package com.zalnomex;

import static com.zalnomex.TestSupport.pref;
import static com.zalnomex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalnomex.activity.AboutActivity;
import com.zalnomex.activity.CoinToCouponsActivity;
import com.zalnomex.activity.FeedBackActivity;
import com.zalnomex.activity.HaiBaoDMDownloadActivity;
import com.zalnomex.activity.JingXuanActivity;
import com.zalnomex.activity.MyInformation;
import com.zalnomex.activity.RecommendFriendsActivity;
import com.zalnomex.activity.SettingActivity;
import com.zalnomex.activity.SwitchingCityActivity;
import com.zalnomex.activity.ZiXunActivity;
import com.zalnomex.server.StandInServer;
import com.zalnomex.service.ZalnomexService;
import com.zalnomex.util.AppConfig;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private StandInServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		FeedBackActivity.setLastSubmitTime(0L);
	}

	private static String next(Activity activity) {
		// Consumes the next started intent, so consecutive calls check consecutive launches.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static void row(SettingActivity settings, int index) {
		ListView list = (ListView) settings.findViewById(R.id.setting_lv);
		// The settings list's item listener works with a null view; idling lets any dialog or
		// launch it posts actually happen.
		list.performItemClick(null, index, index);
		ShadowLooper.idleMainLooper();
	}

	private static Button pushSwitch(SettingActivity settings) {
		ListView list = (ListView) settings.findViewById(R.id.setting_lv);
		// getView with no convert view inflates a fresh row, so the button's background shows the
		// push state at the time of the call, not from when the list was first drawn.
		return (Button) list.getAdapter().getView(1, null, list).findViewById(R.id.clear_button);
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static boolean isLauncherEntry(Class<?> screen) {
		// Restricting the launcher query to the app package and matching by class name tells
		// whether the manifest gives that activity its own launcher entry.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.zalnomex");
		for (ResolveInfo info : ZalnoMexApplication.getInstance().getPackageManager().queryIntentActivities(main, 0))
			if (info.activityInfo.name.equals(screen.getName()))
				return true;
		return false;
	}

	@Test
	public void settingsRowsShareSwitchPushAndOpenTheirScreens() throws Exception {
		pref("closepush", "pushOn");
		// Idling first lets main-looper work that is already queued run before the share picture
		// is checked.
		ShadowLooper.idleMainLooper();
		File picture = new File(AppConfig.appDataDir, "sharesoftware.jpg");
		assertTrue(picture.isFile());
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

		row(settings, 0);
		ListView ways = dialog().getListView();
		assertEquals(4, ways.getAdapter().getCount());
		// Expected icon for each share way, in the same order as the labels split from the string
		// below.
		int[] art = { R.drawable.sms, R.drawable.mail, R.drawable.sinaweibo, R.drawable.qqweibo };
		for (int i = 0; i < 4; i++) {
			TextView way = (TextView) ways.getAdapter().getView(i, null, ways);
			assertEquals("短信 邮件 新浪微博 腾讯微博".split(" ")[i], way.getText().toString());
			assertEquals(art[i], shadowOf(way.getCompoundDrawables()[0]).getCreatedFromResId());
		}
		// Way 0 is SMS: an ACTION_SENDTO to smsto: with the message in the sms_body extra.
		ways.performItemClick(null, 0, 0);
		Intent sms = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("ZalnoMex"));
		row(settings, 0);
		dialog().getListView().performItemClick(null, 1, 1);
		// Mail goes through a chooser, so the send intent is read from EXTRA_INTENT; it attaches
		// the share picture as a file URI.
		Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals(Uri.fromFile(picture), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		row(settings, 0);
		dialog().getListView().performItemClick(null, 2, 2);
		Intent weibo = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", weibo.getType());
		assertTrue(weibo.getStringExtra(Intent.EXTRA_TEXT).contains("ZalnoMex"));

		assertEquals(R.drawable.switch_on, shadowOf(pushSwitch(settings).getBackground()).getCreatedFromResId());
		// Row 1 toggles push: closepush flips from pushOn to pushOff and the switch art follows.
		row(settings, 1);
		assertEquals("pushOff", pref("closepush"));
		assertEquals(R.drawable.switch_off, shadowOf(pushSwitch(settings).getBackground()).getCreatedFromResId());

		row(settings, 2);
		assertEquals(SwitchingCityActivity.class.getName(), next(settings));
		row(settings, 3);
		// Row 3 is the update check; against this server it reports that the current version is
		// the latest.
		assertEquals("当前已经是最新版本。", ShadowToast.getTextOfLatestToast());
		row(settings, 4);
		assertEquals(FeedBackActivity.class.getName(), next(settings));
		row(settings, 5);
		assertEquals(AboutActivity.class.getName(), next(settings));
		click(settings, R.id.more_channel1);
		assertEquals(HaiBaoDMDownloadActivity.class.getName(), next(settings));
		click(settings, R.id.more_channel2);
		assertEquals(JingXuanActivity.class.getName(), next(settings));
		click(settings, R.id.more_channel3);
		assertEquals(ZiXunActivity.class.getName(), next(settings));
	}

	@Test
	public void thePushServiceFetchesOnlyWhileTheSwitchIsOn() throws Exception {
		// One attention shop is stored so the service has something to ask the server about.
		pref("UserAttentionShopsJsonData", "{\"list\":[{\"companyId\":\"1\",\"companyName\":\"c\",\"shopId\":\"1\"}]}");
		pref("closepush", "pushOn");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		pushSwitch(settings).performClick();
		assertEquals("pushOff", pref("closepush"));
		// The service is created while push is off. Eleven minutes of looper time plus a short
		// real pause for background threads must still produce no "V" request.
		Robolectric.buildService(ZalnomexService.class).create();
		ShadowLooper.idleMainLooper(11, TimeUnit.MINUTES);
		Thread.sleep(500);
		assertEquals(0, server.requests("V"));

		pushSwitch(settings).performClick();
		assertEquals("pushOn", pref("closepush"));
		// After switching back on, ten more minutes of looper time are enough for exactly one
		// fetch.
		ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
		waitUntil(() -> server.requests("V") == 1);
	}

	private FeedBackActivity feedback() {
		return Robolectric.buildActivity(FeedBackActivity.class).setup().get();
	}

	private static void type(EditText edit, String text) {
		edit.setText(text);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void feedbackKeepsTheDraftClearsAndPosts() throws Exception {
		pref("FeedBackContent", "旧的意见");
		FeedBackActivity activity = feedback();
		ShadowLooper.idleMainLooper();
		EditText content = (EditText) activity.findViewById(R.id.feedback_et);
		TextView count = (TextView) activity.findViewById(R.id.word_count);
		assertEquals("旧的意见", content.getText().toString());
		// The counter shows how many of 140 characters are left: the 4-character draft leaves 136.
		assertEquals("136", count.getText().toString());

		click(activity, R.id.word_count_imagebtn);
		// The clear button confirms first; accepting empties both the field and the saved draft.
		assertEquals("清除文字 ？", shadowOf(dialog()).getMessage().toString());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("", content.getText().toString());
		assertEquals("", pref("FeedBackContent"));

		type(content, "很好用 & 100%");
		// The 10 characters typed, counting spaces, the ampersand and the percent sign, leave 130,
		// and the draft is saved exactly as typed.
		assertEquals("130", count.getText().toString());
		assertEquals("很好用 & 100%", pref("FeedBackContent"));
		type((EditText) activity.findViewById(R.id.feedback_connect_et), "QQ 12345");
		// Send posts in the background and finishes the activity on success, so the check waits
		// for finishing before reading the server.
		click(activity, R.id.send);
		waitUntil(() -> activity.isFinishing());
		assertEquals("反馈信息成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.feedback().size());
		Map<String, String> posted = server.feedback().get(0);
		// The ampersand and percent sign confirm that the form values reach the server without
		// being altered by encoding.
		assertEquals("很好用 & 100%", posted.get("content"));
		assertEquals("QQ 12345", posted.get("connectmethod"));
		assertEquals("1.0", posted.get("versionid"));
		assertTrue(posted.get("phoneid").contains("-"));
		// The draft is cleared after a successful send, so the next open starts empty.
		assertEquals("", pref("FeedBackContent"));
	}

	@Test
	public void feedbackLimitsLengthEmptyTextAndFrequency() throws Exception {
		pref("FeedBackContent", "");
		FeedBackActivity activity = feedback();
		EditText content = (EditText) activity.findViewById(R.id.feedback_et);
		click(activity, R.id.send);
		assertEquals("请输入反馈内容。", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.word_count_imagebtn);
		// With nothing to clear, the clear button shows no dialog at all.
		assertEquals(null, ShadowAlertDialog.getLatestDialog());

		StringBuilder text = new StringBuilder();
		// 141 digits, one more than the limit.
		for (int i = 0; i < 141; i++)
			text.append(i % 10);
		type(content, text.toString());
		// Overflow shows a toast, cuts the text back to its first 140 characters and leaves 0 on
		// the counter.
		assertEquals("您输入的字数已超限...", ShadowToast.getTextOfLatestToast());
		assertEquals(text.substring(0, 140), content.getText().toString());
		assertEquals("0", ((TextView) activity.findViewById(R.id.word_count)).getText().toString());

		click(activity, R.id.send);
		waitUntil(() -> activity.isFinishing());
		// An empty contact field is posted as a fixed placeholder rather than empty.
		assertEquals("无", server.feedback().get(0).get("connectmethod"));
		FeedBackActivity again = feedback();
		type((EditText) again.findViewById(R.id.feedback_et), "再来一次");
		click(again, R.id.send);
		// A second send right after the first is refused by the rate limit, because setUp reset
		// the last submit time only before the test began.
		assertEquals("反馈信息频率过高，请稍候... ", ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		// Waiting and idling gives any request that got through time to reach the server; there is
		// still only one post.
		ShadowLooper.idleMainLooper();
		assertEquals(1, server.feedback().size());
	}

	private static void editPhone(Activity activity, int button, String number) {
		activity.findViewById(button).performClick();
		// The edit dialog's custom view is a group whose first child is the number field.
		EditText input = (EditText) ((android.view.ViewGroup) shadowOf(dialog()).getView()).getChildAt(0);
		input.append(number);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void recommendFriendsEditsOwnNumberAndPosts() throws Exception {
		pref("myPhoneNum", "");
		RecommendFriendsActivity activity = Robolectric.buildActivity(RecommendFriendsActivity.class).setup().get();
		TextView mine = (TextView) activity.findViewById(R.id.myPhone_num_content);
		assertEquals("空", mine.getText().toString());
		editPhone(activity, R.id.edit_ib, "13800000000");
		assertEquals("13800000000", mine.getText().toString());
		assertEquals("13800000000", pref("myPhoneNum"));

		EditText friends = (EditText) activity.findViewById(R.id.recommendfriends_phonenum);
		// Several friend numbers are separated by #, and the whole string is posted as one value.
		friends.setText("13900000001#13900000002");
		click(activity, R.id.recommand_above_goodfriend_ib);
		// Success is reported by a toast after the background post, so the check waits for that
		// toast.
		waitUntil(() -> "推荐成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", friends.getText().toString());
		Map<String, String> posted = server.recommendations().get(0);
		assertEquals("13800000000", posted.get("phone"));
		assertEquals("13900000001#13900000002", posted.get("referencephone"));
		assertTrue(posted.get("phoneuserid").contains("-"));
	}

	@Test
	public void recommendFriendsRejectsBadNumbersBeforePosting() throws Exception {
		pref("myPhoneNum", "");
		RecommendFriendsActivity activity = Robolectric.buildActivity(RecommendFriendsActivity.class).setup().get();
		EditText friends = (EditText) activity.findViewById(R.id.recommendfriends_phonenum);
		// Each case holds the own number, the friend numbers and the toast expected before any
		// request: empty own number, a 7-digit own number, no friends, a 5-digit friend number,
		// and the own number among the friends.
		String[][] cases = { { "", "13900000001", "推荐人号码不能为空！" }, { "1380000", "13900000001", "推荐人号码不合理！" },
				{ "13800000000", "", "好友号码不能为空！" }, { "13800000000", "13900000001#12345", "输入的电话号码不合理！" },
				{ "13800000000", "13900000001#13800000000", "本人不可以推荐自己哦！" } };
		for (String[] c : cases) {
			editPhone(activity, R.id.edit_ib, c[0]);
			friends.setText(c[1]);
			click(activity, R.id.recommand_above_goodfriend_ib);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		editPhone(activity, R.id.edit_ib, "1380000000012345678");
		// The 19-digit entry is stored cut to its first 15 digits.
		assertEquals("138000000001234", pref("myPhoneNum"));
		Thread.sleep(300);
		// None of the rejected recommendations reached the server as a "U" request.
		assertEquals(0, server.requests("U"));
	}

	@Test
	public void myInformationIsALauncherEntryAndSavesTheNumber() {
		assertTrue(isLauncherEntry(MyInformation.class));
		pref("myPhoneNum", "13800000000");
		MyInformation activity = Robolectric.buildActivity(MyInformation.class).setup().get();
		TextView phone = (TextView) activity.findViewById(R.id.myinfo_phonenumber);
		assertEquals("13800000000", phone.getText().toString());
		editPhone(activity, R.id.myinfo_phonenumber_eidt_ib, "13700000000");
		assertEquals("13700000000", phone.getText().toString());
		assertEquals("13700000000", pref("myPhoneNum"));
		click(activity, R.id.myinfo_back_button);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aboutShowsTheVersionAndCoinsToCouponsListsSupermarkets() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("[版本号：1.0 for Android]", ((TextView) about.findViewById(R.id.versiong_code)).getText().toString());

		assertTrue(isLauncherEntry(CoinToCouponsActivity.class));
		CoinToCouponsActivity coins = Robolectric.buildActivity(CoinToCouponsActivity.class).setup().get();
		Spinner markets = (Spinner) coins.findViewById(R.id.spinner);
		// The supermarket spinner holds nine names, with the first selected by default.
		assertEquals(9, markets.getAdapter().getCount());
		assertEquals("华冠超市", markets.getSelectedItem());
		assertEquals("家乐福超市", markets.getAdapter().getItem(8));
		click(coins, R.id.back_ib);
		assertTrue(coins.isFinishing());
	}
}
