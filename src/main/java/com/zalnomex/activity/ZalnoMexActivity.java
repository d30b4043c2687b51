/*
 * Main screen: a grid of company logos built from companyJson, a city label, and buttons that open
 * search, favourites, feedback, recommend and settings. onCreate starts the statistics session
 * unless in test mode, builds the views, and posts messages 3 and 4 to a ZalnoMexHandler. onResume
 * posts message 1 unless needsReload is set, and onStart posts it too when the "CityChanged"
 * preference reads "Changed". loadCompanies turns the parsed company list into parallel arrays
 * indexed by grid position and stores the ids in ZalnoMexApplication. onItemClick uses the same
 * position to pick the company and then either opens its promotion or shows a toast.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.FileUtil;
import com.zalnomex.util.JsonParser;
import com.zalnomex.util.PreferenceStore;
import com.analytics.agent.StatisticsAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class ZalnoMexActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageButton recommendButton;
	private ImageButton searchButton;
	private ImageButton feedbackButton;
	private ImageButton backButton;
	private ImageButton attentionButton;
	private ImageButton settingButton;
	private TextView cityText;

	protected Dialog loadingDialog;
	GridView gridView;
	/**
	 * Starts empty; loadCompanies parses whatever has been stored here.
	 */
	String companyJson = "";
	public boolean loaded = false;
	/**
	 * While true, onResume skips posting message 1.
	 */
	public boolean needsReload = false;
	public boolean cityChanged = false;
	/**
	 * These three arrays and companyIds share one index, the grid position, and loadCompanies
	 * rebuilds them together.
	 */
	String[] companyNames;
	String[] logoUrls;
	String[] promoFlags;
	
	TextView headerText;
	/**
	 * Static and also handed to ZalnoMexApplication.setIdList. onItemClick reads the id for a grid
	 * position back from there.
	 */
	public static int[] companyIds;

	/**
	 * Replaced on each loadCompanies call. onItemClick reads the "name" of the clicked position
	 * from it.
	 */
	public static ArrayList companyList = new ArrayList();

	// Fills the company arrays from companyJson and binds them to the grid
	static void loadCompanies(ZalnoMexActivity activity) {
		String data = JsonParser.parse(activity.companyJson);
		ArrayList keys = new ArrayList();
		keys.add("id");
		keys.add("name");
		keys.add("logourl");
		keys.add("flag");
		// Every parsed entry fills the arrays and the grid; an empty result gives empty arrays, and
		// the grid adapter then shows headerText.
		int count = (companyList = JsonParser.toMapList(keys, data)).size();
		companyIds = new int[count];
		activity.companyNames = new String[count];
		activity.logoUrls = new String[count];
		activity.promoFlags = new String[count];
		for (int i = 0; i < count; i++) {
			// Each "id" value must be a numeric String, or Integer.valueOf throws and the load
			// stops partway.
			companyIds[i] = Integer.valueOf((String) ((HashMap) companyList.get(i)).get("id"));
			activity.companyNames[i] = (String) ((HashMap) companyList.get(i)).get("name");
			activity.logoUrls[i] = (String) ((HashMap) companyList.get(i)).get("logourl");
			activity.promoFlags[i] = (String) ((HashMap) companyList.get(i)).get("flag");
		}
		ZalnoMexApplication.setIdList(companyIds);
		if (ZalnoMexApplication.sdCardReady) {
			// Directory creation runs on its own thread, so the grid is bound without waiting for
			// it. It is skipped when ZalnoMexApplication.sdCardReady is false.
			new Thread(new MakeDirsTask(activity, count)).start();
		}
		// gridView is only looked up here, so it stays null until the first load.
		activity.gridView = (GridView) activity.findViewById(R.id.superMarket_Logo_GridView);
		activity.gridView.setAdapter(new ImageGridAdapter(activity, activity, activity.companyNames, activity.logoUrls));
		activity.gridView.setOnItemClickListener(activity);
	}

	protected final Dialog showLoadingDialog() {
		loadingDialog.setContentView(R.layout.progressbar);
		loadingDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		loadingDialog.show();
		return loadingDialog;
	}

	protected final void dismissLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}
	Handler handler = new ZalnoMexHandler(this);

	public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only the ACTION_DOWN of the back key is intercepted and consumed. It opens a dialog
        // asking whether to exit, whose positive button goes to ExitAppClickListener and negative
        // button to ZalnoMexCancelListener. The ACTION_UP and all other keys go to the default
        // dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            new AlertDialog.Builder(this).setIcon(0).setTitle("提示:").setIcon(1).setMessage("您确定要退出吗？").setPositiveButton("确定", new ExitAppClickListener(this)).setNegativeButton("取消", new ZalnoMexCancelListener(this)).create().show();
            return true;
        } else
        {
            return super.dispatchKeyEvent(event);
        }
    }

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.favoritesGoods:
			MyAttentionActivity.start(this);
			// Every button here uses the fade when the SDK version is 5 or higher.
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() >= 5)
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			break;
		case R.id.search:
			SearchActivity.launch(this);
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() >= 5)
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			break;
		case R.id.feedback:
			FeedBackActivity.start(this);
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() >= 5)
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			break;
		case R.id.recommend:
			RecommendFriendsActivity.start(this);
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() >= 5)
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			break;

		case R.id.main_cityname:
			// onStart later checks the "CityChanged" preference to decide whether to post message
			// 1 again.
			SwitchingCityActivity.start(this);
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() >= 5)
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			break;
		case R.id.bot_setting:
			SettingActivity.launch(this);
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() >= 5)
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (!ZalnoMexApplication.getTestMode()) {
			StatisticsAgent.init();
			StatisticsAgent.initSession(this);
		}

		setContentView(R.layout.leguangmain);

		getWindow().setFormat(1);
		loadingDialog = new Dialog(this, R.style.Transparent);

		cityText = (TextView) findViewById(R.id.main_cityname);
		String currentCity = PreferenceStore.getInstance(
				ZalnoMexApplication.getInstance()).getString("currentCity", "");
		// Names longer than 4 characters are cut to their first 3 plus "..". A 5-character name
		// shows as 3 characters and "..", while a 4-character name is shown whole.
		if (currentCity.length() > 4) {
			cityText.setText(currentCity.substring(0, 3) + "..");
		} else {
			cityText.setText(currentCity);
		}
		
		cityText.setOnClickListener(this);

		recommendButton = (ImageButton) findViewById(R.id.recommend);
		recommendButton.setOnClickListener(this);

		searchButton = (ImageButton) findViewById(R.id.search);
		searchButton.setOnClickListener(this);

		feedbackButton = (ImageButton) findViewById(R.id.feedback);
		feedbackButton.setOnClickListener(this);

		backButton = (ImageButton) findViewById(R.id.supermarketPosters);
		// This button only gets a background here; no click listener is set.
		backButton.setBackgroundResource(R.drawable.titlebar_button_selector);

		attentionButton = (ImageButton) findViewById(R.id.favoritesGoods);
		attentionButton.setOnClickListener(this);

		settingButton = (ImageButton) findViewById(R.id.bot_setting);
		settingButton.setOnClickListener(this);

		headerText = (TextView) findViewById(R.id.tishi_Info);

		// Messages 3 and 4 are queued for the handler in that order.
		handler.sendEmptyMessage(3);
		handler.sendEmptyMessage(4);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		
		ZalnoMexApplication.setCurrentIndex(position);
		// The day number is set from the id list stored by loadCompanies, at the position just
		// clicked: a click on position 2 uses companyIds[2].
		ZalnoMexApplication.setDayNumber(ZalnoMexApplication.getIdList()[ZalnoMexApplication.getCurrentIndex()]);
		if (!ZalnoMexApplication.getTestMode()) {
			StatisticsAgent.onEvent(this, "company_click_info", "companyId:" + ZalnoMexApplication.getIdList()[ZalnoMexApplication.getCurrentIndex()]);
		}
		
		// A flag of "1" opens the promotion screen. Any other value shows a toast saying the
		// company has no promotion posters yet.
		if (promoFlags[position].equals("1")) {
			CrazyShoppingPromotionActivity.start2(this);
			if (Integer.valueOf(DeviceInfo.getSdkVersion())
					.intValue() >= 5)
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			// The clicked company's name is saved to preferences under "companyName".
			PreferenceStore.getInstance(
					ZalnoMexApplication.getInstance()).putString("companyName",
					(String) ((HashMap) companyList.get(position)).get("name"));
		} else {
			Toast.makeText(this,
					"抱歉，" + companyNames[position].toString() + "当前暂无促销海报",
					Toast.LENGTH_SHORT).show();
		}
		
		// posters are only allowed while enough free space is left
		if (FileUtil.getFreeSpace() > 30) {
			ZalnoMexApplication.isReady = true;
		} else {
			ZalnoMexApplication.isReady = false;
		}

	}

	protected void onPause() {
		super.onPause();

		if (!ZalnoMexApplication.getTestMode()) {
			StatisticsAgent.onPause(this);
		}
	}

	protected void onResume() {
		super.onResume();
		
		// onStart runs before onResume, so after a city change message 1 can be queued twice when
		// needsReload is false.
		if (!needsReload)
			handler.sendEmptyMessage(1);
		
		if (!ZalnoMexApplication.getTestMode()) {
			StatisticsAgent.onResume(this);
		}
	}

	protected void onStart() {
		super.onStart();
		String currentCity = PreferenceStore.getInstance(
				ZalnoMexApplication.getInstance()).getString("currentCity", "");
		if (currentCity.length() > 4) {
			cityText.setText(currentCity.substring(0, 3) + "..");
		} else {
			cityText.setText(currentCity);
		}		
		
		if ("Changed".equals(PreferenceStore.getInstance(
				ZalnoMexApplication.getInstance()).getString("CityChanged", ""))) {
			cityChanged = true;
			handler.sendEmptyMessage(1);
			// Clearing the flag makes each change trigger this branch only once.
			PreferenceStore.getInstance(
					ZalnoMexApplication.getInstance()).putString("CityChanged", "");
		}
	}
}
