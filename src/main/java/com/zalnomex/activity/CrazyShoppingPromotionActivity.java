/*
 * Shows one promotion: a list of posters, a row of category tabs and a paged grid of products,
 * plus buttons for shops, feedback, favorites and settings. onCreate clears the static poster and
 * product maps, binds the views, sends message 2 to the handler and starts CompanyInfoTask.
 * parsePromotion and parseProductList then read the JSON held in the instance string fields into
 * static maps and set adapters on the list and the grid. Much of the state is static
 * (promotionInfo, listItems, productItems, totalCount, selectedPosition), so it outlives this
 * instance and other classes can read it through the public members. The parse methods also send
 * handler messages 3, 6 and 7, which CrazyShoppingHandler handles.
 */
package com.zalnomex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnomex.ZalnoMexApplication;
import com.zalnomex.R;
import com.zalnomex.config.Decoder;
import com.zalnomex.util.AppConfig;
import com.zalnomex.dialog.ShopListDialog;
import com.zalnomex.model.Category;
import com.zalnomex.model.ActivityItem;
import com.zalnomex.model.Product;
import com.zalnomex.model.Promotion;
import com.zalnomex.model.Shop;
import com.zalnomex.util.DeviceInfo;
import com.zalnomex.util.FileUtil;
import com.zalnomex.util.PreferenceStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrazyShoppingPromotionActivity extends Activity implements OnItemClickListener, OnClickListener {

	/**
	 * Grid position of the last tapped product, stored by onItemClick just before
	 * GoodsDetailActivity starts.
	 */
	public static int selectedPosition;

	// 促销信息
	public static Promotion promotionInfo;

	/**
	 * Starts at 1 and is public, but nothing in this class changes it.
	 */
	public static int currentPage = 1;

	/**
	 * Copied from the "total" field of the last parsed product list and used with the page size to
	 * work out the page count.
	 */
	static int totalCount = 0;

	// 左侧海报商品
	public static HashMap listItems = new HashMap();

	// 商品列表
	static HashMap productItems = new HashMap();

	String responseJson;
	/**
	 * Read by parsePromotion, where an empty string means there is nothing to parse. When
	 * shouldRefresh is set, the raw text is also sent on to the handler with message 7.
	 */
	String promotionJson;
	String detailJson;
	/**
	 * Read by parseProductList, where an empty string makes it return at once.
	 */
	String productListJson;

	// 海报列表
	ListView promotionListView;

	// 商品列表
	GridView productGridView;

	private ImageButton backButton;

	private ImageButton detailButton;

	private ImageButton feedbackButton;

	private ImageButton menuButton;

	private ImageButton attentionButton;

	private ImageButton settingButton;

	private TextView companyNameView;

	RelativeLayout gridContainer;

	RelativeLayout emptyLayout;

	Dialog loadingDialog;

	private ImageView leftArrow;

	private ImageView rightArrow;

	private static int listPosition;

	/**
	 * Set in onCreate. buildCategoryTabs scales the tab padding and height against a baseline
	 * width of 800.
	 */
	private static int screenWidth;

	private static int screenHeight;

	/**
	 * Set to 1 when the promotion has posters, which adds a leading "促销活动" tab, and to 0
	 * otherwise. It is also the start index of the typelist loops.
	 */
	int headerCount;

	/**
	 * When true, parsePromotion starts a PromotionLoadTask thread. It is false by default and
	 * nothing in this class sets it.
	 */
	boolean needsThread = false;

	/**
	 * Set through enableRefresh. When true, parsePromotion sends the promotion JSON with message
	 * 7.
	 */
	boolean shouldRefresh = false;

	ProductAdapter productAdapter = null;

	LinearLayout categoryLayout = null;

	/**
	 * Tab categories in display order. Only the first tab built gets the highlighted background.
	 */
	List categoryList = new ArrayList();

	/**
	 * Shops keyed by their index in "shoplist". When this map is empty, the shop button shows a
	 * toast instead of the dialog.
	 */
	public HashMap shopInfos = new HashMap();

	/**
	 * Tab background ImageViews, in the order buildCategoryTabs created them.
	 */
	List categoryViews = new ArrayList();

	Handler handler = new CrazyShoppingHandler(this);

	public static int getListPosition() {
		return listPosition;
	}

	public static void setListPosition(int listPosition) {
		CrazyShoppingPromotionActivity.listPosition = listPosition;
	}

	public static void start2(Context context) {

		context.startActivity(new Intent(context, CrazyShoppingPromotionActivity.class));

	}

	// 重新创建缓存文件并写入内容
	static void saveToFile(String content) {
		// Deletes any file at AppConfig.imageCacheDir and creates it again, so FileUtil.writeFile
		// writes into an empty file. If creation fails, the error is only printed and the write is
		// still attempted.
		File file = new File(AppConfig.imageCacheDir);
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
		FileUtil.writeFile(AppConfig.imageCacheDir, content);
	}

	public static int getTotalCount() {
		return totalCount;
	}

	public static void setTotalCount(int totalCount) {
		CrazyShoppingPromotionActivity.totalCount = totalCount;
	}

	public static HashMap getProductItems() {
		return productItems;
	}

	static void enableRefresh(CrazyShoppingPromotionActivity activity) {
		activity.shouldRefresh = true;
	}

	/**
	 * Builds a new list, ["id", "endtime"], on every call.
	 */
	static ArrayList getPromotionKeys() {
		ArrayList keys = new ArrayList();
		keys.add("id");
		keys.add("endtime");
		return keys;
	}

	// 解析促销信息：店铺列表、海报列表和分类
	static void parsePromotion(CrazyShoppingPromotionActivity activity) {
		// promotionInfo is replaced with an empty Promotion before anything is parsed, so it is
		// never left null, even when promotionJson is empty or invalid.
		promotionInfo = new Promotion();
		try {
			// An empty string returns here, which skips the adapter and message 3 at the end. A
			// JSONException, by contrast, skips the rest of the parsing but still reaches both.
			if (activity.promotionJson.equals("")) {
				return;
			}
			JSONObject promotionObject = new JSONObject(activity.promotionJson);
			promotionInfo.setPosterId(promotionObject.getString("id"));
			promotionInfo.setSubtitle(promotionObject.getString("name"));
			promotionInfo.setStartDate(promotionObject.getString("starttime"));
			promotionInfo.setEndDate(promotionObject.getString("endtime"));
			promotionInfo.setTitle(promotionObject.getString("no"));
			promotionInfo.setComplaintTel(promotionObject.getString("complaintTel"));
			promotionInfo.setLocalState(promotionObject.getString("localstate"));
			// Message 6 carries the raw end time string to the handler.
			Message endTimeMsg = Message.obtain();
			endTimeMsg.obj = promotionObject.getString("endtime");
			endTimeMsg.what = 6;
			activity.handler.sendMessage(endTimeMsg);
			if (activity.shouldRefresh) {
				Message refreshMsg = Message.obtain();
				refreshMsg.obj = activity.promotionJson;
				refreshMsg.what = 7;
				activity.handler.sendMessage(refreshMsg);
			}
			if (activity.needsThread) {
				new Thread(new PromotionLoadTask(activity)).start();
			}
			// Each shop is stored under its array index and read from the keys "name", "adress"
			// and "tel". A missing key throws and ends all later parsing, including the posters
			// and tabs.
			JSONArray shopArray = promotionObject.getJSONArray("shoplist");
			int shopCount = shopArray.length();
			for (int j = 0; j < shopCount; j++) {
				Shop shop = new Shop();
				shop.setName(shopArray.getJSONObject(j).getString("name"));
				shop.setAddress(shopArray.getJSONObject(j).getString("adress"));
				shop.setPhone(shopArray.getJSONObject(j).getString("tel"));
				activity.shopInfos.put(j, shop);
			}
			JSONArray posterArray = promotionObject.getJSONArray("list");
			int posterCount = posterArray.length();
			// Posters go into the static listItems under keys 0 to n-1. That map is cleared only
			// in onCreate.
			for (int i = 0; i < posterCount; i++) {
				ActivityItem poster = new ActivityItem();
				poster.setId(posterArray.getJSONObject(i).getInt("id"));
				poster.setTitle(posterArray.getJSONObject(i).getString("title"));
				// Each URL is the image server prefix followed by the relative path.
				poster.setImgUrl(String.valueOf(Decoder.getInstance().decode(AppConfig.endpointI))
						+ posterArray.getJSONObject(i).getString("imgurl"));
				poster.setImg2Url(String.valueOf(Decoder.getInstance().decode(AppConfig.endpointI))
						+ posterArray.getJSONObject(i).getString("img2url"));
				poster.setDetail(posterArray.getJSONObject(i).getString("detail"));
				poster.setStartTime(posterArray.getJSONObject(i).getString("starttime"));
				poster.setEndTime(posterArray.getJSONObject(i).getString("endtime"));
				listItems.put(i, poster);
			}
			// With no posters, the empty layout replaces the grid and no promotion tab is added.
			// Otherwise the promotion tab with id 0 is put first.
			if (listItems.isEmpty()) {
				activity.headerCount = 0;
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.gridContainer.setVisibility(View.GONE);
			} else {
				activity.headerCount = 1;
				Category category = new Category();
				category.setId(0);
				category.setLabel("促销活动");
				activity.categoryList.add(category);
			}
			JSONArray typeArray = promotionObject.getJSONArray("typelist");
			// With no leading tab, each type is copied at its own index, starting from 0.
			if (activity.headerCount == 0) {
				int typeCount = typeArray.length();
				for (int z = activity.headerCount; z < typeCount; z++) {
					Category category = new Category();
					category.setId(typeArray.getJSONObject(z).getInt("id"));
					category.setLabel(typeArray.getJSONObject(z).getString("name"));
					activity.categoryList.add(category);
				}
				activity.buildCategoryTabs();
			}
			// The loop runs z from 1 to the typelist length and reads element z-1, so the types
			// follow the promotion tab. For example, three types give tab 0 for the promotion and
			// tabs 1 to 3 for the types.
			if (activity.headerCount == 1) {
				int typeCount = typeArray.length() + 1;
				for (int z = activity.headerCount; z < typeCount; z++) {
					Category category = new Category();
					category.setId(typeArray.getJSONObject(z - 1).getInt("id"));
					category.setLabel(typeArray.getJSONObject(z - 1).getString("name"));
					activity.categoryList.add(category);
				}
				activity.buildCategoryTabs();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Wraps the static listItems, so poster positions in the list match the map keys.
		activity.promotionListView.setAdapter(new ActivityAdapter(activity, activity, listItems));
		activity.handler.sendEmptyMessage(3);
	}

	/**
	 * Each tab is a RelativeLayout holding a background ImageView and a label TextView, appended
	 * to activity_columns. The view ids are the category id plus 100 for the image and plus 101
	 * for the label. It needs categoryList filled and screenWidth and screenHeight set, and it
	 * adds views without removing earlier ones.
	 */
	final void buildCategoryTabs() {
		leftArrow.setVisibility(View.VISIBLE);
		rightArrow.setVisibility(View.VISIBLE);
		LinearLayout tablayout = (LinearLayout) findViewById(R.id.activity_columns);
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		int count = categoryList.size();
		RelativeLayout rLayout = null;
		for (int i = 0; i < count; i++) {
			rLayout = new RelativeLayout(this);
			rLayout.setPadding(2, 2, 2, 2);
			ImageView imageview = new ImageView(this);
			imageview.setId(((Category) categoryList.get(i)).getId() + 100);
			if (i == 0) {
				imageview.setBackgroundResource(R.drawable.top_btn_yellow);
			}
			imageview.setOnClickListener(new CategoryTabClickListener(this, imageview));
			TextView menuText = new TextView(this);
			menuText.setText(((Category) categoryList.get(i)).getLabel());
			menuText.setTextColor(Color.BLACK);
			// Padding scales with the screen width. For a width of 800, the horizontal padding is
			// 800*8*3/2/800 = 12 px and the vertical padding is 9 px. The minimum height below
			// works out to 66 px.
			int paddingLeft_Right = screenWidth * 8 * 3 / 2 / 800;
			int paddingTop_Bottom = screenWidth * 6 * 3 / 2 / 800;
			menuText.setPadding(paddingLeft_Right, paddingTop_Bottom, paddingLeft_Right, paddingTop_Bottom);
			int tabTextDp = FileUtil.getTabTextSize(screenHeight, screenWidth);
			menuText.setTextSize(tabTextDp);
			menuText.setGravity(Gravity.CENTER_VERTICAL);
			menuText.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
			menuText.setId(((Category) categoryList.get(i)).getId() + 101);
			categoryViews.add(imageview);
			int textWidth = menuText.getHeight() * screenWidth * 3 / 2 / 800;
			imageview.setMinimumWidth(textWidth + 10);
			imageview.setMinimumHeight(screenWidth * 44 * 3 / 2 / 800);
			RelativeLayout.LayoutParams wrapParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rLayout.addView(imageview, wrapParam);
			rLayout.addView(menuText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			tablayout.addView(rLayout, relativeLayoutParams);
		}
	}

	// 解析商品列表并刷新表格
	static void parseProductList(CrazyShoppingPromotionActivity activity) {
		// The static map is emptied before every parse, so the grid holds only the newest page. On
		// an empty productListJson the map stays empty and the grid is left as it was.
		if (!productItems.isEmpty()) {
			productItems.clear();
		}
		try {
			if (activity.productListJson.equals("")) {
				return;
			}
			JSONObject productObject = new JSONObject(activity.productListJson);
			JSONArray productArray = productObject.getJSONArray("list");
			totalCount = productObject.getInt("total");
			int productCount = productArray.length();
			for (int i = 0; i < productCount; i++) {
				Product product = new Product();
				product.setProductId(productArray.getJSONObject(i).getInt("productid"));
				product.setPrice(productArray.getJSONObject(i).getString("price"));
				product.setEndTime(productArray.getJSONObject(i).getString("endtime"));
				product.setShops(productArray.getJSONObject(i).getString("shops"));
				product.setPrice2(productArray.getJSONObject(i).getString("price2"));
				product.setStartTime(productArray.getJSONObject(i).getString("starttime"));
				product.setProductName(productArray.getJSONObject(i).getString("productname"));
				product.setImgUrl(productArray.getJSONObject(i).getString("imgurl"));
				product.setImg2Url(productArray.getJSONObject(i).getString("img2url"));
				product.setPriceUnit(productArray.getJSONObject(i).getString("priceunit"));
				product.setProductUnit(productArray.getJSONObject(i).getString("productunit"));
				product.setDescription(productArray.getJSONObject(i).getString("description"));
				productItems.put(i, product);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HashMap items = productItems;
		// A new adapter is made on every parse, with the activity as the click listener. The grid
		// is then shown even when the list came back empty.
		activity.productAdapter = new ProductAdapter(activity, activity);
		activity.productGridView.setAdapter(activity.productAdapter);
		activity.productGridView.setOnItemClickListener(activity);
		activity.productAdapter.notifyDataSetChanged();
		activity.emptyLayout.setVisibility(View.GONE);
		activity.gridContainer.setVisibility(View.VISIBLE);
		// pageCount is the ceiling of total divided by the number of items on this page. For
		// example, a total of 25 with 10 items gives 25 % 10 = 5 > 0, so 25/10 + 1 = 3 pages. It
		// stays 0 when no products were parsed, which avoids dividing by zero.
		int pageCount = 0;
		if (!productItems.isEmpty()) {
			pageCount = totalCount % productItems.size() > 0 ? totalCount / productItems.size() + 1
					: totalCount / productItems.size();
		}
		activity.productGridView.setOnScrollListener(new InfiniteScrollListener(activity, pageCount));
		activity.handler.sendEmptyMessage(3);
	}

	/**
	 * Needs loadingDialog, which onCreate creates. The content view and window animation are set
	 * again on each call.
	 */
	protected final Dialog showLoading() {
		loadingDialog.setContentView(R.layout.dialogstyle);
		Window win = loadingDialog.getWindow();
		win.setWindowAnimations(R.style.dialogWindowAnim);
		loadingDialog.show();
		return loadingDialog;
	}

	/**
	 * Does nothing if onCreate has not created the dialog yet.
	 */
	protected final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		Dialog shopDialog;
		// The back button finishes the activity. The shop button opens ShopListDialog only when
		// shopInfos has entries. Favorites uses the slide animation on SDK versions above 5.
		// Clicks from supermarketPosters fall through to the default case and do nothing.
		switch (v.getId()) {
		case R.id.crazyshopping_back_button:
			finish();
			return;
		case R.id.suitableoutlet_ib:
			shopDialog = new ShopListDialog(this, shopInfos);
			if (shopInfos.isEmpty() == false) {
				shopDialog.show();
			} else {
				Toast.makeText(this, "关于海报详细信息没有。", Toast.LENGTH_LONG).show();
			}
			return;
		case R.id.feedback:
			FeedBackActivity.start(this);
			return;

		case R.id.favoritesGoods:
			MyAttentionActivity.start(this);
			if (Integer.valueOf(DeviceInfo.getSdkVersion()) > 5) {
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
			return;
		case R.id.bot_setting:
			SettingActivity.launch(this);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		

		setContentView(R.layout.crazyshoppingpromotion);

		// Both maps are static, so data from an earlier instance of this screen is still there
		// until cleared here.
		if (!productItems.isEmpty()) {
			productItems.clear();
		}

		if (!listItems.isEmpty()) {
			listItems.clear();
		}
		// Message 2 and CompanyInfoTask start before any view is looked up. If the executor
		// refuses the task, the error is only printed.
		handler.sendEmptyMessage(2);
		try {
			new CompanyInfoTask(this).execute();
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		}
		loadingDialog = new Dialog(this, R.style.Transparent);
		promotionListView = (ListView) findViewById(R.id.crazyshopping_ListView);
		promotionListView.setDivider(null);
		promotionListView.setOnItemClickListener(new PosterItemClickListener(
				this));
		productGridView = (GridView) findViewById(R.id.all_promotion_GridView);
		companyNameView = (TextView) findViewById(R.id.supmarketname);
		
		// The company name comes from preferences and defaults to an empty string.
		companyNameView.setText(PreferenceStore.getInstance(
				ZalnoMexApplication.getInstance()).getString("companyName", ""));
		feedbackButton = (ImageButton) findViewById(R.id.feedback);
		feedbackButton.setOnClickListener(this);
		
		menuButton = (ImageButton) findViewById(R.id.supermarketPosters);
		menuButton.setBackgroundResource(R.drawable.crazyshop_selector);
		menuButton.setOnClickListener(this);
		attentionButton = (ImageButton) findViewById(R.id.favoritesGoods);
		attentionButton.setOnClickListener(this);
		settingButton = (ImageButton) findViewById(R.id.bot_setting);
		settingButton.setOnClickListener(this);
		emptyLayout = (RelativeLayout) findViewById(R.id.crazyshopping_rl);
		gridContainer = (RelativeLayout) findViewById(R.id.all_promotion_rl);
		backButton = (ImageButton) findViewById(R.id.crazyshopping_back_button);
		backButton.setOnClickListener(this);
		detailButton = (ImageButton) findViewById(R.id.suitableoutlet_ib);
		detailButton.setOnClickListener(this);
		leftArrow = (ImageView) findViewById(R.id.top_btn_yellow_iv_left);
		rightArrow = (ImageView) findViewById(R.id.top_btn_yellow_iv_right);

		categoryLayout = (LinearLayout) findViewById(R.id.moreLayout);
		screenWidth = DeviceInfo.getScreenWidth(this);
		screenHeight = DeviceInfo.getScreenHeight(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedPosition = position;
		// Skipped in test mode. The string passed includes the company id at the current index,
		// the promotion title and the product id.
		if (!ZalnoMexApplication.getTestMode()) {
			com.a.a.a.a(this,
					"product_click_info", "companyId:"
							+ ZalnoMexApplication.getIdList()[ZalnoMexApplication
									.getCurrentIndex()] + "/poster:"
							+ promotionInfo.getTitle() + "/productId:"
							+ ((Product) productItems.get(position)).getProductId());
		}
		GoodsDetailActivity.start(this);
	}

	/**
	 * Back finishes the screen. The method returns false for every key, including back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!ZalnoMexApplication.getTestMode()) {
			com.a.a.a.a(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!ZalnoMexApplication.getTestMode()) {
			com.a.a.a.b(this);
		}
	}
}
