/*
 * Lets the user choose the app's current city in one of three ways: from a list headed by the city
 * matching the configured code, from a pinyin or name search, or by tapping the located-city
 * label. The label path shown here stores the choice through saveSelectedCity and leaves through
 * returnToMain, which opens AttentionSuperMarketActivity and finishes this screen. List and search
 * rows go to the listener classes attached here. The searching and searchActive flags record which
 * panels are open, so the back key and onResume can restore the default panel.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.StatisticsAgent;
import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.config.ConfigStore;
import com.zalnomex.util.CityData;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.FileUtil;
import com.zalnomex.util.PreferenceStore;

import java.util.ArrayList;

public class SwitchingCityActivity extends Activity implements View.OnClickListener{
	String locatedCityCode;
	String cityName;
	ArrayList sortedCities;
	EditText searchEditText;
	ListView cityListView, searchResultList;
	RelativeLayout defaultPanel, listPanel;
	/**
	 * 在切换城市界面选择的城市
	 */
	String selectedCity;
	/**
	 * 在切换城市界面选择的城市代码
	 */
	String selectedCityCode;
	TextView currentCityLabel;
	private ListView hotCityList;
	private TextView emptyResultText, hintText; 
	private String cityCode;
	private ArrayList allCities;
	private RelativeLayout searchPanel;
	private ImageView closeIcon;
	private Button searchButton;
	ArrayList cachedCities;
	ArrayList searchResults;
	TextView locatedCityText;
	boolean searching = false;
	private boolean cityChosen = false;
	private boolean searchActive = false;
	Handler cityChangeHandler = new SwitchingCityHandler(this);
	
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.switchingcity);
    	cityCode=ConfigStore.readText("citycode", "GBK");
    	this.getWindow().setFormat(PixelFormat.RGBA_8888);
    	
    	/**
		 * 按地区编号读取所有的城市信息
		 */
		allCities = CityData.loadCities("0");
		
		/**
		 * 将与citycode匹配的城市放在城市列表的最前面
		 */
		sortedCities = new ArrayList();
		// Moves the one city whose third comma-separated field equals cityCode to the head of
		// sortedCities. Removing it from allCities first keeps addAll from listing it twice, and
		// the break ends the loop right after the removal. For entries "a,b,X" and "c,d,Y" with
		// cityCode "Y", the result is the second entry, then the first.
		for(int j=0,size=allCities.size();j<size;j++){
			String cname = allCities.get(j).toString().split(",")[2];
			if(cname.equals(cityCode)){
				sortedCities.add(allCities.get(j));
				allCities.remove(j);
				break;
			}
		}
		sortedCities.addAll(allCities);
		hotCityList = (ListView)findViewById(R.id.cityname_lv);
        hotCityList.setAdapter(new CityListAdapter(this));
        hotCityList.setOnItemClickListener(new ProvinceClickListener(this));
        
        /**
		 * 设置显示当前APP所在的城市名称
		 */
        currentCityLabel = (TextView)findViewById(R.id.currentCity);
        // Names longer than four characters show their first four plus "...", so a seven-character
        // name shows four characters and the ellipsis.
        if(ZalnoMexApplication.getCurrentCity().length() > 4){
        	currentCityLabel.setText(ZalnoMexApplication.getCurrentCity().substring(0, 4)+"...");
        }else{
        	currentCityLabel.setText(ZalnoMexApplication.getCurrentCity());
        }
        locatedCityText=(TextView)findViewById(R.id.gps_city_name_tv);
        locatedCityText.setOnClickListener(this);
        
        defaultPanel = (RelativeLayout)findViewById(R.id.gps_rl);
        listPanel = (RelativeLayout)findViewById(R.id.gps_rl_aeracountry);
        searchPanel = (RelativeLayout)findViewById(R.id.gps_rl_select);
        cityListView = (ListView)findViewById(R.id.aeracountry_lv);
        searchEditText = (EditText)findViewById(R.id.switch_city_et);

        searchEditText.setFocusable(false);
        searchEditText.setOnTouchListener(new CityListTouchListener(this));
        searchButton = (Button)findViewById(R.id.ib_search);
        searchButton.setOnClickListener(this);
        searchResultList = (ListView) findViewById(R.id.select_aeracountry_lv);
        emptyResultText = (TextView)findViewById(R.id.select_textview);
        hintText = (TextView)findViewById(R.id.selectareacountry);
        closeIcon = (ImageView)findViewById(R.id.select_city_name_iv);
        // Bound here because returnToMain and onStart both change its visibility.
        cityStatusText=(TextView)findViewById(R.id.switchcitypoint);
	}
	
	/**
	 * 用来保存用户所选择的城市
	 */
	final void saveSelectedCity(){
		// selectedCity must be set. A city different from the stored one replaces the app-wide
		// city and the stored name and code, and sets CityChanged to "Changed". Re-picking the
		// stored city only sets "Changing".
		if(!selectedCity.equals(PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("currentCity",""))){
			ZalnoMexApplication.setCurrentCity(selectedCity);
			PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("currentCity", selectedCity);
			PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("currentCityCode", selectedCityCode);
			PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("CityChanged", "Changed");
		}else {
			PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("CityChanged", "Changing");
		}
	}
	
	public static void start(Context context){
    	final Intent intent=new Intent(context,SwitchingCityActivity.class);
    	context.startActivity(intent);
    }
    
    @SuppressWarnings("deprecation")
	final void returnToMain(){
    	// The fade transition runs only when the SDK level string parses to more than 5; finish
    	// then closes this screen.
    	cityStatusText.setVisibility(View.VISIBLE);
    	AttentionSuperMarketActivity.launch(this);
    	if(Integer.valueOf(DeviceInfo.getSdkVersion())>5){//2.0以上
    		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    	}
    	finish();
    }
    private TextView 	cityStatusText;

	/**
	 * 在城市列表中显示城市
	 */
	static void showCityList(SwitchingCityActivity activity){
		activity.cityListView.setAdapter(new DistrictListAdapter(activity));
		activity.cityListView.setOnItemClickListener(new DistrictClickListener(activity));
	}

	/**
	 * 搜索按钮和定位城市的点击事件
	 */
	public void onClick(View view) {
		switch (view.getId()){
		case R.id.ib_search:
			// Both flags are set before the keyword check, so even an empty search counts as open
			// for the back key and onResume.
			searching = true;
			searchActive = true;
			String keyword = searchEditText.getText().toString().trim();
			
			if(keyword == "" || keyword.equals("")){
				Toast.makeText(this, "请先输入城市名称或拼音。", Toast.LENGTH_LONG).show();
				break;
			}
			
			searchResultList.setVisibility(View.VISIBLE);
			emptyResultText.setVisibility(View.GONE);
			defaultPanel.setVisibility(View.GONE);
			listPanel.setVisibility(View.GONE);
			searchPanel.setVisibility(View.VISIBLE);
			/**
			 * 按拼音或城市名称查找城市
			 */
			
			boolean isLetter = FileUtil.isLetters(keyword);
			if(isLetter){
				searchResults = CityData.searchByPinyin(keyword);
			}else{
				searchResults = CityData.searchByName(keyword);
			}
			// With no match, the empty-result text replaces the list and no adapter is attached.
			if(searchResults.isEmpty() || searchResults.size() == 0){
				searchResultList.setVisibility(View.GONE);
				emptyResultText.setVisibility(View.VISIBLE);
				break;
			}
			searchResultList.setAdapter(new AreaListAdapter(this));
			searchResultList.setOnItemClickListener(new AreaClickListener(this));
			break;
		case R.id.gps_city_name_tv:{
			String tv=locatedCityText.getText().toString();
			// Clicks are ignored while the label shows the locating-in-progress or GPS-timeout
			// placeholder; any other text is taken as a city name.
			if(!(tv.equals("正在定位...")||tv=="正在定位..."||tv.equals("GPS定位超时...")||tv=="GPS定位超时..."))
			{
				selectedCityCode = locatedCityCode;
				selectedCity=locatedCityText.getText().toString();
				if(selectedCity.length() > 4){
					currentCityLabel.setText(selectedCity.substring(0, 4)+"...");
				} else {
					currentCityLabel.setText(selectedCity);
				}
				// The handler gets what 1 with the city name before the choice is saved and the
				// screen closes.
				Message msg=Message.obtain();
				msg.obj=selectedCity;
				msg.what=1;
				cityChangeHandler.sendMessage(msg);
				searchResultList.setVisibility(View.GONE);
				searching = false;
				saveSelectedCity();
				returnToMain();
			}
			break;
		}
	    }
	}
		
	private boolean exitPending = false;
	/**
	 * 当选择了城市后，点击返回按钮则回到上一界面，客户端退出
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// With no city stored, the first back press shows the exit hint and arms exitPending;
			// the second press kills the process.
			if (PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("currentCity","").equals("")) {
				Toast.makeText(this, "再次点击返回键退出程序", Toast.LENGTH_LONG).show();
				if(exitPending){
					Process.killProcess(Process.myPid());
				}
				exitPending = true;
			}else{
				// Otherwise searching picks the step. When it is set, the list panel closes and
				// the default panel returns; when it is clear, the flag is set and returnToMain
				// leaves the screen.
				if(searching){
					defaultPanel.setVisibility(View.VISIBLE);
					listPanel.setVisibility(View.GONE);
					searching = false;
				}else{
					searching = true;
					returnToMain();
				}
				// Runs after either step, hiding the search result views that the search button
				// opened.
				if(searchActive){
					defaultPanel.setVisibility(View.VISIBLE);
					searchResultList.setVisibility(View.GONE);
					hintText.setVisibility(View.GONE);
					closeIcon.setVisibility(View.GONE);
					emptyResultText.setVisibility(View.GONE);
					searchActive = false;
				}
			}
		}
		return false;
			
	}
	protected void onPause() {
		super.onPause();
		if(!ZalnoMexApplication.getTestMode()){
         StatisticsAgent.onPause(this);}
	}
	protected void onResume() {
		super.onResume();
		if(!ZalnoMexApplication.getTestMode()){
         StatisticsAgent.onResume(this);}
		// Unless a search is open, resuming always shows the default panel with the list panel
		// hidden.
		if(!searchActive){
			defaultPanel.setVisibility(View.VISIBLE);
			listPanel.setVisibility(View.GONE);
		}}
	protected void onStart(){
		  super.onStart();
		  // With no stored city the status text stays hidden. Otherwise the located-city label
		  // shows the stored city, so tapping it re-selects that city.
		  if (PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("currentCity","").equals("")) {
			  cityStatusText.setVisibility(View.INVISIBLE);
		  }
		  else{
		      locatedCityText.setText(PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("currentCity",""));
		  }
		}
	
}
