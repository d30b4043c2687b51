/*
 * Lets the user browse the supermarkets of the current city, drill into one supermarket's branch
 * shops, and then return to HaiBaoDMDownloadActivity. Loading is driven by posting message codes
 * to a SuperMarketHandler built with this activity: onCreate posts 5, onResume posts 1 while
 * shouldRefresh is true, and an item click builds requestUrl and then posts 1. The static,
 * package-visible helpers showCompanyList and showBranchList parse the JSON strings shopsJson and
 * companiesJson into lists of maps and switch which ListView is visible. showingBranches records
 * the visible list and decides what Back does. Saved attention shops are stored in PreferenceStore
 * under UserAttentionShopsJsonData and are republished to ZalnoMexApplication when leaving.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.agent.StatisticsAgent;
import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.JsonParser;
import com.zalnomex.util.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class AttentionSuperMarketActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Built in onItemClick for the clicked supermarket before message 1 is posted.
	 */
	String requestUrl;
	/**
	 * Parsed by showBranchList into branch rows with id, companyid, companyname, name, adress and
	 * tel keys.
	 */
	String companiesJson;
	TextView titleText;
	TextView hintText;
	TextView branchTitle;
	private TextView cityTitle;
	TextView noDataText;
	ListView companyList;
	ListView branchList;
	ImageButton closeButton;
	ImageButton branchBackButton;
	ImageButton cityButton;
	protected Dialog loadingDialog;
	/**
	 * Set true when a supermarket is clicked and cleared once the branch list is shown.
	 */
	boolean isLoadingDetail = false;
	/**
	 * Starts empty. showCompanyList parses it into rows with id, name, logourl and flag keys.
	 */
	String shopsJson = "";
	ArrayList companies = new ArrayList();
	ArrayList branches = new ArrayList();
	ArrayList attentionShops = new ArrayList();
	/**
	 * Stays true until stopRefresh clears it, and only while it is true does onResume post message
	 * 1.
	 */
	boolean shouldRefresh = true;
	boolean showingBranches = false;
	
	public static void launch(Context context) {
		Intent intent = new Intent(context, AttentionSuperMarketActivity.class);
		context.startActivity(intent);
	}
	
	// 读取已保存的关注超市数据
	static void loadAttentionShops(AttentionSuperMarketActivity activity) {
		String attentionShopsData = PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("UserAttentionShopsJsonData", "");
		if(!"".equals(attentionShopsData) || attentionShopsData != null) {
			activity.attentionShops = JsonParser.toMapList(getAttentionFields(), JsonParser.parse(attentionShopsData));
		}
	}
	
	/**
	 * Builds a new list on each call. loadAttentionShops and goBack both use it, so the maps they
	 * produce share the same eleven keys.
	 */
	static ArrayList getAttentionFields() {
		ArrayList list = new ArrayList();

		list.add("Id");
	    list.add("posterTitle");
	    list.add("companyId");
	    list.add("companyName");
	    list.add("shopId");
	    list.add("shopName");
	    list.add("startTime");
	    list.add("endTime");
	    list.add("HaibaoiconUrl");
	    list.add("imageFilesUrl");
	    list.add("fileSize");

		return list;
	}
	
	static void stopRefresh(AttentionSuperMarketActivity activity) {
		activity.shouldRefresh = false;
	}
	
	
	/**
	 * From branches this only restores the supermarket list. From the list it publishes the saved
	 * attention shops to ZalnoMexApplication, opens the main download screen and finishes.
	 */
	private void goBack() {
		// Undoes exactly the visibility changes made by showBranchList, view for view, and returns
		// to the supermarket list.
		if(showingBranches) {
			companyList.setVisibility(View.VISIBLE);
			cityButton.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.VISIBLE);
			branchList.setVisibility(View.GONE);
			branchTitle.setVisibility(View.GONE);
			branchBackButton.setVisibility(View.GONE);
			showingBranches = false;
		} else {

		    PreferenceStore preferenceStore = PreferenceStore.getInstance(ZalnoMexApplication.getInstance());
		    String attentionShopsData = preferenceStore.getString("UserAttentionShopsJsonData", "");	
			//主界面中关注列表数据
    		ZalnoMexApplication.setAttentionShops(JsonParser.toMapList(AttentionSuperMarketActivity.getAttentionFields(), JsonParser.parse(attentionShopsData)));
    		//起动主界面
			HaiBaoDMDownloadActivity.launch(this);
			this.finish();
			if (Integer.valueOf(DeviceInfo.getSdkVersion()) > 5)
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			hintText.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.VISIBLE);
		}
	}
	
	// 解析分店数据并切换到分店列表
	static void showBranchList(AttentionSuperMarketActivity activity) {
		ArrayList list = new ArrayList();
		list.add("id");
		list.add("companyid");
		list.add("companyname");
		list.add("name");
		list.add("adress");
		list.add("tel");
		// Replaces branches wholesale with rows keyed by the six names above.
		activity.branches = JsonParser.toMapList(list, JsonParser.parse(activity.companiesJson));
		activity.isLoadingDetail = false;
		activity.showingBranches = true;
		activity.companyList.setVisibility(View.GONE);
		activity.cityButton.setVisibility(View.GONE);
		activity.noDataText.setVisibility(View.GONE);
		activity.branchList.setVisibility(View.VISIBLE);
		activity.branchTitle.setVisibility(View.VISIBLE);
		activity.branchBackButton.setVisibility(View.VISIBLE);
		// A new SuperMarketAdapter is created on every call, and this method attaches no
		// item-click listener to the branch list.
		activity.branchList.setAdapter(new SuperMarketAdapter(activity, activity, activity.branches));
	}
	
	// 解析超市数据并显示超市列表
	static void showCompanyList(AttentionSuperMarketActivity activity) {
		ArrayList list = new ArrayList();
		list.add("id");
		list.add("name");
		list.add("logourl");
		list.add("flag");
		// onItemClick later reads the "id" entry of the map at the clicked position in this list.
		activity.companies = JsonParser.toMapList(list, JsonParser.parse(activity.shopsJson));
		activity.companyList.setAdapter(new AttentionShopAdapter(activity, activity, activity.companies));
		// The activity itself receives the clicks, through onItemClick.
		activity.companyList.setOnItemClickListener(activity);
	}
	
	
	/**
	 * loadingDialog must already exist, so this method is usable only after onCreate has created
	 * it.
	 */
	protected final Dialog showLoadingDialog() {
    	loadingDialog.setContentView(R.layout.progressbar);
    	loadingDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		loadingDialog.show();
		return loadingDialog;
	}
	

	/**
	 * Does nothing when no dialog has been created.
	 */
	protected final void dismissLoadingDialog() {
		if (loadingDialog != null) { 
			loadingDialog.dismiss(); 
		} 
	}
	
	
	@Override
	public void onClick(View view) {
		
		switch(view.getId()) {
		
			case R.id.attentionsupermarket_back_button: 
				goBack();
				break;
				
			// The switch-city button and the city title, in the next case, both open
			// SwitchingCityActivity and finish this screen with the same guarded animation.
			case R.id.attention_market_switchcity_imagebtn:
				SwitchingCityActivity.start(this);
				this.finish();
				if (Integer.valueOf(DeviceInfo.getSdkVersion()) > 5)
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				break;
				
			case R.id.attention_district_tv:
				SwitchingCityActivity.start(this);
				this.finish();
				if (Integer.valueOf(DeviceInfo.getSdkVersion()) > 5)
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				break;
				
			// The branch back button goes straight to the main screen, skipping goBack. The
			// attention shops are not republished to the application on this path.
			case R.id.attention_market_imagebtn:
				HaiBaoDMDownloadActivity.launch(this);
				this.finish();
				if (Integer.valueOf(DeviceInfo.getSdkVersion()) > 5)
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				break;
		}
		
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Analytics is initialised and registered unconditionally, before the layout is inflated.
		StatisticsAgent.init();
		StatisticsAgent.register(this);
		setContentView(R.layout.attentionsupermarket);
		// The dialog is built before any handler message is posted, so showLoadingDialog and
		// dismissLoadingDialog find it set.
		loadingDialog=new Dialog(AttentionSuperMarketActivity.this, R.style.Transparent );
		handler.sendEmptyMessage(5);
		cityButton = (ImageButton)findViewById(R.id.attention_market_switchcity_imagebtn);
		cityButton.setOnClickListener(this);
		
		noDataText =(TextView)findViewById(R.id.attentionsupermarket_noinfo_tv);
		cityTitle = (TextView)findViewById(R.id.attention_district_tv);
		PreferenceStore superMarketHdmyProvinceStore = PreferenceStore.getInstance(ZalnoMexApplication.getInstance());
		String superMarketHdmy = superMarketHdmyProvinceStore.getString("AllcurrentCity","");
		// Example: a stored value "A B C" splits into three parts, and the title becomes
		// "B-C的超市列表：". With fewer than two parts the raw string is shown.
		String[] superMarketHdmyCityStrings = superMarketHdmy.split(" ");
		if(superMarketHdmyCityStrings.length >= 2)
			cityTitle.setText(superMarketHdmyCityStrings[superMarketHdmyCityStrings.length-2]+"-"+superMarketHdmyCityStrings[superMarketHdmyCityStrings.length-1]+"的超市列表：");
		else
			cityTitle.setText(superMarketHdmy);
		
		cityTitle.getBackground().setAlpha(112);// 0~255透明度值 ,0为完全透明，128为半透
		cityTitle.setOnClickListener(this);
		hintText = (TextView)findViewById(R.id.attentionsupermarket_back_tv);
		titleText = (TextView)findViewById(R.id.attentionsupermarket_tv);
		closeButton = (ImageButton)findViewById(R.id.attentionsupermarket_back_button);
		closeButton.setOnClickListener(this);
		companyList = (ListView)findViewById(R.id.attentionsupermarket_lv);
		branchList = (ListView)findViewById(R.id.attentionshop_lv);
		branchTitle = (TextView)findViewById(R.id.attention_market_tv);
		branchBackButton = (ImageButton)findViewById(R.id.attention_market_imagebtn);
		branchBackButton.setOnClickListener(this);
		
		// When the application holds no attention shops, the back hint and close button are made
		// invisible; they keep their layout space.
		if(ZalnoMexApplication.getAttentionShops().isEmpty()) {
			hintText.setVisibility(View.INVISIBLE);
			closeButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Field initialisers run during construction, so the handler exists before onCreate posts to
	 * it.
	 */
	Handler handler = new SuperMarketHandler(this);
	
	@Override
	public void onItemClick(AdapterView parent, View itemView, int position, long id) {
		isLoadingDetail = true;
		try {
			// The URL is the decoded endpoint plus the clicked row's id as companyid, plus
			// currentCity URL-encoded in GBK as qx. If encoding throws, the error is only printed,
			// requestUrl keeps its previous value, and message 1 is still posted.
			requestUrl = Decoder.getInstance().decode(AppConfig.endpointG)
						+"?companyid="+(String)((HashMap)companies.get(position)).get("id")
						+"&qx="+URLEncoder.encode(PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("currentCity", ""),"GBK"); 
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(1);
	}

    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
			goBack();
		return false;
	}
    
    
	@Override
	protected void onResume() {
		super.onResume();
		// While shouldRefresh holds, every resume posts message 1 again.
		if(shouldRefresh) handler.sendEmptyMessage(1);
		StatisticsAgent.onResume(this);
	}


	@Override
	protected void onStart() {
		super.onStart();

	}

	
}
