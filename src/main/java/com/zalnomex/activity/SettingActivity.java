/*
 * Shows the settings screen: six fixed menu entries given to SettingAdapter, with item clicks
 * going to SettingItemClickListener, plus three channel buttons that open other activities and a
 * back button. The static helpers read and switch a push-message flag stored in PreferenceStore
 * under closepush, where a missing value counts as on. Both the back button and the Back key leave
 * through closeWithAnimation.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.PreferenceStore;

import java.util.ArrayList;

public class SettingActivity extends Activity implements View.OnClickListener {
	private ArrayList menuItems = new ArrayList();
	private ListView menuList;
	BaseAdapter menuAdapter;

	private ImageButton backButton;

	public static void launch(Context context) {
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}

	// Returns whether push messages are on; stores "pushOn" when nothing is saved yet
	static boolean isPushOn() {
		boolean on = true;
		if (PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("closepush", null) != null) {
			// Any stored value other than pushOn, not only pushOff, reads as off.
			if (!PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("closepush", null).equals("pushOn")) {
				on = false;
			}
		} else {
			PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("closepush", "pushOn");
		}
		return on;
	}

	// Switches the saved push setting and returns whether it was on before
	static boolean togglePush() {
		boolean on = true;
		// With no stored value nothing is written and true is returned, so the first toggle turns
		// push off only if isPushOn has already stored pushOn.
		if (PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("closepush", null) != null) {
			String current = PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("closepush", null);
			if (!current.equals("pushOn")) {
				on = false;
			}
			// Any value other than pushOff becomes pushOff. Example: pushOn becomes pushOff and
			// true is returned; pushOff becomes pushOn and false is returned.
			String next = current.equals("pushOff") ? "pushOn" : "pushOff";
			PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("closepush", next);
		}
		return on;
	}
	
    private void closeWithAnimation() {
        finish();
    	// The SDK version string is parsed with Integer.valueOf, so it must be decimal. The
    	// transition is applied only above level 5 and is called right after finish so that it
    	// applies to this exit.
    	if (Integer.valueOf(DeviceInfo.getSdkVersion())>5)
    	overridePendingTransition(R.anim.left_in, R.anim.right_out);        
    }

		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_back_button:
			closeWithAnimation();
			break;

		case R.id.more_channel1:
			HaiBaoDMDownloadActivity.launch(this);
	    	// The same transition follows each channel launch.
	    	if (Integer.valueOf(DeviceInfo.getSdkVersion())>5)
	    	overridePendingTransition(R.anim.left_in, R.anim.right_out);        
			break;
			
		case R.id.more_channel2:
			JingXuanActivity.start(this);
	    	if (Integer.valueOf(DeviceInfo.getSdkVersion())>5)
	    	overridePendingTransition(R.anim.left_in, R.anim.right_out);        
			break;

		case R.id.more_channel3:
			ZiXunActivity.start(this);
	    	if (Integer.valueOf(DeviceInfo.getSdkVersion())>5)
	    	overridePendingTransition(R.anim.left_in, R.anim.right_out);        
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// prepare menu item data
		menuItems.add("分享好友");
		// The order of these six entries fixes their positions in the list.
		menuItems.add("消息提醒");
		menuItems.add("切换城市");
		menuItems.add("软件升级");
		menuItems.add("意见反馈");
		menuItems.add("关于乐逛");
		
		setContentView(R.layout.setting);
		getWindow().setFormat(PixelFormat.RGBA_8888);		// for picture

		// set up menu list view
		menuList = (ListView) findViewById(R.id.setting_lv);
		menuAdapter = new SettingAdapter(this, menuItems);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(new SettingItemClickListener(this));

		backButton = (ImageButton) findViewById(R.id.setting_back_button);
		backButton.setOnClickListener(this);

		findViewById(R.id.more_channel1).setOnClickListener(this);
		findViewById(R.id.more_channel2).setOnClickListener(this);
		findViewById(R.id.more_channel3).setOnClickListener(this);
	}

    @Override
    /*
     * handle back keypress
     */
    public boolean onKeyDown(int keyCode, KeyEvent aEvent)
    {
    	switch (keyCode) {
    	// Back takes the animated exit, and false is returned for every key.
    	case KeyEvent.KEYCODE_BACK:
            closeWithAnimation();
    		break;
    	}
    	
    	return false;
    }
    
	@Override
	protected void onPause() {
		super.onPause();
    	
    	// In test mode the call below is skipped, and the same holds in onResume.
    	if (ZalnoMexApplication.getTestMode()) return;
    	
    	com.a.a.a.a(this); 
	}

	@Override
	protected void onResume() {
		super.onResume();
    	
    	if (ZalnoMexApplication.getTestMode()) return;
    	
    	com.a.a.a.b(this); 
	}
}
