/*
 * Shows a swipeable gallery of products for the current promotion and lets the user move between
 * them, call customer service, share an item, or follow and unfollow it. It takes its inputs from
 * static state on CrazyShoppingPromotionActivity: the product map, the selected position and the
 * promotion info. The followed list is kept twice, once as a JSON text file in the favourites
 * cache and once as the in-memory favorites list of key/value maps. Following prepends an entry to
 * the file text and copies the item's two cached images into the favourites folder. Unfollowing
 * removes the matching map and its images, then rewrites the whole file from the list.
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
import com.zalnomex.model.Product;
import com.zalnomex.util.AppConfig;
import com.zalnomex.util.BitmapSaver;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.FileUtil;
import com.zalnomex.util.JsonParser;
import com.zalnomex.util.PreferenceStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The activity is its own click listener, so each button registered in onCreate ends up in
 * onClick, which branches on the view id.
 */
public class GoodsDetailActivity extends Activity implements View.OnClickListener{

	
	/**
	 * These are the what codes of messages sent to handler; MSG_SAVE_FAVORITE also carries the
	 * request body string in obj.
	 */
	private final int MSG_INIT = 0x01;
	private final int MSG_DATA_LOADED = 0x02;
	private final int MSG_SAVE_FAVORITE=0x03;


	private ImageButton backButton;
	private ImageButton serviceButton;
	private ImageButton shareButton;
	private TextView    titleView;
	private MyGallery  gallery;     //滑动界面
	/**
	 * Static, so it is shared by all instances; every button branch reads it as the key into
	 * products for the item on screen.
	 */
	static int          currentIndex; //当前的显示第几个
	/**
	 * Keyed by gallery position; onCreate replaces this empty map with the promotion's product
	 * map.
	 */
	HashMap<Integer, Product> products = new HashMap<Integer, Product>();
	/**
	 * Static fields set in onCreate, so they hold the values measured by the most recently created
	 * instance.
	 */
	static int screenWidth;
	static float density;
	/**
	 * Read from static state when the object is constructed, which is before onCreate runs.
	 */
	int initialIndex = CrazyShoppingPromotionActivity.currentPage;
	ImageButton prevButton;
	ImageButton nextButton;
	ImageButton favoriteButton;
	public String companyName;
	GoodsAdapter adapter = null;
	/**
	 * One map per followed item, using the same eleven keys as the file entries; the unfollow
	 * branch rebuilds the file from this list.
	 */
	ArrayList<HashMap<String, String>> favorites;
	boolean unusedFlag=false;
	/**
	 * One flag for the whole activity, not one per product; it starts false and each tap of the
	 * follow button flips it.
	 */
	boolean isFavorite=false;
	boolean unusedFlagC=false;
	public String priceUnit;
	public String price;
	public String productName;
	public String companyId;
	public String favoritesJson;
	public String requestData;
	boolean ready=true;
	int promotionIndex;
	int promotionCount;
	String poster;
	public static void start(Context context){
		context.startActivity(new Intent(context, GoodsDetailActivity.class));
	}

	// 从缓存文件读取关注列表
	static void loadFavorites(GoodsDetailActivity activity){
		// Because the method is static, it takes the activity as an argument and writes its
		// favorites field directly. The loaded message is sent whether or not the file had
		// content; on an empty or missing file, favorites stays as the empty list from the
		// constructor.
		String json=FileUtil.readFile(AppConfig.favouriteCacheDir);
		if(json!=null&&!json.equals("")){
			String listJson=JsonParser.parse(json);
			// These keys match the names onClick writes into each file entry, so every field
			// written there reads back here.
			ArrayList<String> keys=new ArrayList<String>();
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
			activity.favorites=JsonParser.toMapList(keys, listJson);
		}
		activity.handler.sendEmptyMessage(activity.MSG_DATA_LOADED);
	}


	/**
	 * Field initializers run before the constructor body, so the handler already holds this
	 * instance when the constructor sets favorites.
	 */
	Handler handler = new GoodsDetailHandler(this);
	String placeholderText;
	/**
	 * Starts favorites as an empty list so later add, remove and size calls have a list to work on
	 * even when the cache file was never read.
	 */
	public GoodsDetailActivity(){
		favorites=new ArrayList<HashMap<String, String>>();
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The poster id, list position and total count are copied from the promotion activity's
		// static state once, at creation.
		poster=CrazyShoppingPromotionActivity.promotionInfo.getPosterId();
		promotionIndex=CrazyShoppingPromotionActivity.getListPosition();
		promotionCount=CrazyShoppingPromotionActivity.getTotalCount();
		// The init message is queued before the layout is set, so the views are not yet inflated
		// at this point.
		handler.sendEmptyMessage(MSG_INIT);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.goodsdetailgallery);
		// products is still the new empty map here, so its size of 0 is never above the other
		// size, and the promotion's map is always taken.
		if(products.size()<=CrazyShoppingPromotionActivity.getProductItems().size()){
		products = CrazyShoppingPromotionActivity.getProductItems();
		}
		// Both values come from shared preferences with an empty default; the company name becomes
		// the title and is used in the share text.
		companyName=PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("companyName", "");
		companyId=PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("CurrentCompanyId", "");
		screenWidth = DeviceInfo.getScreenWidth(this);
		density=DeviceInfo.getDensity(this);
		backButton = (ImageButton) findViewById(R.id.back_ib);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.superMarket_name);
		titleView.setText(companyName);
		serviceButton = (ImageButton) findViewById(R.id.customservice_iv);
		serviceButton.setOnClickListener(this);
		gallery = (MyGallery) findViewById(R.id.gallery4goodsdetail);
		adapter = new GoodsAdapter(this, this, products);
		gallery.setAdapter(adapter);
		gallery.setSpacing(20);
		// Opens the gallery on the item the user picked in the promotion list.
		gallery.setSelection(CrazyShoppingPromotionActivity.selectedPosition);
		gallery.setOnItemSelectedListener(new GoodsItemSelectedListener(this));
		prevButton = (ImageButton) findViewById(R.id.bot_left_iv);
		prevButton.setOnClickListener(this);
		nextButton = (ImageButton) findViewById(R.id.bot_right_iv);
		nextButton.setOnClickListener(this);

		favoriteButton = (ImageButton) findViewById(R.id.detail_favor);
		favoriteButton.setOnClickListener(this);
		shareButton  = (ImageButton) findViewById(R.id.detail_share);
		shareButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		Intent shareIntent = null;
		switch (view.getId()) {
		case R.id.back_ib:
			finish();
			break;
		case R.id.customservice_iv:
			String servicetel=CrazyShoppingPromotionActivity.promotionInfo.getServiceTel();
			// A service number stored as the literal text "null" is replaced with a placeholder
			// before it is shown in the dialog and passed to the call listener.
			if("null"==servicetel||servicetel.equals("null")){
				servicetel="空";
			}
			// The positive button's listener gets the same string that is shown, placeholder
			// included.
			new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info).setTitle(companyName+"客服").setMessage("客服电话："+servicetel).setPositiveButton("拨打", new CallPhoneListener(this,servicetel)).setNegativeButton("关闭", new GoodsDialogCancelListener(this)).create().show();
			break;
		case R.id.bot_left_iv:
			// Moves back one item only while not on the first; the disabled image is set when
			// currentIndex is 0 at the time of the click.
			if (currentIndex > 0) {
				gallery.setSelection(currentIndex - 1);
			}
			if (currentIndex == 0) {
				prevButton.setBackgroundResource(R.drawable.bot_left_disable);
			}
			break;
		case R.id.bot_right_iv:
			// With 5 products, next moves forward while currentIndex is 0 to 3; at 4 only the
			// disabled image is set.
			if (currentIndex < products.size() - 1) {
				gallery.setSelection(currentIndex + 1);
			}
			// On the last position the next button shows as disabled.
			if (currentIndex == products.size() - 1) {
				nextButton.setBackgroundResource(R.drawable.bot_right_disable);
			}
			break;
		case R.id.detail_share:
			/*点击分享按钮*/
			if(!ZalnoMexApplication.getTestMode()){
				com.a.a.a.a(this, "product_share_info", "companyId:"+ZalnoMexApplication.getIdList()[ZalnoMexApplication.getCurrentIndex()]+"/poster:"+CrazyShoppingPromotionActivity.promotionInfo.getPosterId()+"/productId:"+products.get(currentIndex).getProductId());
			}
			String companyName_send=companyName;
			String productName_send=productName;
			String priceUnit_send=priceUnit;
			String price_send=price;
			// The text is assembled from companyName and the productName, priceUnit and price
			// fields as they are when the button is tapped.
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra("compose_mode",false);
			shareIntent.putExtra("exit_on_sent",true);
			shareIntent.putExtra(Intent.EXTRA_TEXT, companyName_send+" "+productName_send+" 降价了，才  "+priceUnit_send+""+price_send+"，快去看看吧！！");
			shareIntent.setType("text/plain");
			startActivity(Intent.createChooser(shareIntent, "请选择："));
			break;
		case R.id.detail_favor:
			// Without an SD card the branch stops here, after the toast, so neither the file nor
			// isFavorite changes.
			if(!ZalnoMexApplication.sdCardReady){
				Toast.makeText(GoodsDetailActivity.this, "抱歉，无sdcard不能关注", Toast.LENGTH_LONG).show();
				break;
			}
			// The cache file is read again on every tap, so a follow builds on the file's latest
			// content.
			favoritesJson=FileUtil.readFile(AppConfig.favouriteCacheDir);
			// When not yet followed this branch adds the item; otherwise the else branch removes
			// it.
			if(!isFavorite){
				isFavorite=true;
				favoriteButton.setBackgroundResource(R.drawable.detail_favor_pressed);
				// With no cached text, the file content becomes a new one-entry list rather than
				// an insertion into existing text.
				if(favoritesJson==null||favoritesJson.equals("")){
					String pName=JSONObject.quote(products.get(currentIndex).getProductName());
					// The id is wrapped in quotes by hand; id 42 gives "productid":"42".
					String pid="\""+products.get(currentIndex).getProductId()+"\"";
					String priceU=JSONObject.quote(products.get(currentIndex).getPriceUnit());
					String pPrice=JSONObject.quote(products.get(currentIndex).getPrice());
					String pPrice2=JSONObject.quote(products.get(currentIndex).getPrice2());
					String compId=JSONObject.quote(PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("CurrentCompanyId", ""));
					String compName=JSONObject.quote(PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("companyName", ""));
					String pImgurl=JSONObject.quote(products.get(currentIndex).getImgUrl());
					String pImgurl2=JSONObject.quote(products.get(currentIndex).getImg2Url());
					String pDescription=JSONObject.quote(products.get(currentIndex).getDescription());
					String pServicetel=JSONObject.quote(CrazyShoppingPromotionActivity.promotionInfo.getServiceTel());
					favoritesJson="{\"list\":[{"+"\"productname"+"\":"+pName+","+"\"productid"+"\":"+pid+","+"\"priceunit"+"\":"+priceU+","+"\"price"+"\":"+pPrice+","+"\"price2"+"\":"+pPrice2+","+"\"companyId"+"\":"+compId+","+"\"companyname"+"\":"+compName+","+"\"imgurl"+"\":"+pImgurl+","+"\"img2url"+"\":"+pImgurl2+","+"\"description"+"\":"+pDescription+","+"\"servicetel"+"\":"+pServicetel+"}]}";
					HashMap<String, String> product = new HashMap<String, String>();
					product.put("productname", products.get(currentIndex).getProductName());
					product.put("productid", String.valueOf(products.get(currentIndex).getProductId()));
					product.put("priceunit", products.get(currentIndex).getPriceUnit());
					product.put("price", products.get(currentIndex).getPrice());
					product.put("price2", products.get(currentIndex).getPrice2());
					product.put("companyId", PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("CurrentCompanyId", ""));
					product.put("companyname", PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("companyName", ""));
					product.put("imgurl", products.get(currentIndex).getImgUrl());
					product.put("img2url", products.get(currentIndex).getImg2Url());
					product.put("description", products.get(currentIndex).getDescription());
					product.put("servicetel", CrazyShoppingPromotionActivity.promotionInfo.getServiceTel());
					// Adding the map to the in-memory list lets an unfollow later in this session
					// find the entry and rewrite the file without it.
					favorites.add(product);
					String pphoneid="\""+DeviceInfo.getUuid()+"\"";
					String pproductid=product.get("productid");
					String pcompid="\""+product.get("companyId")+"\"";
					// With product 42 and company 7 this gives attention={"phoneid":"<device
					// uuid>","productid":42,"companyid":"7"}; the product id goes in without
					// quotes because it is the raw number text.
					requestData="attention={\"phoneid\":"+pphoneid+",\"productid\":"+pproductid+",\"companyid\":"+pcompid+"}";
					Message msg=Message.obtain();
					msg.obj=requestData;
					msg.what=MSG_SAVE_FAVORITE;
					handler.sendMessage(msg);
				}else{
					String pName=JSONObject.quote(products.get(currentIndex).getProductName());
					String pid="\""+products.get(currentIndex).getProductId()+"\"";
					String priceU=JSONObject.quote(products.get(currentIndex).getPriceUnit());
					String pPrice=JSONObject.quote(products.get(currentIndex).getPrice());
					String pPrice2=JSONObject.quote(products.get(currentIndex).getPrice2());
					String compId=JSONObject.quote(PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("CurrentCompanyId", ""));
					String compName=JSONObject.quote(PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("companyName", ""));
					String pImgurl=JSONObject.quote(products.get(currentIndex).getImgUrl());
					String pImgurl2=JSONObject.quote(products.get(currentIndex).getImg2Url());
					String pDescription=JSONObject.quote(products.get(currentIndex).getDescription());
					String pServicetel=JSONObject.quote(CrazyShoppingPromotionActivity.promotionInfo.getServiceTel());
					// This local String named products hides the products field, so the code below
					// reaches the map through this.products.
					String products="{"+"\"productname"+"\":"+pName+","+"\"productid"+"\":"+pid+","+"\"priceunit"+"\":"+priceU+","+"\"price"+"\":"+pPrice+","+"\"price2"+"\":"+pPrice2+","+"\"companyId"+"\":"+compId+","+"\"companyname"+"\":"+compName+","+"\"imgurl"+"\":"+pImgurl+","+"\"img2url"+"\":"+pImgurl2+","+"\"description"+"\":"+pDescription+","+"\"servicetel"+"\":"+pServicetel+"},";
					// This branch assumes the cached text starts with exactly {"list":[. The new
					// entry carries a trailing comma, dropped when the list is empty (here or below).
					if(!favoritesJson.equals("")&&favoritesJson!=""){
						String insertjsonContent="{\"list\":[";
						// For cached {"list":[{A}]}, temp is {A}]}, and the result is
						// {"list":[{new},{A}]}, so new entries go first. For {"list":[]}, temp
						// starts with "]" and the result is {"list":[{new}]}.
						String temp=favoritesJson.substring(insertjsonContent.length(), favoritesJson.length());
						favoritesJson=insertjsonContent+(temp.startsWith("]")?products.substring(0,products.length()-1):products)+temp;
					}else{
						favoritesJson=("{\"list\":[")+products.substring(0,products.length()-1)+("]}");
					}
						HashMap<String, String> product = new HashMap<String, String>();
						product.put("productname", this.products.get(currentIndex).getProductName());
						product.put("productid", String.valueOf(this.products.get(currentIndex).getProductId()));
						product.put("priceunit", this.products.get(currentIndex).getPriceUnit());
						product.put("price", this.products.get(currentIndex).getPrice());
						product.put("price2", this.products.get(currentIndex).getPrice2());
						product.put("companyId", PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("CurrentCompanyId", ""));
						product.put("companyname", PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("companyName", ""));
						product.put("imgurl", this.products.get(currentIndex).getImgUrl());
						product.put("img2url", this.products.get(currentIndex).getImg2Url());
						product.put("description", this.products.get(currentIndex).getDescription());
						product.put("servicetel", CrazyShoppingPromotionActivity.promotionInfo.getServiceTel());
						favorites.add(product);
						String pphoneid="\""+DeviceInfo.getUuid()+"\"";
						String pproductid=product.get("productid");
						String pcompid="\""+product.get("companyId")+"\"";
						requestData="attention={\"phoneid\":"+pphoneid+",\"productid\":"+pproductid+",\"companyid\":"+pcompid+"}";
						Message msg=Message.obtain();
						msg.obj=requestData;
						msg.what=MSG_SAVE_FAVORITE;
						handler.sendMessage(msg);
					}
				// The file is written in both follow cases, after favoritesJson has been rebuilt.
				saveFavoritesToFile(favoritesJson);
				Toast.makeText(GoodsDetailActivity.this, "关注此商品", Toast.LENGTH_LONG).show();  
				File srcFile,destFile;
				File file=null;
				String imgurl=products.get(currentIndex).getImgUrl();
				String imgurl2=products.get(currentIndex).getImg2Url();
				// The image name is the text between the last "/" and the last ".", so
				// "a/b/abc.jpg" gives "abc"; a last segment without a "." is taken whole.
				String imgName=FileUtil.getImageName(imgurl);
				String imgName2=FileUtil.getImageName(imgurl2);
				// Sources are the item's two images in today's folder under the app data
				// directory; the destinations have the same names in the favourites folder.
				String[] str={AppConfig.appDataDir+File.separator+ZalnoMexApplication.getDayNumber()+File.separator+imgName,AppConfig.appDataDir+File.separator+ZalnoMexApplication.getDayNumber()+File.separator+imgName2};
				String[] str1={AppConfig.favouriteDir+File.separator+imgName,AppConfig.favouriteDir+File.separator+imgName2};
				// The i-th source pairs with the i-th destination, so the main image and the
				// second image are copied separately.
				for(int i=0;i<str.length;i++){
					file=new File(str[i]);
					srcFile=file;
					destFile=new File(str1[i]);
					Boolean b = false;
					BitmapSaver.copyFile(srcFile, destFile, b);
				}
					break;
			}else{
				// Unfollowing resets the button image and sends a cancelattention request shaped
				// like the follow request before it updates local state.
				isFavorite=false;
				favoriteButton.setBackgroundResource(R.drawable.detail_favor_normal);
					HashMap<String, String> product = new HashMap<String, String>();
					product.put("productname", products.get(currentIndex).getProductName());
					product.put("productid", String.valueOf(products.get(currentIndex).getProductId()));
					product.put("priceunit", products.get(currentIndex).getPriceUnit());
					product.put("price", products.get(currentIndex).getPrice());
					product.put("price2", products.get(currentIndex).getPrice2());
					product.put("companyId", PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("CurrentCompanyId", ""));
					product.put("companyname", PreferenceStore.getInstance(ZalnoMexApplication.getInstance()).getString("companyName", ""));
					product.put("imgurl", products.get(currentIndex).getImgUrl());
					product.put("img2url", products.get(currentIndex).getImg2Url());
					product.put("description", products.get(currentIndex).getDescription());
					product.put("servicetel", CrazyShoppingPromotionActivity.promotionInfo.getServiceTel());
					String pphoneid="\""+DeviceInfo.getUuid()+"\"";
					String pproductid=product.get("productid");
					String pcompid="\""+product.get("companyId")+"\"";
					requestData="cancelattention={\"phoneid\":"+pphoneid+",\"productid\":"+pproductid+",\"companyid\":"+pcompid+"}";
					Message msg=Message.obtain();
					msg.obj=requestData;
					msg.what=MSG_SAVE_FAVORITE;
					handler.sendMessage(msg);
					String productId = product.get("productid");
					String companyID = product.get("companyId");
					// The loop bound is fixed before any removal, so the loop has to stop as soon
					// as an entry is removed.
					int favoritesLength = favorites.size();
					for (int m = 0; m < favoritesLength; m++) {
						String productIdOfFavorite = favorites.get(m).get("productid");
						String companyIDOfFavorite = favorites.get(m).get("companyId");
						String imgurlOfFavorite=favorites.get(m).get("imgurl");
						String imgurl2OfFavorite=favorites.get(m).get("img2url");
						// An entry matches only when both the product id and the company id are
						// equal, so the same product id under another company is kept.
						if (productId.equals(productIdOfFavorite)&&companyID.equals(companyIDOfFavorite)) {
							File fileOfFavorite=null;
							String imgNameOfFavorite=FileUtil.getImageName(imgurlOfFavorite);
							String imgName2OfFavorite=FileUtil.getImageName(imgurl2OfFavorite);
							String[] stringFavorite={AppConfig.favouriteDir+File.separator+imgNameOfFavorite,AppConfig.favouriteDir+File.separator+imgName2OfFavorite};
								for(int i=0;i<stringFavorite.length;i++){
									fileOfFavorite=new File(stringFavorite[i]);
									if(fileOfFavorite.exists()){
										fileOfFavorite.delete();
									}
								}
								try {
								// The break comes right after the removal, so only the first match
								// is removed and the loop never reads an index past the end of the
								// now-shorter list.
								favorites.remove(favorites.get(m));
								break;
								} catch (UnsupportedOperationException e) {
									e.printStackTrace();
								}
						}
					}
					 // The file is rebuilt from the list with every value passed through
					 // JSONObject.quote; an empty list gives {"list":[]}.
					 int length = favorites.size();
		                StringBuilder builder = new StringBuilder();
		                builder.append("{\"list\":[");
		                for (int i = 0; i < length; i++) {
		                    builder.append("{");
		                    builder.append("\"productname\"");
		                    builder.append(":");
		                    builder.append(JSONObject.quote(favorites.get(i).get("productname")));
		                    builder.append(",");
		                    builder.append("\"productid\"");
		                    builder.append(":");
		                    builder.append(JSONObject.quote(favorites.get(i).get("productid")));
		                    builder.append(",");
		                    builder.append("\"priceunit\"");
		                    builder.append(":");
		                    builder.append(JSONObject.quote(favorites.get(i).get("priceunit")));
		                    builder.append(",");
		                    builder.append("\"price\"");
		                    builder.append(":");
		                    builder.append(JSONObject.quote(favorites.get(i).get("price")));
		                    builder.append(",");
		                    builder.append("\"price2\"");
		                    builder.append(":");
		                    builder.append(JSONObject.quote(favorites.get(i).get("price2")));
		                    builder.append(",");
		                    builder.append("\"companyId\"");
		                    builder.append(":");
		                    builder.append(JSONObject.quote(favorites.get(i).get("companyId")));
		                    builder.append(",");
		                    builder.append("\"companyname\"");
		                    builder.append(":");
		                    builder.append(JSONObject.quote(favorites.get(i).get("companyname")));
		                    builder.append(",");
		                    builder.append("\"imgurl\"");
		                    builder.append(":");
		                    builder.append(JSONObject.quote(favorites.get(i).get("imgurl")));
		                    builder.append(",");
		                    builder.append("\"img2url\"");
		                    builder.append(":");
		                    builder.append(JSONObject.quote(favorites.get(i).get("img2url")));
		                    builder.append(",");
		                    builder.append("\"description\"");
		                    builder.append(":");
		                    builder.append(JSONObject.quote(favorites.get(i).get("description")));
		                    builder.append(",");
		                    builder.append("\"servicetel\"");
		                    builder.append(":");
		                    
		                    // Each entry keeps the service number stored with it.
		                    builder.append(JSONObject.quote(favorites.get(i).get("servicetel")));
		                    builder.append("}");
		                    // A comma goes after every entry except the last, so two entries give
		                    // {"list":[{...},{...}]}.
		                    if (i != length - 1) {
		                        builder.append(",");
		                    }
		                }
		                builder.append("]}");
		                saveFavoritesToFile(builder.toString());
		                Toast.makeText(GoodsDetailActivity.this, "取消关注", Toast.LENGTH_LONG).show();  
				break;
			}
		}
	}
	/**
	 * The old file is deleted and an empty one created before writing. A failed create is only
	 * printed, and the write is still attempted.
	 */
	private static void saveFavoritesToFile(String favoritesJson) {
		File f = new File(AppConfig.favouriteCacheDir);
		if(f.exists()){
			f.delete();
		}
		if(!f.exists()){
			try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileUtil.writeFile(AppConfig.favouriteCacheDir, favoritesJson);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity. The method returns false for every key, so it consumes none
		// of them.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// As in onResume, this call runs only when test mode is off.
		if(!ZalnoMexApplication.getTestMode()){
			com.a.a.a.a(this);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(!ZalnoMexApplication.getTestMode()){
			com.a.a.a.b(this);
		}
	}
}
