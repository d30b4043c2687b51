/*
 * Shows one product at a time in a MyGallery and steps through them with prev and next buttons.
 * onCreate posts msgLoad to a MyAttentionGoodsDetailHandler. It then points goodsList at a list
 * owned by another screen, chosen by the "attention" extra, and binds it to a
 * MyAttentionGoodsAdapter starting at the "position" extra. The buttons read the static
 * currentIndex to pick the neighbouring item. onResume closes the screen if that shared list has
 * become empty.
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
import android.widget.TextView;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.DeviceInfo;
import com.analytics.agent.StatisticsAgent;

import java.util.ArrayList;

/**
 * Pages through JingXuanActivity's product list, or the favourites when started by start(Context),
 * in a gallery, with prev and next buttons.
 */
public class MyAttentionGoodsDetailActivity extends Activity implements
		View.OnClickListener {

	boolean initialized = false;
	boolean paused = false;
	boolean destroyed = false;
	/**
	 * The message codes are 1, 2 and 3; onCreate sends only msgLoad.
	 */
	private final int msgLoad = 0x01;
	private final int msgNext = msgLoad + 1;
	private final int msgPrev = msgLoad + 2;
	public String goodsTitle;

	ArrayList goodsList = new ArrayList();
	private ImageButton homeButton;
	ImageButton prevButton;
	ImageButton nextButton;
	private MyGallery gallery;
	/**
	 * The buttons read this as the gallery's current item; this class never assigns it.
	 */
	static int currentIndex;
	static float screenDensity;
	static int screenWidth;
	boolean ready = true;
	TextView titleText;
	TextView priceText;

	public static void start(Context context) {
		Intent intent = new Intent(context, MyAttentionGoodsDetailActivity.class);
		// pageIndex from MyAttentionActivity becomes the gallery's first selection.
		intent.putExtra("position", MyAttentionActivity.pageIndex);
		intent.putExtra("attention", true);
		context.startActivity(intent);
	}

	public MyAttentionGoodsDetailActivity() {
	}

	Handler handler = new MyAttentionGoodsDetailHandler(this);

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.myattention_bot_right_iv:
			// Moves only when a later item exists: with 5 items and currentIndex 3, the gallery
			// selects 4.
			if (currentIndex < goodsList.size() - 1)
				gallery.setSelection(currentIndex + 1);
			// The next button is dimmed only when currentIndex already equals the last index,
			// which is 4 of 5 in that case.
			if (currentIndex == goodsList.size() - 1)
				nextButton.setBackgroundResource(R.drawable.bot_right_disable);
			break;

		case R.id.myattention_back_ib:// 此处将回到精选
			// Opens the product list screen without finishing this one.
			JingXuanActivity.start(this);
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() > 5)
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			break;

		case R.id.myattention_bot_left_iv:
			// Prev mirrors next: with currentIndex 0 nothing moves and the prev button is dimmed.
			if (currentIndex > 0)
				gallery.setSelection(currentIndex - 1);
			if (currentIndex == 0)
				prevButton.setBackgroundResource(R.drawable.bot_left_disable);
			break;

		default:
			break;

		}
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		handler.sendEmptyMessage(msgLoad);
		getWindow().setFormat(1);
		setContentView(R.layout.myattentiongoodsdetailgallery);
		// After this line, goodsList refers to the shared product list. Clearing goodsList later
		// would also empty JingXuanActivity's list or the favourites.
		if (!goodsList.isEmpty())
			goodsList.clear();
		// start(Context) sets "attention" to true, so the favourites are shown. An intent without
		// that extra falls back to JingXuanActivity's product list.
		goodsList = getIntent().getBooleanExtra("attention", false) ? MyAttentionActivity.attentionList : JingXuanActivity.getProductList();

		screenWidth = DeviceInfo.getScreenWidth(this);
		screenDensity = DeviceInfo.getDensity(this);

		homeButton = (ImageButton) findViewById(R.id.myattention_back_ib);
		homeButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.myattention_superMarket_name);
		priceText = (TextView) findViewById(R.id.myattention_number);
		gallery = (MyGallery) findViewById(R.id.myattention_gallery4goodsdetail);

		// The adapter gets the same shared list object that goodsList points to.
		gallery.setAdapter(new MyAttentionGoodsAdapter(this, this,
				goodsList));
		gallery.setSpacing(20);
		// The launching intent must carry extras with an int "position".
		gallery.setSelection(getIntent().getExtras().getInt("position"));
		gallery.setOnItemSelectedListener(new GoodsSpinnerListener(this));

		prevButton = (ImageButton) findViewById(R.id.myattention_bot_left_iv);
		prevButton.setOnClickListener(this);
		nextButton = (ImageButton) findViewById(R.id.myattention_bot_right_iv);
		nextButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent event) {
		// Key code 4 is KeyEvent.KEYCODE_BACK. The fade applies to this screen's exit because it
		// follows finish.
		if (i == 4) {
			finish();
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() > 5)
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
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
		// The shared list can be emptied while this screen is in the background. For example, when
		// showing the product list, the home button starts JingXuanActivity, whose onStart clears
		// that list, so on return this screen closes itself.
		if (goodsList.isEmpty()) {
			finish();
			if (Integer.valueOf(DeviceInfo.getSdkVersion()).intValue() > 5)
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
	}

}
