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
import com.zalnomex.util.Constants;
import com.zalnomex.util.DataParser;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.FileUtil;
import com.stats.agent.StatisticsAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the products saved to Constants.attentionFile.
 */
public class MyAttentionActivity extends Activity implements View.OnClickListener {

	ListView listView;
	TextView emptyText;
	boolean firstLoad = true;
	static int pageIndex = 0;
	private ImageButton feedbackButton;
	private ImageButton closeButton;
	private ImageButton backButton;
	private ImageButton tabButton;
	private ImageButton settingButton;
	AttentionListAdapter attentionAdapter;
	/**
	 * Static and replaced by a new empty list in every onCreate.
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
		String content = FileUtil.readFile(Constants.attentionFile);
		// Empty file content leaves attentionList as it was, so an empty file shows the fresh
		// empty list from onCreate.
		if (!content.equals("") && content != null) {
			String data = DataParser.convert(content);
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
			// DataParser.parse receives the field names in this order.
			attentionList = DataParser.parse(keys, data);
		}
	}

	// Recreates the attention file and writes the given content into it
	static void saveAttentionList(String content) {
		File file = new File(Constants.attentionFile);
		// The old file is deleted so the write starts from a new file. If createNewFile fails, the
		// error is only logged and writeFile still runs.
		if (file.exists()) {
			file.delete();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileUtil.writeFile(Constants.attentionFile, content);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_home:
			finish();
			break;
		case R.id.footer_close:
			finish();
			break;
		case R.id.header_setting:
			SettingActivity.launch(this);
			break;
		case R.id.attention_feedback:
			FeedBackActivity.start(this);
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() >= 5)
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		default:
			break;

		}
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getWindow().setFormat(1);
		// Reset before the layout is set, so a list from an earlier instance is never shown.
		attentionList = new ArrayList();
		setContentView(R.layout.my_attension);
		listView = (ListView) findViewById(R.id.listview_att);
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(new AttentionItemClickListener(this));

		feedbackButton = (ImageButton) findViewById(R.id.attention_feedback);
		feedbackButton.setOnClickListener(this);

		closeButton = (ImageButton) findViewById(R.id.footer_close);
		closeButton.setOnClickListener(this);

		backButton = (ImageButton) findViewById(R.id.header_home);
		backButton.setOnClickListener(this);

		tabButton = (ImageButton) findViewById(R.id.header_attention);
		tabButton.setBackgroundResource(R.drawable.share_pic_subtabbg);

		settingButton = (ImageButton) findViewById(R.id.header_setting);
		settingButton.setOnClickListener(this);

		emptyText = (TextView) findViewById(R.id.empty_attention);

	}

	@Override
	public boolean onKeyDown(int i, KeyEvent event) {
		// Key code 4 is KEYCODE_BACK. It finishes without the slide transition used elsewhere.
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
		// Sent on every start, including returns from other screens, not only after onCreate.
		handler.sendEmptyMessage(1);
	}

}
