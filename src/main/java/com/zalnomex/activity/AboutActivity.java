/*
 * Shows an about screen whose only dynamic content is the version label built from
 * FileUtil.getVersionName(1). The close button and the hardware Back key both leave through
 * exitWithTransition. StatisticsAgent pause and resume calls are skipped whenever the application
 * reports test mode.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.analytics.agent.StatisticsAgent;
import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.FileUtil;

public class AboutActivity extends Activity implements View.OnClickListener{

	private ImageButton closeButton;
	private TextView versionText;
	
	public static void launch(Context context) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Calls finish() first and then applies the left_in/left_out animation. The animation is
	 * applied only when DeviceInfo reports an SDK number above 5. That number is parsed with
	 * Integer.valueOf, so it must be a numeric string.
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

			case R.id.about_back_button: 
				exitWithTransition();
				break;
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
			exitWithTransition();
		// Every key, Back included, returns false here instead of delegating to the superclass.
		return false;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		getWindow().setFormat(PixelFormat.RGBA_8888);//通过Window设置该Activity 支持透明
		closeButton = (ImageButton)findViewById(R.id.about_back_button);
		closeButton.setOnClickListener(this);
		
		versionText = (TextView)findViewById(R.id.versiong_code);
		// The version name is wrapped in the bracketed label, for example "[版本号：X for Android]"
		// when the call returns X.
		versionText.setText("[版本号："+FileUtil.getVersionName(1)+" for Android]");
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
