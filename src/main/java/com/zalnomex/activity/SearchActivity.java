/*
 * Product search screen: a typed or spoken keyword is saved in a comma-separated history held in
 * PreferenceStore, and a server reply stored in responseText is parsed into productList and
 * parallel string arrays that feed a result list. Two ListViews share one area. History shows at
 * start, and showSearchResults swaps in the results, with showingResults recording which is
 * visible so Back and showHistory can switch back. Voice input is offered only when a speech
 * recognizer activity exists, and its candidates return through onActivityResult as a picker
 * dialog. search posts numbered messages to uiHandler, a SearchHandler bound to this activity,
 * instead of fetching directly.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.StatisticsAgent;
import com.zalnomex.R;
import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.util.HttpUtil;
import com.zalnomex.util.JsonParser;
import com.zalnomex.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener {
    EditText searchInput;
    private Button searchButton;
    private Button voiceButton;
    private ImageButton backButton;
    TextView titleText;
    ListView historyListView;
    ListView resultListView;

    BaseAdapter historyAdapter;

    /**
     * Static, so the value is shared by every SearchActivity instance and outlives any one of
     * them; it is read and written only through the static accessors below.
     */
    private static int currentIndex;
    private String historyString;
    /** 记录历史字符串数组 */
    String[] historyItems = { "没有搜索记录"};

    /**
     * True while the result list is visible: set by showSearchResults, cleared by showHistory, and
     * read by onKeyDown to decide whether Back returns to history or closes the screen.
     */
    boolean showingResults = false;
    /** 获取商品返回的Json字符串 */
    String responseText = "";

    /**
     * Parallel arrays: element i of each holds the same-named field of productList entry i,
     * rebuilt by showSearchResults; a key absent from an entry leaves null in that slot.
     */
    String[] companyNames, productNames, prices, priceUnits, endTimes, secondPrices, descriptions;
    String[] img2Urls, imgUrls;
    String keyword;
    /** 商品对象数组列表 */
    public static ArrayList productList = new ArrayList();

    protected Dialog dialog;

    private boolean voiceSupported = false;
    private ListView voiceResultListView;
    /** 声明UIHandler对象 */
    Handler uiHandler = new SearchHandler(this);

    /**
     * 获取网络资源，失败或为空时返回空字符串
     */
    String fetchUrl(String url) {
        // The response is kept in responseText, which showSearchResults later parses; null or
        // empty is returned as "", and so is a failed request, not the previous search's reply.
        try {
            responseText = HttpUtil.sendRequest(url, "GET", "UTF-8");
        } catch (Exception e) {
            responseText = "";
            e.printStackTrace();
        }
        if (responseText == null || responseText.equals("")) {
            return "";
        }
        return responseText;
    }
    /**
     * 设置成员变量currentIndex
     */
    public static void setCurrentIndex(int currentIndex) {
        // Writes the shared static, so a value set here is what the next getCurrentIndex call
        // returns from any instance.
        SearchActivity.currentIndex = currentIndex;
    }

    public static void launch(Context context) {
    	context.startActivity(new Intent(context, SearchActivity.class));
    }

	/**
	 * 获得成员变量currentIndex
	 */
    public static int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 解析搜索结果并显示商品列表
     */
    void showSearchResults() {
        // Reads whatever fetchUrl last stored; the key list names the fields toMapList is given,
        // and the loop below casts each resulting entry to a HashMap and reads nine of them.
        String json = JsonParser.parse(responseText);
        ArrayList keys = new ArrayList();
        keys.add("productid");
        keys.add("posterid");
        keys.add("price");
        keys.add("companyname");
        keys.add("companyid");
        keys.add("endtime");
        keys.add("shops");
        keys.add("price2");
        keys.add("starttime");
        keys.add("productname");
        keys.add("imgurl");
        keys.add("img2url");
        keys.add("productunit");
        keys.add("priceunit");
        keys.add("description");
        keys.add("complaintTel");
        // Replaces the public static list, so other classes reading SearchActivity.productList see
        // this search's products, indexed like the adapter rows set below.
        productList = JsonParser.toMapList(keys, json);
        // With zero products every array is empty and the adapter has no rows, yet the result list
        // still replaces the history.
        int size = productList.size();
        img2Urls = new String[size];
        imgUrls = new String[size];
        productNames = new String[size];
        prices = new String[size];
        priceUnits = new String[size];
        companyNames = new String[size];
        endTimes = new String[size];
        secondPrices = new String[size];
        descriptions = new String[size];
        for (int i = 0; i < size; i++) {
            img2Urls[i] = (String) ((HashMap) productList.get(i)).get("img2url");
            imgUrls[i] = (String) ((HashMap) productList.get(i)).get("imgurl");
            productNames[i] = (String) ((HashMap) productList.get(i)).get("productname");
            prices[i] = (String) ((HashMap) productList.get(i)).get("price");
            priceUnits[i] = (String) ((HashMap) productList.get(i)).get("priceunit");
            companyNames[i] = (String) ((HashMap) productList.get(i)).get("companyname");
            endTimes[i] = (String) ((HashMap) productList.get(i)).get("endtime");
            secondPrices[i] = (String) ((HashMap) productList.get(i)).get("price2");
            descriptions[i] = (String) ((HashMap) productList.get(i)).get("description");
        }
        resultListView = (ListView)findViewById(R.id.search_goods_lv);
        resultListView.setDividerHeight(1);
        // Only img2Urls, productNames, prices, priceUnits and companyNames reach the adapter; the
        // other arrays stay as fields of the activity.
        resultListView.setAdapter(new SearchResultAdapter(this, this, img2Urls, productNames, prices, priceUnits, companyNames));
        resultListView.setOnItemClickListener(new SearchItemClickListener(this));
        resultListView.setVisibility(ListView.VISIBLE);
        historyListView.setVisibility(ListView.GONE);
        showingResults = true;
    }

	/**
	 * 搜索
	 */
    final void search() {
        // Trimmed, so input of only spaces counts as empty and stops with a toast before any
        // message is sent or history stored.
        keyword = searchInput.getText().toString().trim();
        if(keyword == ""||keyword.equals("")){
        	Toast.makeText(this, "请输入商品名称...", Toast.LENGTH_LONG).show();
        	return;
        }
        final Handler handler=uiHandler;

        // Messages 4 then 1 go to uiHandler, and what each number triggers lives in SearchHandler.
        // Called from onClick on the main thread, both are queued until search returns, so
        // productList is already cleared and history saved when they run.
        handler.sendEmptyMessage(4);
        if(!productList.isEmpty()){
        	productList.clear();
        }
        handler.sendEmptyMessage(1);

        // History is one comma-joined string, newest first, ending with a fixed label entry
        // written on the very first save.
        String _history = PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("historyStrings", "");
        if(!_history.equals("")){
        	String history = PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("historyStrings", "");
        	String[] history1 = history.split(",");
        	boolean cond = false;
        	// Exact match against every stored entry; a keyword already present is neither
        	// re-added nor moved to the front.
        	for (int i = 0;i< history1.length ;i++ ) {
        		if(history1[i].equals(keyword)){
        			cond = true;
        			break;
        		}
            }
        	if(cond == false){
        		// strB and strA are the text before and after the last comma, so the stored value
        		// equals keyword + "," + history. Example: "tea,rice,label" gives strB "tea,rice"
        		// and strA "label", storing "milk,tea,rice,label" for keyword milk.
        		String strA = history.substring(history.lastIndexOf(",")+1,history.length());
        		String strB = history.substring(0,history.lastIndexOf(","));
        		PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("historyStrings", "");
        		PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("historyStrings",keyword + "," + strB + "," + strA);
        	}
        }else{
        	// First save stores the keyword followed by the label entry. A keyword containing a
        	// comma becomes several entries when loadHistory splits it.
        	PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).putString("historyStrings",keyword + ",删除历史记录");
        }
    }

    /**
     * load历史记录
     */
    final void loadHistory() {
        historyString = PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("historyStrings", "");
        // An empty store leaves historyItems unchanged, initially the single placeholder entry;
        // "milk,tea,label" gives three items with the label last.
        if(!historyString.equals("")){
            historyItems = historyString.split(",");
        }
    }

    /**
     * 加载dialog
     */
    protected final Dialog showDialog() {
        // Relies on the Dialog built in onCreate; each call resets its content to the progress bar
        // layout before showing it.
        dialog.setContentView(R.layout.progressbar);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        dialog.show();
        return dialog;
    }
    /**
     * 去掉dialog
     */
    protected final void dismissDialog(){
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    /**
     * 接受语音识别结果，显示候选列表
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 4104 is the request code onClick uses to launch the recognizer; cancelled or other
		// results only reach super.
		if( requestCode == 4104
				&& resultCode == RESULT_OK ) {
			ArrayList result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			voiceResultListView = new ListView(this);
			BaseAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, result);
			AlertDialog dialog = new AlertDialog.Builder(this)
			.setIcon(0)
			.setTitle("你是不是要找：")
			.create();
			// The listener receives the candidate list and the dialog itself; handling of a chosen
			// phrase happens there.
			voiceResultListView.setOnItemClickListener(new SearchDialogItemClickListener(this, result, dialog));
			voiceResultListView.setAdapter(adapter);
			dialog.setView(voiceResultListView);
			dialog.show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Back, search and voice buttons all register this activity and are told apart by view id.
		switch (v.getId()) {
		case R.id.search_back_button:
			this.finish();
			break;

		case R.id.ib_search_goods:
			search();
			break;

		case R.id.ib_voice:
			// voiceSupported comes from the package query in onCreate; without a recognizer the
			// dialog below offers an install through VoiceInstallClickListener or a cancel.
			if(voiceSupported) {
				try {
					Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
					voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "开始语音");
					// Any exception while launching the recognizer is printed and the click
					// otherwise ignored.
					startActivityForResult(voiceIntent, 4104);
				} catch(Exception e) {
					e.printStackTrace();
				}
			} else {
				new AlertDialog.Builder(this)
				.setIcon(0)
				.setTitle("语音识别")
				.setMessage("你的手机暂不支持语音搜索功能，点击确定下载安装最新的Google语音搜索软件，你也可以在各应用商店搜索“语音搜索”进行下载安装")
				.setPositiveButton("确定", new VoiceInstallClickListener(this))
				.setNegativeButton("取消", new SearchCancelListener(this))
				.create()
				.show();
			}
			break;

		default:
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        // Built first so showDialog and dismissDialog have a dialog for the whole life of the
        // activity.
        dialog = new Dialog(this, R.style.Transparent);
        // Runs before SearchHistoryAdapter is built, so stored history is already in historyItems
        // when the list is first filled.
        loadHistory();

        titleText = (TextView)findViewById(R.id.show_search_name);

        backButton = (ImageButton)findViewById(R.id.search_back_button);
        backButton.setOnClickListener(this);

        searchInput = (EditText)findViewById(R.id.search_goods_et);
        // Not focusable by touch at start; touches go to SearchTouchListener.
        searchInput.setFocusableInTouchMode(false);
        searchInput.setOnTouchListener(new SearchTouchListener(this));

        searchButton = (Button)findViewById(R.id.ib_search_goods);
        searchButton.setOnClickListener(this);

        voiceButton = (Button)findViewById(R.id.ib_voice);
        voiceButton.setOnClickListener(this);

        historyListView = (ListView)findViewById(R.id.history_search_goods_lv);
        historyListView.setVisibility(ListView.VISIBLE);
        historyListView.setDividerHeight(1);

        historyAdapter = new SearchHistoryAdapter(this);

        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        //判断手机是否支持语音搜索功能
      	PackageManager pm = getPackageManager();
      	// Checked once per creation: any installed activity answering ACTION_RECOGNIZE_SPEECH
      	// turns on the recognizer path in onClick.
      	List activities = pm.queryIntentActivities(
      			new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0 );
      	if (activities.size() == 0)
      		voiceSupported = false;
      	else
      		voiceSupported = true;
    }

    /**
     * Reloads the history and shows it in place of any results (Back from results, a search with no hits).
     */
    final void showHistory() {
        // Hides results only if they are showing; either way the history is reread and the adapter
        // told to redraw.
        if (showingResults) {
            resultListView.setVisibility(ListView.GONE);
            historyListView.setVisibility(ListView.VISIBLE);
            showingResults = false;
        }
        loadHistory();
        historyAdapter.notifyDataSetChanged();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back from results returns to history, otherwise closes the screen. False is returned for
		// every key, including a handled Back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (showingResults) {
				showHistory();
			} else {
				this.finish();
			}
		}
		return false;
	}

	@Override
    protected void onPause() {
        super.onPause();
        // The statistics agent is skipped in test mode; onPause and onResume use the same check so
        // the calls stay paired.
        if (!ZalnoMexApplication.getTestMode()) {
            StatisticsAgent.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!ZalnoMexApplication.getTestMode()) {
            StatisticsAgent.onResume(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rereads stored history each time the activity becomes visible but does not notify
        // historyAdapter; showHistory does both.
        loadHistory();
    }
}
