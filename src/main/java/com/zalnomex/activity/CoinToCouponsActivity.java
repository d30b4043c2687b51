/*
 * Shows a screen with a spinner of fixed supermarket names and a close button. The spinner's
 * selection is handed to CoinToCouponsSelectionListener. The close button and the Back key both
 * finish the screen with a slide animation, and analytics pause and resume calls are skipped in
 * test mode.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.analytics.agent.StatisticsAgent;
import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.DeviceInfo;

public class CoinToCouponsActivity extends Activity implements View.OnClickListener{

	private ImageButton closeButton;
	private Spinner citySpinner;
	
	/**
	 * Calls finish() first and then applies the slide animation, only when the SDK number parsed
	 * from DeviceInfo is above 5.
	 */
	private void exitWithTransition()
	{
		finish();
		if (Integer.valueOf(DeviceInfo.getSdkVersion()) > 5)
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
	

	@Override
	public void onClick(View view) {
		
		switch(view.getId()) {

			case R.id.back_ib: 
				exitWithTransition();
				break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coin2coupons);
		
		getWindow().setFormat(PixelFormat.RGBA_8888);//通过Window设置该Activity 支持透明
		citySpinner = (Spinner)findViewById(R.id.spinner);
		closeButton = (ImageButton)findViewById(R.id.back_ib);
		closeButton.setOnClickListener(this);
		
		// Entries are added in a fixed order, so position 0 is the first name added. The selection
		// listener receives positions in this order.
		ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item);
		adapter.add("华冠超市");
		adapter.add("沃尔玛超市");
		adapter.add("物美超市");
		adapter.add("乐购超市");
		adapter.add("美廉美超市");
		adapter.add("屈臣氏超市");
		adapter.add("乐天玛特超市");
		adapter.add("JUSCO超市");
		adapter.add("家乐福超市");
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(adapter);
		// Spinner item selections are handled by a CoinToCouponsSelectionListener built with this
		// activity.
		citySpinner.setOnItemSelectedListener(new CoinToCouponsSelectionListener(this));
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
			exitWithTransition();
		// Every key, Back included, returns false instead of delegating to the superclass.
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
