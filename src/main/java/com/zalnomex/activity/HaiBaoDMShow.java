/*
 * Shows one shop's poster images as a gallery with back, previous and next buttons and a title.
 * The folder comes from the static companyDir and shopDir of HaiBaoDMDownloadActivity, and the
 * title from its static titleText, so those must be set before this screen resumes. onCreate only
 * sets the layout and dialog. onResume lists the folder and, when the list is not null, wires the
 * views and a new GalleryImageAdapter on each resume. The static currentIndex carries the selected
 * page between calls and instances.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.FileUtil;

import java.io.File;
import java.util.List;

public class HaiBaoDMShow extends Activity implements OnClickListener{
	/**
	 * Static, so a reopened screen returns to the last page. The previous and next buttons read it
	 * to bound their moves.
	 */
	static int currentIndex = 0;
	
	TextView countText;
	private TextView titleText;
	
	private Dialog loadingDialog;
	
	private ImageButton backButton;
	private RelativeLayout bottomBar;
	private RelativeLayout topBar;
	
	private MyGallery gallery;
	ImageButton previousButton;
	ImageButton nextButton;
	
	Handler handler = new HaiBaoDMShowHandler(this);
	
	private GalleryImageAdapter galleryAdapter;
	
	/**
	 * Screen size and density are public statics filled in onResume, so other classes can read
	 * them after the first resume.
	 */
	public static int screenWidth;
	
	public static int screenHeight;
	
	public static float density;
	
	List images;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.haibaodmbrower_back_ib:
			finish();
			// 取得Android的版本号
			int version2 = Integer.valueOf(DeviceInfo.getSdkVersion());
			if (version2 >= 5) {
				this.overridePendingTransition(R.anim.left_in,
						R.anim.right_out);
			}
			break;
		
		case R.id.haibaodmbrower_bot_left_iv:
			// Selection moves only while a neighbour exists. The disabled image is set only when
			// currentIndex already sits at the edge at click time.
			if(currentIndex > 0) {
				gallery.setSelection(currentIndex-1);
			}
			if(currentIndex == 0) {
				previousButton.setBackgroundResource(R.drawable.bot_left_disable);
			}
			break;
		case R.id.haibaodmbrower_bot_right_iv:
			if(currentIndex < images.size()-1) {
				gallery.setSelection(currentIndex+1);
			}
			if(currentIndex == images.size()-1) {
				nextButton.setBackgroundResource(R.drawable.bot_right_disable);
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置窗口不拒绝接受图片
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.haibaodmbrower);
		
		loadingDialog = new Dialog(this, R.style.Transparent);
	}
	
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Back closes the screen with the slide transition. false is returned for every key, so
		// super.onKeyDown is never called and no key is reported as handled.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			// 取得Android的版本号
					int version2 = Integer.valueOf(DeviceInfo.getSdkVersion());
					if (version2 >= 5) {
						this.overridePendingTransition(R.anim.left_in,
								R.anim.right_out);
					}
			}
		return false;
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
		
		//获得海报
		images = FileUtil.getFileList(AppConfig.appDataDir+HaiBaoDMDownloadActivity.companyDir+File.separator +HaiBaoDMDownloadActivity.shopDir+File.separator);
	
		// A null list leaves the views unwired, so the buttons get no click listener in that case.
		if(images!=null)
		{
			screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
			screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
			//获得DENSITY
					density = DeviceInfo.getDensity(this);
			
			backButton = (ImageButton)findViewById(R.id.haibaodmbrower_back_ib);
			backButton.setOnClickListener(this);
			
			titleText = (TextView)findViewById(R.id.haibaodmbrower_superMarket_name);
			titleText.setText(HaiBaoDMDownloadActivity.titleText);
			countText = (TextView)findViewById(R.id.haibaoshow_textView);
			previousButton = (ImageButton)findViewById(R.id.haibaodmbrower_bot_left_iv);
			previousButton.setOnClickListener(this);
			nextButton = (ImageButton)findViewById(R.id.haibaodmbrower_bot_right_iv);
			nextButton.setOnClickListener(this);
			
			topBar = (RelativeLayout) findViewById(R.id.haibaodmbrower_top);
			bottomBar = (RelativeLayout) findViewById(R.id.haibaodmbrower_bot);
			gallery = (MyGallery)findViewById(R.id.gallery_demo);
			gallery.setVerticalFadingEdgeEnabled(false);
			gallery.setHorizontalFadingEdgeEnabled(false);
			// The adapter is rebuilt on every resume from the fresh file list and the current
			// screen size.
			galleryAdapter = new GalleryImageAdapter(this,images,screenWidth,screenHeight);
			gallery.setAdapter(galleryAdapter);
			gallery.setOnItemSelectedListener(new PageSelectionListener(this));
			gallery.setSpacing(2);
			
			// Both branches select the page at currentIndex, restoring the last position.
			if(currentIndex == 0) {
				gallery.setSelection(0);
			}else{
				gallery.setSelection(currentIndex);
			}
		}
	}

}
