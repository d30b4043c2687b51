/*
 * Shows stored push messages as a refreshable list and, on a tap, as a swipeable detail gallery
 * with previous and next arrows and an SMS share button. onCreate reads the JSON saved under
 * savedPushMessage and drops messages whose pushtime is later than the current minute. It then
 * reorders the rest by endtime through collectEndTimes, FileUtil.sortTimes and filterByEndTime
 * before handing the list to ZiXunAdapter. Both time checks compare minute-resolution keys built
 * by parseTimeKey and currentTimeKey. The static pushMessages list is passed to the adapter and
 * read by index for sharing and navigation, and savePushMessages writes messages back under the
 * same preference key.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.StatisticsAgent;
import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.FileUtil;
import com.zalnomex.util.JsonParser;
import com.zalnomex.util.PreferenceStore;
import com.zalnomex.widget.MyListView;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public class ZiXunActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	public static float scaledSize;
	static int screenWidth;
	private static int screenHeight;
	static float screenDensity;
	MyListView messageListView;
	ZiXunAdapter messageAdapter;
	/*推送的信息*/
	public static ArrayList<HashMap<String,String>> pushMessages = new ArrayList<HashMap<String,String>>();
	static ArrayList messageCache = new ArrayList();
	private ImageButton menuButton,detailBackButton;
	ImageView prevButton,nextButton;
	private RelativeLayout detailPanel;
	private LinearLayout listHeader,listFooter;
	private TextView detailTextView,detailTitleText;
	TextView titleText,timeText;
	private MyGallery detailGallery;
	private boolean showingDetail = false;
	int currentPosition;
	int selectedIndex;
	static ArrayList shopAttentionList = new ArrayList();
	static ArrayList attentionShops = new ArrayList();
	Handler messageHandler = new ShareSmsHandler(this);
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.zixunactivity);
		screenWidth = DeviceInfo.getScreenWidth(this);
		screenHeight = DeviceInfo.getScreenHeight(this);
	   	screenDensity = DeviceInfo.getDensity(this);
	   	// The integer part is evaluated first, so the width term is truncated before scaling by
	   	// density. Width 480 gives 480*20*3/2/800 = 18, and times density 1.5 that is 27. Width
	   	// 720 with density 2 gives 27*2 = 54.
	   	scaledSize = (int)(screenWidth*20*3/2/800*screenDensity);
		menuButton=(ImageButton)findViewById(R.id.zixun_share_imgebtn);
		menuButton.setOnClickListener(this);
		detailTextView=(TextView)findViewById(R.id.zixun_share_textview);
		findViewById(R.id.zixun_channel1).setOnClickListener(this);
		findViewById(R.id.zixun_channel2).setOnClickListener(this);
		findViewById(R.id.zixun_channel4).setOnClickListener(this);
		detailBackButton=(ImageButton)findViewById(R.id.zixun_goods__back_button);
		detailBackButton.setOnClickListener(this);
		detailTitleText=(TextView)findViewById(R.id.zixun_goods_goods_tv);
		messageListView = (MyListView)findViewById(R.id.zixun_lv);
		timeText=(TextView)findViewById(R.id.zixun_info_tv);
		// Field names pulled from each stored message; they match the names savePushMessages
		// writes, so a round trip keeps every field.
		ArrayList keys = new ArrayList();
		keys.add("id");
		keys.add("title");
		keys.add("description");
		keys.add("type");
		keys.add("content");
		keys.add("pushtime");
		keys.add("endtime");
		keys.add("shopid");
		keys.add("shopname");
		keys.add("companyname");
		keys.add("imageurl");
		keys.add("imageurl2");
		keys.add("shoptel");
		keys.add("tag");
		String latestMessage = PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("savedPushMessage","");
		ArrayList pm = JsonParser.toMapList(keys, JsonParser.parse(latestMessage));
		pushMessages = pm;
		// Drops messages scheduled for the future: a pushtime key larger than the current minute
		// key is removed. j is then stepped back so the element that slid into slot j is still
		// checked.
		for(int j=0;j<pushMessages.size();j++){
		   if(parseTimeKey((String)((HashMap)pushMessages.get(j)).get("pushtime")) > currentTimeKey()){
			   pushMessages.remove(pushMessages.get(j));
			   j--;
		   }
		}
		ArrayList<Long> endTmp = new ArrayList<Long>();
		// Orders messages by end time: each sorted time is formatted back and matched to the first
		// message not yet listed with exactly that endtime string. A message whose endtime fails to
		// parse, or is not exactly in "yyyy-MM-dd HH:mm" form, is left out.
		ArrayList endTimestamps = collectEndTimes(pushMessages);
		ArrayList sortedEndTimes = FileUtil.sortTimes(endTimestamps);
		ArrayList cc = filterByEndTime(sortedEndTimes,pushMessages);
		pushMessages.clear();
		pushMessages.addAll(cc);
    	messageAdapter = new ZiXunAdapter(this,this,pushMessages);
		messageListView.setAdapter(messageAdapter);
		messageListView.setOnItemClickListener(this);
		messageListView.setonRefreshListener(new ZiXunRefreshListener(this));
		listHeader=(LinearLayout)findViewById(R.id.zixun_info_LinearLayout);
		listFooter=(LinearLayout)findViewById(R.id.zixun_bottom);
		detailPanel=(RelativeLayout)findViewById(R.id.zixun_bot_rl);
		prevButton=(ImageButton)findViewById(R.id.zixun_bot_left_iv);
		prevButton.setOnClickListener(this);
		nextButton=(ImageButton)findViewById(R.id.zixun_bot_right_iv);
		nextButton.setOnClickListener(this);
		titleText=(TextView)findViewById(R.id.zixun_number);
	}

	/**
	 * Turns "yyyy-MM-dd HH:mm" into the number yyyyMMddHHmm, so numeric order matches time order;
	 * seconds, if present, are ignored. The string needs a space and a colon in its time part,
	 * otherwise an index or number format exception is thrown.
	 */
	static long parseTimeKey(String timeStr) {
		String[] dateTmp = timeStr.split(" ")[0].split("-");
    	String dateStr = "";
    	for(int i=0;i<dateTmp.length;i++){
    		dateStr += dateTmp[i];
    	}
    	String[] timeTmp = timeStr.split(" ")[1].split(":");
    	String timeStr2 = dateStr + timeTmp[0] + timeTmp[1];
    	long time = Long.valueOf(timeStr2);
		return time;
	}
 
	/**
	 * temp holds end times in the order FileUtil.sortTimes gave, and each is formatted to minute
	 * text and matched against endtime strings. The contains check lets two messages with the same
	 * endtime both appear: that time occurs twice in temp, and the second pass skips the message
	 * already taken and picks the next one.
	 */
	static ArrayList filterByEndTime(ArrayList temp, ArrayList msgList){
		ArrayList messageList = new ArrayList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for(int i=0;i<temp.size();i++){
			String date = sdf.format(new Date(((Long)temp.get(i)).longValue()));
			for(int j=0;j<msgList.size();j++){
				if(date.equals(((HashMap)msgList.get(j)).get("endtime")) && !messageList.contains(msgList.get(j))){
					messageList.add(((HashMap)msgList.get(j)));
					break;
				}
			}
		}
		return messageList;
	}
	
	/**
	 * Unparsable endtime values are skipped after printing a stack trace.
	 */
	static ArrayList collectEndTimes(ArrayList messages) {
		// Times are parsed in the default time zone. filterByEndTime formats them back with the
		// same pattern and zone, so the round trip yields the original minute text.
		ArrayList list = new ArrayList();
		int size = messages.size();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for(int j=0;j<size;j++){
			try {
				list.add(sdf.parse((String)((HashMap)messages.get(j)).get("endtime")).getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 返回已关注店铺的shopId，以逗号分隔
	 */
	static String getAttentionShopIds(){
		// Reads the followed shops as JSON and replaces attentionShops with the parsed list of
		// companyId, companyName, shopId and shopName maps.
		String shopsJson = PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("UserAttentionShopsJsonData","");
		if(!"".equals(shopsJson) || shopsJson != null){
			ArrayList keys = new ArrayList();
			keys.add("companyId");
			keys.add("companyName");
			keys.add("shopId");
			keys.add("shopName");
			attentionShops = JsonParser.toMapList(keys, JsonParser.parse(shopsJson));
		}
		StringBuilder ids = new StringBuilder();
		//去掉重复的店铺
		HashSet shopSet = new HashSet(attentionShops);
		attentionShops.clear();
		attentionShops.addAll(shopSet);
		int size = attentionShops.size();
		for(int i=0;i<size;i++){
			ids.append((String)((HashMap)attentionShops.get(i)).get("shopId"));
			if(i != size-1){
				ids.append(",");
			}
		}
		String idStr = ids.toString();
		// Strips one trailing comma if the joined text ends with it; an empty result is returned
		// as is.
		return (!idStr.equals("") && idStr != "") && idStr.substring(idStr.length()-1, idStr.length()).equals(",")
				? idStr.substring(0, idStr.length()-1) : idStr;
	}

	/**
	 * 将推送信息拼成JSON保存
	 */
	static void savePushMessages(ArrayList list){
		// JSONObject.quote escapes each value, so quotes and line breaks read back; a null field
		// becomes "".
		StringBuilder json = new StringBuilder();
		// Produces {"list":[{...},{...}]} with a comma only between entries, stored under
		// savedPushMessage, the key onCreate reads.
		json.append("{\"list\":[");
		for(int i=0;i<list.size();i++){
			HashMap item = (HashMap)list.get(i);
			json.append("{\"id\"").append(":").append(JSONObject.quote((String)item.get("id"))).append(",");
			json.append("\"title\"").append(":").append(JSONObject.quote((String)item.get("title"))).append(",");
			json.append("\"description\"").append(":").append(JSONObject.quote((String)item.get("description"))).append(",");
			json.append("\"type\"").append(":").append(JSONObject.quote((String)item.get("type"))).append(",");
			json.append("\"content\"").append(":").append(JSONObject.quote((String)item.get("content"))).append(",");
			json.append("\"pushtime\"").append(":").append(JSONObject.quote((String)item.get("pushtime"))).append(",");
			json.append("\"endtime\"").append(":").append(JSONObject.quote((String)item.get("endtime"))).append(",");
			json.append("\"shopid\"").append(":").append(JSONObject.quote((String)item.get("shopid"))).append(",");
			json.append("\"shopname\"").append(":").append(JSONObject.quote((String)item.get("shopname"))).append(",");
			json.append("\"companyname\"").append(":").append(JSONObject.quote((String)item.get("companyname"))).append(",");
			json.append("\"imageurl\"").append(":").append(JSONObject.quote((String)item.get("imageurl"))).append(",");
			json.append("\"imageurl2\"").append(":").append(JSONObject.quote((String)item.get("imageurl2"))).append(",");
			json.append("\"shoptel\"").append(":").append(JSONObject.quote((String)item.get("shoptel"))).append(",");
			json.append("\"tag\"").append(":");
			// A missing tag, or the text "null", is written as "0" instead of being quoted.
			if(item.get("tag") != null && !((String)item.get("tag")).equals("null")){
				json.append(JSONObject.quote((String)item.get("tag")));
			}else{
				json.append("\"0\"");
			}
			json.append("}");
			if(i < list.size()-1){
				json.append(",");
			}
		}
		json.append("]}");
		PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("savedPushMessage", json.toString());
	}

	/**
	 * The same fourteen field names as the list built in onCreate, in the same order.
	 */
	static ArrayList getMessageKeys(){
		ArrayList keys = new ArrayList();
		keys.add("id");
		keys.add("title");
		keys.add("description");
		keys.add("type");
		keys.add("content");
		keys.add("pushtime");
		keys.add("endtime");
		keys.add("shopid");
		keys.add("shopname");
		keys.add("companyname");
		keys.add("imageurl");
		keys.add("imageurl2");
		keys.add("shoptel");
		keys.add("tag");
		return keys;
	}

	/**
	 * The thirteen names of getMessageKeys without tag.
	 */
	static ArrayList getMessageKeysWithoutTag(){
		ArrayList keys = new ArrayList();
		keys.add("id");
		keys.add("title");
		keys.add("description");
		keys.add("type");
		keys.add("content");
		keys.add("pushtime");
		keys.add("endtime");
		keys.add("shopid");
		keys.add("shopname");
		keys.add("companyname");
		keys.add("imageurl");
		keys.add("imageurl2");
		keys.add("shoptel");
		return keys;
	}
	
	public static void start(Context context){
		final Intent intent=new Intent(context,ZiXunActivity.class);
		context.startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	public void onClick(View view){
		switch(view.getId()){
			case R.id.zixun_channel1:
			HaiBaoDMDownloadActivity.launch(this);
			// Each channel opens its screen without finishing this one; the fade runs only when
			// the SDK level string parses to more than 5.
			if(Integer.valueOf(DeviceInfo.getSdkVersion())>5){//2.0以上
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
			break;
			case R.id.zixun_channel2:
			JingXuanActivity.start(this);
			if(Integer.valueOf(DeviceInfo.getSdkVersion())>5){//2.0以上
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
			break;
			case R.id.zixun_channel4:
			SettingActivity.launch(this);
			if(Integer.valueOf(DeviceInfo.getSdkVersion())>5){//2.0以上
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
			break;
			case R.id.zixun_share_imgebtn: 
			/* 短信发送按钮 */
			{
				/* 短信分享 */
				Message msg = Message.obtain();
				// Builds companyname(shopname) + content + the shop-phone label + shoptel from the
				// message at currentPosition and posts it to messageHandler as what 1.
				// currentPosition must index into pushMessages.
				msg.what = 1;
				//格式为：公司名(门店名)内容门店电话：电话
				msg.obj = (String)((HashMap)pushMessages.get(currentPosition)).get("companyname")
							 +"("+(String)((HashMap)pushMessages.get(currentPosition)).get("shopname")+")"
						 + (String)((HashMap)pushMessages.get(currentPosition)).get("content")+"门店电话："+(String)((HashMap)pushMessages.get(currentPosition)).get("shoptel");
				messageHandler.sendMessage(msg);
			}
			break;
			case R.id.zixun_goods__back_button:
			handleBack();
			break;
			case R.id.zixun_bot_left_iv:{
				// detailGallery exists only after onItemClick, which also shows this arrow panel.
				// The gallery moves back one item while currentPosition is above 0; at 0 the press
				// only greys the arrow.
				if(currentPosition > 0){
					detailGallery.setSelection(currentPosition-1);
				}
				if(currentPosition==0){
					prevButton.setBackgroundResource(R.drawable.bot_left_disable);
				}
			}
			break;
			case R.id.zixun_bot_right_iv:{
				// Mirrors the previous case: moves forward until the last index of pushMessages,
				// and at that index greys the arrow.
				if(currentPosition < pushMessages.size()-1){
					detailGallery.setSelection(currentPosition+1);
				}
				if(currentPosition==pushMessages.size()-1){
					nextButton.setBackgroundResource(R.drawable.bot_right_disable);
				}
			}
			break;
		}
	}
	/**
	 * 当订阅的短信列表项点击时打开对应详情
	 */
	public void onItemClick(AdapterView parent,View v,int position,long id) {
		 // The gallery is set up anew on every tap, with callbacks suppressed during flings, and
		 // opens at position-1, one below the tapped list position: tapping position 3 opens item
		 // 2. The list views are then hidden, the detail views shown, and showingDetail set so
		 // back returns to the list.
		 detailGallery = (MyGallery) findViewById(R.id.zixun_gallery4messagedetail);
         detailGallery.setAdapter(new ActivityListAdapter(this,this));
         detailGallery.setCallbackDuringFling(false);
         detailGallery.setSpacing(10);
         detailGallery.setSelection(position-1);
         detailGallery.setOnItemSelectedListener(new ZiXunPageSelectedListener(this));
         messageListView.setVisibility(View.GONE);
         listFooter.setVisibility(View.GONE);
         detailPanel.setVisibility(View.VISIBLE);
         listHeader.setVisibility(View.VISIBLE);
         detailBackButton.setVisibility(View.VISIBLE);
 		 detailTextView.setVisibility(View.VISIBLE);
 		 menuButton.setVisibility(View.VISIBLE);
 	     detailTitleText.setVisibility(View.VISIBLE);
 	     showingDetail=true;
 	}
	
	private void handleBack(){
		// In detail mode, back restores the list views and clears showingDetail. From the list, it
		// finishes the activity, with the fade on SDK levels above 5.
		if(showingDetail){
			messageListView.setVisibility(View.VISIBLE);
			listFooter.setVisibility(View.VISIBLE);
			listHeader.setVisibility(View.GONE);
			detailBackButton.setVisibility(View.GONE);
    		detailTextView.setVisibility(View.GONE);
    		detailPanel.setVisibility(View.GONE);
    		menuButton.setVisibility(View.GONE);
    	    detailTitleText.setVisibility(View.GONE);
    	    showingDetail=false;
    		}
    		else {
    			finish();
    			if(Integer.valueOf(DeviceInfo.getSdkVersion())>5){//2.0以上
    				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    			}
    		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is routed through handleBack; every key reports false.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			handleBack();
			}
		return false;
	}
	
	@SuppressWarnings("deprecation")
	static long currentTimeKey() {
		Date newdate = new Date(System.currentTimeMillis());  
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
        String newdateStr = sdf.format(newdate); 
		String[] dateTmp = newdateStr.split(" ")[0].split("-");
    	String dateStr = "";
    	for(int i=0;i<dateTmp.length;i++){
    		dateStr += dateTmp[i];
    	}
    	String[] timeTmp = newdateStr.split(" ")[1].split(":");
    	String timeStr = dateStr + timeTmp[0] + timeTmp[1];
    	long time = Long.valueOf(timeStr);
		return time;
	}
	
	protected void onPause() {
		super.onPause();
		// Analytics sessions are reported only outside test mode.
		if(!ZalnoMexApplication.getTestMode()){
         StatisticsAgent.onPause(this);}
	}
	protected void onResume() {
		super.onResume();
		if(!ZalnoMexApplication.getTestMode()){
         StatisticsAgent.onResume(this);}
	}
	
}
