/*
 * Shows the products from the last search one at a time in a gallery view and lets the user step
 * between them, see the seller's service number, follow or unfollow a product and share it as
 * text. The product list is taken from SearchActivity in onCreate, and the click handlers read the
 * entry at currentPosition. Following keeps three things in step: the in-memory favoriteProducts
 * list, a JSON file at AppConfig.favouriteCacheDir that saveFavorites replaces, and an attention
 * or cancelattention request body that is handed to the handler as a stateDone message.
 * loadFavorites fills favoriteProducts from that file and then signals the handler.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.FileUtil;
import com.zalnomex.util.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class SearchGoodsDetailActivity extends Activity implements
		View.OnClickListener {

	boolean isPaused = false;

	// handler message codes
	final private int stateIdle = 1;
	/**
	 * stateLoading is sent by loadFavorites after it has read the cache; stateDone carries a
	 * request body in Message.obj.
	 */
	final private int stateLoading = 2;
	final private int stateDone = 3;

	/**
	 * Decides what the next favorite click does: false follows the current product and true
	 * unfollows it. Each such click flips it.
	 */
	boolean isFavorited = false;
	boolean isDirty = false;

	// current product info
	public String productName;
	/**
	 * The service dialog title and the share text read these fields as they are, so they must hold
	 * the shown product's values before those buttons are used.
	 */
	public String priceUnit;
	public String price;
	public String companyName;
	public String productId;

	// search result list
	ArrayList productList = new ArrayList();

	// menu button list
	private ImageButton complaintButton;
	/**
	 * At either end of productList, onClick gives these buttons a disabled background.
	 */
	ImageButton prevButton;
	ImageButton nextButton;
	private ImageButton backButton;
	private ImageButton shareButton;
	TextView pageIndicator;
	private SearchGoodsAdapter galleryAdapter = null;
	ImageButton favoriteButton;		// favorite button
	private MyGallery gallery;

	/**
	 * Holds the cache file text, which is read again on every favorite click and then replaced by
	 * the new document before it is saved.
	 */
	public String favoriteJson;
	/**
	 * A form-style body, key then '=' then JSON, built on each favorite click and passed to the
	 * handler.
	 */
	public String requestBody;
	/**
	 * Holds one HashMap per followed product, using the eleven keys written to the cache file.
	 * loadFavorites replaces the whole list, a follow appends to it and an unfollow removes the
	 * first entry with matching product and company ids.
	 */
	ArrayList favoriteProducts = new ArrayList();
	
	/**
	 * Static, so every instance shares it. Each click handler indexes productList with it, so it
	 * must lie in 0..size-1.
	 */
	static int currentPosition;
	boolean isActive = true;
	Handler handler = new SearchGoodsHandler(this);

	/**
	 * Set in onCreate from DeviceInfo together with screenDensity. Because both are static, they
	 * keep the values of the last instance that was created.
	 */
	static int screenWidth;
	static float screenDensity;

	/**
	 * The intent carries no extras; onCreate takes the product list and the start index from
	 * SearchActivity, so those must be filled first.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, SearchGoodsDetailActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 读取收藏夹缓存到 favoriteProducts，然后通知 handler
	 * 
	 * @param activity
	 */
	static void loadFavorites(SearchGoodsDetailActivity activity) {
		String cached = FileUtil.readFile( AppConfig.favouriteCacheDir );
		if (!cached.equals("") && cached != null) {
			String json = JsonParser.parse(cached);
			ArrayList keys = new ArrayList();
			keys.add("productname");
			keys.add("productid");
			keys.add("priceunit");
			keys.add("price");
			keys.add("price2");
			keys.add("companyId");
			keys.add("companyname");
			keys.add("imgurl");
			keys.add("img2url");
			keys.add("description");
			keys.add("servicetel");
			// Assigns a new list, so follows held only in memory and not yet saved are dropped.
			activity.favoriteProducts = JsonParser.toMapList(keys, json);
		}
		// Sent whether or not a cache was read.
		activity.handler.sendEmptyMessage(activity.stateLoading);
	}

	/**
	 * 存储收藏夹信息
	 * 
	 * @param json
	 */
	private static void saveFavorites( String json ) {
		// Deleting and recreating the file makes the new text replace the old content. A failure
		// to create it is only printed, and writeFile is still called.
		File file = new File( AppConfig.favouriteCacheDir );
		if (file.exists()) {
			file.delete();
		} 
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileUtil.writeFile( AppConfig.favouriteCacheDir, json );
	}
	
	
	@Override
	public void onClick(View v) {
		// Every case except back reads the product at currentPosition.
		switch (v.getId()) {
		case R.id.search_back_ib:
			finish();
			break;

		case R.id.search_customservice_iv:
			// The service number is stored under complaintTel in the search result.
			String tel = (String) ((HashMap) productList.get(currentPosition)).get("complaintTel");
			
			// The text "null" is replaced by 空 before it is shown and passed to the call button's
			// listener.
			if (tel == "null" || tel.equals("null"))
				tel = "空";
			
			new AlertDialog.Builder(SearchGoodsDetailActivity.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle(companyName + "客服").setMessage("客服电话：" + tel)
					.setPositiveButton("拨打", new CallClickListener(this, tel))
					.setNegativeButton("关闭", new CancelClickListener(this))
					.create().show();
			break;

		// Example: with currentPosition 0 the gallery does not move and the left button gets its
		// disabled image; with 3 the gallery is asked to show item 2.
		case R.id.search_bot_left_iv:
			if (currentPosition > 0) {
				gallery.setSelection(currentPosition - 1);
			}
			if (currentPosition == 0) {
				prevButton.setBackgroundResource(R.drawable.bot_left_disable);
			}
			break;

		// Example: with 5 products and currentPosition 4 nothing moves and the right button is
		// disabled; with 2 the gallery is asked to show item 3.
		case R.id.search_bot_right_iv:
			if (currentPosition < productList.size() - 1) {
				gallery.setSelection(currentPosition + 1);
			}
			if (currentPosition == productList.size() - 1) {
				nextButton.setBackgroundResource(R.drawable.bot_right_disable);
			}
			break;

		case R.id.search_detail_favor:
			// Favorites are kept in files, so without the card this click only shows a toast and
			// leaves isFavorited unchanged.
			if (ZalnoMexApplication.sdCardReady == false) {
				Toast.makeText(this, "抱歉，无sdcard不能关注", Toast.LENGTH_LONG)
						.show();
				return;
			}else{
				
				// Reading the file again on each click means the splice below starts from what is
				// stored on disk.
				favoriteJson = FileUtil.readFile( AppConfig.favouriteCacheDir );
												
				// Follow: the current product goes into the file, into favoriteProducts and into
				// an attention request.
				if (!isFavorited) {
					isFavorited = true;
					favoriteButton.setBackgroundResource(R.drawable.detail_favor_pressed);
					
					
					if (favoriteJson == null || favoriteJson.equals("")) { // 查询的数据没有收藏的商品数据
						
						String productNameString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("productname"));
						String productIdString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("productid"));
						String priceunitString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("priceunit"));
						String priceString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("price"));
						String price2String=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("price2"));
						String companyidString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("companyid"));
						String companynameString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("companyname"));
						String imgurlString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("imgurl"));
						String img2urlString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("img2url"));
						String descriptionString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("description"));
						String servicetelString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("complaintTel"));
						// Each value is written through JSONObject.quote, which escapes quotes and
						// backslashes.
						this.favoriteJson = "{\"list\":[{\"productname\":"+productNameString+",\"productid\":"+productIdString+",\"priceunit\":"+priceunitString+",\"price\":"+priceString+",\"price2\":"+
						price2String+",\"companyId\":"+companyidString+",\"companyname\":"+companynameString+",\"imgurl\":"+
								imgurlString+",\"img2url\":"+img2urlString+",\"description\":"+descriptionString+",\"servicetel\":"+servicetelString+"}]}";
						
						
						// The map mirrors the JSON entry. companyid and complaintTel from the
						// search result are stored as companyId and servicetel, the names
						// loadFavorites reads back. productid goes through String.valueOf, so a
						// missing value becomes the text "null" and never null.
						HashMap hashMap = new HashMap();				
						hashMap.put("productname",(String) ((HashMap) productList.get(currentPosition)).get("productname"));
						hashMap.put("productid", String.valueOf( ((HashMap) productList.get(currentPosition)).get("productid")));
						hashMap.put("priceunit", (String) ((HashMap) productList.get(currentPosition)).get("priceunit"));
						hashMap.put("price", (String) ((HashMap) productList.get(currentPosition)).get("price"));
						hashMap.put("price2", (String) ((HashMap) productList.get(currentPosition)).get("price2"));
						hashMap.put("companyId", (String) ((HashMap) productList.get(currentPosition)).get("companyid"));// 得到广告公司id
						hashMap.put("companyname", (String) ((HashMap) productList.get(currentPosition)).get("companyname"));
						hashMap.put("imgurl", (String) ((HashMap) productList.get(currentPosition)).get("imgurl"));
						hashMap.put("img2url", (String) ((HashMap) productList.get(currentPosition)).get("img2url"));
						hashMap.put("description", (String) ((HashMap) productList.get(currentPosition)).get("description"));
						hashMap.put("servicetel",(String) ((HashMap) productList.get(currentPosition)).get("complaintTel"));
						

						favoriteProducts.add(hashMap);

						// The key is attention=, followed by JSON in which the device UUID and the
						// company id are quoted and productid is inserted as it is. Example: phone
						// id abc, product 42 and company 7 give
						// attention={"phoneid":"abc","productid":42,"companyid":"7"}.
						String phoneID="\""+DeviceInfo.getUuid()+"\"";
						String productId = (String) hashMap.get("productid");
						String companyID="\""+(String) hashMap.get("companyId")+"\"" ;
						requestBody = "attention={\"phoneid\":"+phoneID+",\"productid\":"+productId+",\"companyid\":"+companyID+"}";
						// The body goes to the handler in Message.obj with code stateDone; no
						// request is made in this method.
						Message msg = Message.obtain();
						msg.obj = requestBody;
						msg.what = stateDone;
						handler.sendMessage(msg);	
					} else {				
						String refresh_json_string = favoriteJson;
						String productNameString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("productname"));
						String productIdString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("productid"));
						String priceunitString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("priceunit"));
						String priceString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("price"));
						String price2String=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("price2"));
						String companyidString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("companyid"));
						String companynameString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("companyname"));
						String imgurlString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("imgurl"));
						String img2urlString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("img2url"));
						String descriptionString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("description"));
						String servicetelString=JSONObject.quote((String) ((HashMap) productList.get(currentPosition)).get("complaintTel"));
						// A comma follows this entry only when it is spliced in front of entries
						// already stored.
						String addString="{\"productname\":"+productNameString+",\"productid\":"+productIdString+",\"priceunit\":"+priceunitString+",\"price\":"+priceString+",\"price2\":"+
						price2String+",\"companyId\":"+companyidString+",\"companyname\":"+companynameString+",\"imgurl\":"+
					    imgurlString+",\"img2url\":"+img2urlString+",\"description\":"+descriptionString+",\"servicetel\":"+servicetelString+"}";
						
						// favoriteJson is not empty on this path, so the new entry is spliced in
						// right after the 9-character prefix {"list":[ and lands first. Example:
						// {"list":[{A}]} becomes {"list":[{new},{A}]}, and {"list":[]} becomes
						// {"list":[{new}]}. This depends on the stored text starting with exactly
						// that prefix, as every document written in this class does.
						if (!refresh_json_string.equals("") && refresh_json_string != "") {
							String pass_str = "{\"list\":[";			
							String subStr = refresh_json_string.substring(pass_str.length(),refresh_json_string.length());// 截取
							StringBuilder sb=new StringBuilder();
							sb.append("{\"list\":[");
						
							sb.append(addString);
							if (!subStr.startsWith("]")) sb.append(",");
							sb.append(subStr);
							this.favoriteJson=sb.toString();
						} else {
							StringBuilder sb=new StringBuilder();
							sb.append("{\"list\":[");
							sb.append(addString);
							sb.append("]}");
							this.favoriteJson=sb.toString();
						}

						// Uses the same key renaming and String.valueOf handling as the
						// first-follow branch.
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("productname",(String) ((HashMap) productList.get(currentPosition)).get("productname"));
						hashMap.put("productid", String.valueOf( ((HashMap) productList.get(currentPosition)).get("productid")));
						hashMap.put("priceunit", (String) ((HashMap) productList.get(currentPosition)).get("priceunit"));
						hashMap.put("price", (String) ((HashMap) productList.get(currentPosition)).get("price"));
						hashMap.put("price2", (String) ((HashMap) productList.get(currentPosition)).get("price2"));
						hashMap.put("companyId", (String) ((HashMap) productList.get(currentPosition)).get("companyid"));// 得到广告公司id
						hashMap.put("companyname", (String) ((HashMap) productList.get(currentPosition)).get("companyname"));
						hashMap.put("imgurl", (String) ((HashMap) productList.get(currentPosition)).get("imgurl"));
						hashMap.put("img2url", (String) ((HashMap) productList.get(currentPosition)).get("img2url"));
						hashMap.put("description", (String) ((HashMap) productList.get(currentPosition)).get("description"));
						hashMap.put("servicetel",(String) ((HashMap) productList.get(currentPosition)).get("complaintTel"));
						favoriteProducts.add(hashMap);

						String phoneID = "\""+DeviceInfo.getUuid()+"\"";
						String productId = (String) hashMap.get("productid");
						String companyID = "\"" + (String) hashMap.get("companyId") + "\"";
						requestBody = "attention={\"phoneid\":" + phoneID
								+ ",\"productid\":" + productId + ",\"companyid\":" + companyID
								+ "}";// 得到组装的请求体
						Message msg = Message.obtain();
						msg.obj = requestBody;
						msg.what = stateDone;
						handler.sendMessage(msg);
					}
					// Runs after both branches; favoriteJson now holds the complete new document.
					saveFavorites( favoriteJson );
					Toast.makeText(this, "关注此商品", Toast.LENGTH_LONG).show();// 关注
				} else { // 如果商品处于被关注状态
					isFavorited = false;
					favoriteButton.setBackgroundResource(R.drawable.detail_favor_normal);

					HashMap<String, String> hashMap = new HashMap<String, String>();
					
					hashMap.put("productname",(String) ((HashMap) productList.get(currentPosition)).get("productname"));
					hashMap.put("productid", String.valueOf( ((HashMap) productList.get(currentPosition)).get("productid")));
					hashMap.put("priceunit", (String) ((HashMap) productList.get(currentPosition)).get("priceunit"));
					hashMap.put("price", (String) ((HashMap) productList.get(currentPosition)).get("price"));
					hashMap.put("price2", (String) ((HashMap) productList.get(currentPosition)).get("price2"));
					hashMap.put("companyId", (String) ((HashMap) productList.get(currentPosition)).get("companyid"));// 得到广告公司id
					hashMap.put("companyname", (String) ((HashMap) productList.get(currentPosition)).get("companyname"));
					hashMap.put("imgurl", (String) ((HashMap) productList.get(currentPosition)).get("imgurl"));
					hashMap.put("img2url", (String) ((HashMap) productList.get(currentPosition)).get("img2url"));
					hashMap.put("description", (String) ((HashMap) productList.get(currentPosition)).get("description"));
					hashMap.put("servicetel", (String) ((HashMap) productList.get(currentPosition)).get("complaintTel"));

					// Has the same shape as the attention body, with cancelattention= as the key.
					String phoneID="\""+DeviceInfo.getUuid()+"\""+"";
					String productId=(String)hashMap.get("productid");
					String companyID="\""+(String)hashMap.get("companyId")+"\"";	
					requestBody="cancelattention={\"phoneid\""+
					":"+phoneID+",\"productid\":"+productId+",\"companyid\":"+companyID+"}";// 得到组装的请求体
					Message msg = Message.obtain();
					msg.obj = requestBody;
					msg.what = stateDone;
					handler.sendMessage(msg);
		
					// A match needs both the product id and the company id to be equal.
					String productIdToDelte = (String)hashMap.get("productid");			
					String companyIdToDelete = (String)hashMap.get("companyId");
					int size = favoriteProducts.size();		
					for (int i = 0; i < size; i++) {
						HashMap temp_map = (HashMap) favoriteProducts.get(i);
						String temp_product_id =(String) temp_map.get("productid");
						String temp_company_id =(String) temp_map.get("companyId");
						String img1=(String) temp_map.get("imgurl");
						String img2=(String) temp_map.get("img2url");
						if (productIdToDelte.equals(temp_product_id)&& companyIdToDelete.equals(temp_company_id)) {
							// Turns an image address into its file name without extension; for
							// example, .../pic/ab12.jpg becomes ab12; a last segment without a '.' is
							// taken whole.
							String subStr1=FileUtil.getImageName(img1);
							String subStr2=FileUtil.getImageName(img2);
							// Both images are looked up by bare name under AppConfig.favouriteDir;
							// any file that is not there is skipped.
							String delUrl[]={AppConfig.favouriteDir+File.separator+subStr1,AppConfig.favouriteDir+File.separator+subStr2};
							for(int j=0;j<delUrl.length;j++){
								File file=new File(delUrl[j]);
								if(file.exists()){
									file.delete();
								}
							}
							
							try {
								// The loop's size was read before it started, so the break after a
								// removal keeps it from reading past the end of the shorter list.
								favoriteProducts.remove(favoriteProducts.get(i));// 删除
								break;
							} catch (UnsupportedOperationException e) {
								e.printStackTrace();
							}
						}

					}
					String para2 = "";
					// Rebuilds the whole file from favoriteProducts. Every value is quoted and
					// escaped here, productid included. Entries are separated by commas with none
					// after the last, and an empty list gives {"list":[]}.
					StringBuilder sb=new StringBuilder();
					sb.append("{\"list\":[");
					for (int i = 0, size1 = favoriteProducts.size(); i < size1; i++) {
						sb.append("{");
						  sb.append("\"productname\"");
						  sb.append(":");
						  sb.append(JSONObject.quote((String) ((HashMap) favoriteProducts.get(i)).get("productname")));
						  sb.append(",");
						  
						  sb.append("\"productid\"");
						  sb.append(":");
						  sb.append(JSONObject.quote((String) ((HashMap) favoriteProducts.get(i)).get("productid")));
						  sb.append(",");
						  
						  sb.append("\"priceunit\"");
						  sb.append(":");
						  sb.append(JSONObject.quote((String) ((HashMap) favoriteProducts.get(i)).get("priceunit")));
						  sb.append(",");
						  
						  sb.append("\"price\"");
						  sb.append(":");
						  sb.append(JSONObject.quote((String) ((HashMap) favoriteProducts.get(i)).get("price")));
						  sb.append(",");
						  
						  sb.append("\"price2\"");
						  sb.append(":");
						  sb.append(JSONObject.quote((String) ((HashMap) favoriteProducts.get(i)).get("price2")));
						  sb.append(",");
						  
						  sb.append("\"companyId\"");
						  sb.append(":");
						  sb.append(JSONObject.quote((String) ((HashMap) favoriteProducts.get(i)).get("companyId")));
						  sb.append(",");
						  
						  sb.append("\"companyname\"");
						  sb.append(":");
						  sb.append(JSONObject.quote((String) ((HashMap) favoriteProducts.get(i)).get("companyname")));
						  sb.append(",");
						  
						  sb.append("\"imgurl\"");
						  sb.append(":");
						  sb.append(JSONObject.quote((String) ((HashMap) favoriteProducts.get(i)).get("imgurl")));
						  sb.append(",");
						  
						  sb.append("\"img2url\"");
						  sb.append(":");
						  sb.append(JSONObject.quote((String) ((HashMap) favoriteProducts.get(i)).get("img2url")));
						  sb.append(",");
						  
						  sb.append("\"description\"");
						  sb.append(":");
						  sb.append(JSONObject.quote((String) ((HashMap) favoriteProducts.get(i)).get("description")));
						  sb.append(",");
						  
						  sb.append("\"servicetel\"");
						  sb.append(":");
						  sb.append(JSONObject.quote((String) ((HashMap) favoriteProducts.get(i)).get("servicetel")));
						  sb.append("}");

						if (i != size1 - 1) {// 不是末尾值
						  sb.append(",");
						}
					}
					sb.append("]}");
				    para2=sb.toString();
					// The file is written even when no entry matched, so it always ends up
					// matching the current contents of favoriteProducts.
					saveFavorites( para2 );
					Toast.makeText(this, "取消关注", Toast.LENGTH_LONG).show();// 取消关注
				}
			}
			
			break;

		case R.id.search_detail_share:
			// Outside test mode, com.a.a.a.a is called first with a tag and the company, poster
			// and product ids joined as key:value pairs separated by '/', for example
			// companyId:7/poster:3/productId:42.
			if(!ZalnoMexApplication.getTestMode()){
				com.a.a.a.a(this,"product_share_info","companyId:" + (String) ((HashMap) productList.get(currentPosition)).get("companyid")+"/"+"poster:" 
						+ (String) ((HashMap) productList.get(currentPosition)).get("posterid")+"/"+"productId:" 
						+ (String) ((HashMap) productList.get(currentPosition)).get("productid"));
				
			}

			// The text is built from the companyName, productName, price and priceUnit fields, not
			// from productList, so it uses whatever values those fields last held.
			String shareString = companyName + " " + productName
					+ " 降价了，才  " + price + priceUnit
					+ "，快去看看吧！！";

			// A plain-text ACTION_SEND is wrapped in a chooser, so the user picks the app each
			// time.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra("compose_mode", false);
			intent.putExtra("exit_on_sent", true);
			intent.putExtra(Intent.EXTRA_TEXT, shareString);
			intent.setType("text/plain");
			startActivity(Intent.createChooser(intent, "请选择："));
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// stateIdle is the first message this activity sends to the handler.
		handler.sendEmptyMessage(stateIdle);

        getWindow().setFormat(PixelFormat.RGBA_8888);		// for picture

        setContentView(R.layout.searchgoodsdetailgallery);

		// get search result
		productList = SearchActivity.productList;

		// get screenWidth
		screenWidth = DeviceInfo.getScreenWidth(SearchGoodsDetailActivity.this);
		screenDensity = DeviceInfo
				.getDensity(SearchGoodsDetailActivity.this);

		// 标题栏-左
		backButton = (ImageButton) findViewById(R.id.search_back_ib);
		backButton.setOnClickListener(this);
		pageIndicator = (TextView) findViewById(R.id.search_superMarket_name);// 页面提示标题

		// 标题栏-右
		complaintButton = (ImageButton) findViewById(R.id.search_customservice_iv);
		complaintButton.setOnClickListener(this);

		gallery = (MyGallery) findViewById(R.id.search_gallery4goodsdetail);
		// The adapter gets the same list object as SearchActivity.productList, so the gallery and
		// the click handlers index the same data.
		galleryAdapter = new SearchGoodsAdapter(SearchGoodsDetailActivity.this, this,
				productList);

		gallery.setAdapter(galleryAdapter);
		gallery.setSpacing(20);
		// The gallery starts at the index chosen in SearchActivity, and the selection listener is
		// attached after this call.
		gallery.setSelection(SearchActivity.getCurrentIndex());

		gallery.setOnItemSelectedListener(new ProductSelectedListener(this));

		prevButton = (ImageButton) findViewById(R.id.search_bot_left_iv);
		prevButton.setOnClickListener(this);

		nextButton = (ImageButton) findViewById(R.id.search_bot_right_iv);
		nextButton.setOnClickListener(this);

		favoriteButton = (ImageButton) findViewById(R.id.search_detail_favor);
		favoriteButton.setOnClickListener(this);

		shareButton = (ImageButton) findViewById(R.id.search_detail_share);
		shareButton.setOnClickListener(this);
	}

	@Override
	/*
	 * handle back keypress
	 */
	public boolean onKeyDown(int keyCode, KeyEvent aEvent) {
		// Back finishes the activity. The method returns false for every key, Back included, so it
		// reports the event as not consumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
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
