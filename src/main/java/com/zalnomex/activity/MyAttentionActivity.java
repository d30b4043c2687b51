/*
 * Lists the favourited products and offers back, feedback and settings buttons. onCreate replaces
 * the static attentionList with an empty list and wires the views, and every onStart posts message
 * 1 to an AttentionHandler. loadAttentionList reads the favourites file and turns it into a list
 * of maps through JsonParser. saveAttentionList replaces that file with new content. attentionList
 * and pageIndex are static, so MyAttentionGoodsDetailActivity reads them directly to open its
 * gallery on a chosen item.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.FileUtil;
import com.zalnomex.util.JsonParser;
import com.analytics.agent.StatisticsAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the products saved to AppConfig.favouriteCacheDir.
 */
public class MyAttentionActivity extends Activity implements View.OnClickListener {

	ListView listView;
	TextView emptyText;
	boolean firstLoad = true;
	/**
	 * Passed by MyAttentionGoodsDetailActivity.start as the gallery's starting "position" extra.
	 */
	static int pageIndex = 0;
	private ImageButton feedbackButton;
	private ImageButton closeButton;
	private ImageButton backButton;
	private ImageButton tabButton;
	private ImageButton settingButton;
	AttentionListAdapter attentionAdapter;
	/**
	 * Null until the first onCreate. MyAttentionGoodsDetailActivity uses this same list object
	 * when started with the "attention" extra.
	 */
	static ArrayList attentionList = null;

	public static void start(Context context) {
		Intent intent = new Intent(context, MyAttentionActivity.class);
		context.startActivity(intent);
	}

	public MyAttentionActivity() {
	}

	Handler handler = new AttentionHandler(this);

	// Reads the saved attention file and parses it into attentionList
	static void loadAttentionList() {
		String content = FileUtil.readFile(AppConfig.favouriteCacheDir);
		// When the file reads as empty, attentionList is left unchanged rather than cleared, so it
		// keeps whatever onCreate or an earlier load put in it.
		if (!content.equals("") && content != null) {
			String data = JsonParser.parse(content);
			ArrayList keys = new ArrayList();
			keys.add("productname");
			keys.add("productid");
			keys.add("priceunit");
			keys.add("price");
			keys.add("price2");
			keys.add("companyId");
			keys.add("companyname");
			keys.add("imgurl");
			keys.add("img2url");
			keys.add("description");
			keys.add("servicetel");
			// JsonParser.toMapList receives the field names in this order.
			attentionList = JsonParser.toMapList(keys, data);
		}
	}

	// Recreates the attention file and writes the given content into it
	static void saveAttentionList(String content) {
		// Deleting first means the write starts from a new file instead of one holding older
		// content.
		File file = new File(AppConfig.favouriteCacheDir);
		if (file.exists()) {
			file.delete();
		}
		if (!file.exists()) {
			try {
				// If createNewFile throws, the error is only printed and writeFile below is still
				// called.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileUtil.writeFile(AppConfig.favouriteCacheDir, content);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.myattention_back_button:
			finish();
			break;
		// This button and the back button both just finish, returning to the screen that started
		// this one.
		case R.id.supermarketPosters:
			finish();
			break;
		case R.id.bot_setting:
			SettingActivity.launch(this);
			break;
		case R.id.feedback:
			FeedBackActivity.start(this);
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() >= 5)
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			break;
		default:
			break;

		}
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getWindow().setFormat(1);
		// Resetting here means the detail screen sees an empty favourites list until a load fills
		// it.
		attentionList = new ArrayList();
		setContentView(R.layout.myattentiongoods);
		listView = (ListView) findViewById(R.id.myattentiongoods_lv);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(new AttentionItemClickListener(this));

		feedbackButton = (ImageButton) findViewById(R.id.feedback);
		feedbackButton.setOnClickListener(this);

		closeButton = (ImageButton) findViewById(R.id.supermarketPosters);
		closeButton.setOnClickListener(this);

		backButton = (ImageButton) findViewById(R.id.myattention_back_button);
		backButton.setOnClickListener(this);

		tabButton = (ImageButton) findViewById(R.id.favoritesGoods);
		// The favourites tab gets a pressed background and no click listener, marking this as the
		// current screen.
		tabButton.setBackgroundResource(R.drawable.attention__pressed);

		settingButton = (ImageButton) findViewById(R.id.bot_setting);
		settingButton.setOnClickListener(this);

		emptyText = (TextView) findViewById(R.id.myattentiongoods_noinfo_tv);

	}

	@Override
	public boolean onKeyDown(int i, KeyEvent event) {
		// Key code 4 is KeyEvent.KEYCODE_BACK. The method returns false for every key.
		if (i == 4)
			finish();
		return false;
	}

	protected void onPause() {
		super.onPause();
		if (!ZalnoMexApplication.getTestMode()) {
			StatisticsAgent.onPause(this);
		}
	}

	protected void onResume() {
		super.onResume();
		if (!ZalnoMexApplication.getTestMode()) {
			StatisticsAgent.onResume(this);
		}
	}

	protected void onStart() {
		super.onStart();
		// Message 1 is posted on every start, not only the first, so the handler runs again
		// whenever the screen becomes visible.
		handler.sendEmptyMessage(1);
	}

}
