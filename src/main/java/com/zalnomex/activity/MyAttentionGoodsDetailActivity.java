package com.zalnomex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.widget.galleryext;
import com.stats.agent.StatisticsAgent;

import java.util.ArrayList;

/**
 * Pages through JingXuanActivity's product list in a gallery, with prev and next buttons.
 */
public class MyAttentionGoodsDetailActivity extends Activity implements
		View.OnClickListener {

	boolean initialized = false;
	boolean paused = false;
	boolean destroyed = false;
	private final int msgLoad = 0x01;
	/**
	 * Message codes are 1, 2 and 3.
	 */
	private final int msgNext = msgLoad + 1;
	private final int msgPrev = msgLoad + 2;
	public String goodsTitle;

	ArrayList goodsList = new ArrayList();
	private ImageButton homeButton;
	ImageButton prevButton;
	ImageButton nextButton;
	private galleryext gallery;
	/**
	 * Static, so it is shared by all instances. The prev and next buttons decide from it alone.
	 */
	static int currentIndex;
	static float screenDensity;
	static int screenWidth;
	boolean ready = true;
	TextView titleText;
	TextView priceText;

	public static void start(Context context) {
		Intent intent = new Intent(context, MyAttentionGoodsDetailActivity.class);
		context.startActivity(intent);
	}

	public MyAttentionGoodsDetailActivity() {
	}

	Handler handler = new GoodsDetailHandler2(this);

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.detail_next:
			// The gallery only moves forward when not on the last item. With 5 items, index 4 is
			// the last.
			if (currentIndex < goodsList.size() - 1)
				gallery.setSelection(currentIndex + 1);
			if (currentIndex == goodsList.size())
				nextButton.setBackgroundResource(R.drawable.rightright_arrow);
			break;

		case R.id.detail_home:// 此处将回到精选
			JingXuanActivity.start(this);
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() > 5)
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;

		case R.id.detail_prev:
			// At index 0 the selection stays put.
			if (currentIndex > 0)
				gallery.setSelection(currentIndex - 1);
			if (currentIndex == 0)
				prevButton.setBackgroundResource(R.drawable.leftleft_arrow);
			break;

		default:
			break;

		}
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		handler.sendEmptyMessage(msgLoad);
		getWindow().setFormat(1);
		setContentView(R.layout.detail2);
		// After this line, goodsList refers to the shared product list. Clearing goodsList later
		// would also empty JingXuanActivity's list.
		if (!goodsList.isEmpty())
			goodsList.clear();
		goodsList = JingXuanActivity.getProductList();

		screenWidth = DeviceInfo.getScreenWidth(this);
		screenDensity = DeviceInfo.getDensity(this);

		homeButton = (ImageButton) findViewById(R.id.detail_home);
		homeButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.goods_detail_title);
		priceText = (TextView) findViewById(R.id.goods_detail_price);
		gallery = (galleryext) findViewById(R.id.goods_detail_gallery);

		gallery.setAdapter(new MyAttentionGoodsAdapter(this, this,
				goodsList));
		gallery.setSpacing(20);
		// The launching intent must carry extras with an int "position". start(Context) adds none.
		gallery.setSelection(getIntent().getExtras().getInt("position"));
		gallery.setOnItemSelectedListener(new GoodsSpinnerListener(this));

		prevButton = (ImageButton) findViewById(R.id.detail_prev);
		prevButton.setOnClickListener(this);
		nextButton = (ImageButton) findViewById(R.id.detail_next);
		nextButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent event) {
		if (i == 4) {
			finish();
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() > 5)
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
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
		// JingXuanActivity.onStart empties the shared list, for example after the home button.
		// This screen then closes on resume instead of showing an empty gallery.
		if (goodsList.isEmpty()) {
			finish();
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() > 5)
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
	}

}
