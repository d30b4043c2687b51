/*
 * Shows a swipeable gallery of promotion activities whose data lives in static fields of
 * CrazyShoppingPromotionActivity. Its listItems feed the adapter, its selectedPosition picks the
 * first item shown, and its promotionInfo supplies the service phone and poster id. The static
 * currentPosition is treated as the index of the shown item by the arrow buttons and by the share
 * action. companyName is read from PreferenceStore in onCreate. The service button opens a call
 * dialog, the share button sends a text summary through a chooser, and analytics calls are skipped
 * in test mode.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.StatisticsAgent;
import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.model.ActivityItem;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.PreferenceStore;

public class ActivityDetailActivity extends Activity implements View.OnClickListener {


	public String shopName;
	public String companyName;
	public String activityName;
	private TextView companyTitleText;
	private ImageButton serviceButton;
	private ImageButton closeButton;
	private ImageButton shareButton;
	private MyGallery gallery;
	float screenWidth;
	static int screenHeight;
	static float density;
	/**
	 * Static, so it is shared by every instance and outlives a single launch. The arrows and the
	 * share analytics use it as an index into CrazyShoppingPromotionActivity.listItems.
	 */
	static int currentPosition;
	ImageView previousImage;
	ImageView nextImage;
	
	boolean hasSelected = false;
	
	public static void launch(Context context) {
		Intent intent = new Intent(context, ActivityDetailActivity.class);
		context.startActivity(intent);
	}
	

	@Override
	public void onClick(View view) {

		switch(view.getId()) {
		
			case R.id.activityDetail_back_ib: 
				finish();
				break;
				
			case R.id.activityDetail_customservice_iv:
				// A service telephone equal to the text "null" is shown as the placeholder 空
				// instead.
				String phone = CrazyShoppingPromotionActivity.promotionInfo.getServiceTel();
				if("null" == phone || phone.equals("null")) {
					phone = "空";
				}
				// The title joins companyName with the service label. The dial button hands the
				// phone string to DialPhoneListener, and the close button uses
				// ActivityDetailCancelListener.
				new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info)
                              				 .setTitle(companyName+"客服")
                              				 .setMessage("客服电话："+phone)
                              				 .setPositiveButton("拨打",new DialPhoneListener(this, phone))
                              				 .setNegativeButton("关闭",new ActivityDetailCancelListener(this))
                              				 .create().show();
				break;
				
			case R.id.activityDetail_bot_left_iv:
				// Moves one item left only when not already on the first item. The disabled left
				// background is set when currentPosition reads 0 at this point, for example when
				// left is pressed while item 0 is shown.
				if(currentPosition > 0) gallery.setSelection(currentPosition - 1);
				if(currentPosition == 0) previousImage.setBackgroundResource(R.drawable.bot_left_disable);
				break;
				
			case R.id.activityDetail_bot_right_iv:
				// With 5 items the last index is 4. Pressing right at 3 selects 4, while pressing
				// right at 4 selects nothing and swaps in the disabled right background.
				if(currentPosition < CrazyShoppingPromotionActivity.listItems.size() -1) gallery.setSelection(currentPosition + 1);
				if(currentPosition == CrazyShoppingPromotionActivity.listItems.size() - 1) nextImage.setBackgroundResource(R.drawable.bot_right_disable);
				break;
				
			case R.id.activity_detail_share:
				if(!ZalnoMexApplication.getTestMode()) {
					// The analytics event carries the current company id, the poster id and the
					// activity id of the item at currentPosition. It is skipped in test mode.
					StatisticsAgent.onEvent(this, "activity_share_info",
														  "companyId:"+ZalnoMexApplication.getIdList()[ZalnoMexApplication.getCurrentIndex()]
														+ "/poster:" +CrazyShoppingPromotionActivity.promotionInfo.getPosterId()
														+ "/activityId:" + ((ActivityItem) CrazyShoppingPromotionActivity.listItems.get(Integer.valueOf(currentPosition))).getId());
				}
				// The share text joins company, shop and activity names, for example "A B 活动  C！".
				// It is sent as text/plain ACTION_SEND wrapped in a chooser, so the user picks the
				// receiving app.
				String company_name = companyName;
				String shop_name = shopName;
				String activity_name = activityName;
				String sendString = company_name+" "+shop_name+" 活动  "+activity_name+"！";
				Intent intent = new Intent(Intent.ACTION_SEND);  
			    // compose_mode and exit_on_sent are plain extras; only receiving apps that read
			    // them act on them.
			    intent.putExtra("compose_mode", false);     
			    intent.putExtra("exit_on_sent", true);
		        intent.putExtra(Intent.EXTRA_TEXT, sendString);  
		        intent.setType("text/plain");  
		        intent = Intent.createChooser(intent, "请选择：");
		        startActivity(intent);
				break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitydetailgallery);
		
		// 当前 companyName
		PreferenceStore  preferenceStore2=PreferenceStore.getInstance(ZalnoMexApplication.getInstance());
		// Defaults to an empty string when no company name is stored, which leaves the title and
		// the dialog prefix blank.
		companyName=preferenceStore2.getString("companyName", "");

		screenWidth = DeviceInfo.getDensity((Context) this);
		screenHeight = DeviceInfo.getScreenWidth(this);
		density = DeviceInfo.getDensity((Context) this);
						
		closeButton = (ImageButton)findViewById(R.id.activityDetail_back_ib);
		closeButton.setOnClickListener(this);
		
		companyTitleText = (TextView)findViewById(R.id.ActivityDetail_superMarket_name);
		companyTitleText.setText(companyName);
		
		serviceButton = (ImageButton)findViewById(R.id.activityDetail_customservice_iv);
		serviceButton.setOnClickListener(this);
		
		gallery = (MyGallery) findViewById(R.id.gallery4activitydetail);
		// The adapter gets the same static listItems that the arrows and share analytics index.
		// Gallery positions therefore line up with currentPosition.
		gallery.setAdapter(new ActivityDetailAdapter(this, this, CrazyShoppingPromotionActivity.listItems));
		gallery.setSpacing(20);
		// Opens on the item chosen in the previous list, through the static selectedPosition.
		gallery.setSelection(CrazyShoppingPromotionActivity.selectedPosition);
		gallery.setOnItemSelectedListener(new ActivityDetailItemSelectedListener(this));
		previousImage=(ImageView) findViewById(R.id.activityDetail_bot_left_iv);
		previousImage.setOnClickListener(this);
		nextImage=(ImageView) findViewById(R.id.activityDetail_bot_right_iv);
		nextImage.setOnClickListener(this);

		shareButton = (ImageButton)findViewById(R.id.activity_detail_share);
		shareButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		// Back finishes the screen without a transition animation, and every key returns false.
		return false;
	}
	
    @Override
	protected void onPause() {
		super.onPause();
		if(!ZalnoMexApplication.getTestMode()) {
			StatisticsAgent.onPause(this);
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!ZalnoMexApplication.getTestMode()) {
			StatisticsAgent.onResume(this);
		};
	}
}
