/*
 * Shows the start-up layout and queues message codes 2 then 3 on an InitialActivityHandler built
 * with this activity. It then stores a versionCode string that CounterUtil computes from its
 * current value. Calls on com.a.a.a run only outside test mode.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.CounterUtil;

public class InitialActivity extends Activity {
	
	String versionCode;
	
		Handler handler = new InitialActivityHandler(this);
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// 加载初始界面布局
			setContentView(R.layout.initial);
			getWindow().setFormat(PixelFormat.RGBA_8888);
			if(!ZalnoMexApplication.getTestMode()) {
				com.a.a.a.a(this,"app_start");
				com.a.a.a.c(this);
			}
			
			handler.sendEmptyMessage(2);
			handler.sendEmptyMessage(3);
			// Assigned only after both messages are queued.
			versionCode = String.valueOf(CounterUtil.calculate(CounterUtil.current()));
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			finish();
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			if(!ZalnoMexApplication.getTestMode()) {
				com.a.a.a.a(this);
			}
		}

		@Override
		protected void onResume() {
			super.onResume();
			if(!ZalnoMexApplication.getTestMode()) {
				com.a.a.a.b(this);
			}
		}
}
