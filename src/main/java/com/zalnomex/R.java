package com.zalnomex;

public final class R {

/**
 * Animation resource ids. Each value packs package 0x7f, type 0x04 and an entry number, so left_in
 * = 0x7f040004 is entry 4. Entry numbers follow the alphabetical order of the names.
 */
public static final class anim {
    /**
     * 提示窗动画
     */
    public static final int dialog_enter_anim=0x7f040000;
    public static final int dialog_exit_anim=0x7f040001;
    
    /**淡入淡出*/
    public static final int fadein=0x7f040002;
    public static final int fadeout=0x7f040003;
    
    public static final int left_in=0x7f040004;
    public static final int left_out=0x7f040005;
	public static final int right_in=0x7f040006;
	public static final int right_out=0x7f040007;
	
}

/**
 * Array resource ids, type byte 0x0a, entries 0 to 2 in the order listed.
 */
public static final class array {
	public static final int items_share=0x7f0a0000;
    public static final int UMageList=0x7f0a0001;
    public static final int UMgenderList=0x7f0a0002;
}

/**
 * Declares no attribute ids. An instance carries no state.
 */
public static final class attr {
    public attr() {
    }
}

/**
 * Color resource ids, type byte 0x07. These are ids, not colors. Resolve them with
 * Resources.getColor before use, because passing the raw id where an ARGB int is expected draws
 * the id's bits as a color.
 */
public static final class color {
	/**透明背景*/
	public static final int transparent_background=0x7f070000;
	/**透明*/
	public static final int transparent=0x7f070001;
	
	/**灰色*/
	public static final int text_num_gray=0x7f070002;
	
	/**对话框蓝色标题*/
	public static final int dialog_title_blue=0x7f070003;
}

/**
 * Dimension ids, type byte 0x08. getDimensionPixelSize resolves them to pixels for the current
 * screen density, so the same id can give different numbers on different devices.
 */
public static final class dimen {
	/** 对话框位置  */
	public static final int dialog_left_margin=0x7f080000;
	public static final int dialog_top_margin=0x7f080001;
	public static final int dialog_right_margin=0x7f080002;
	public static final int dialog_bottom_margin=0x7f080003;
	 
	public static final int dialog_btn_close_right_margin=0x7f080004;
	public static final int dialog_btn_close_top_margin=0x7f080005;
	public static final int dialog_title_logo_left_margin=0x7f080006;
	public static final int dialog_title_height=0x7f080007;
	/**字体大小*/
	public static final int Text_size=0x7f080008;
}

/**
 * Drawable ids, type byte 0x02. Entry numbers follow alphabetical name order, not the order
 * written here: about_icon 0x00, account_more_item_background 0x01, activitydefault 0x02 (listed
 * much further down). Every constant here is a compile-time constant that gets inlined into
 * callers, so a changed value only takes effect after the callers are recompiled.
 */
public static final class drawable {

    public static final int about_icon=0x7f020000;
    public static final int account_more_item_background=0x7f020001;

    public static final int icon=0x7f02004e;
    
    public static final int title_logo=0x7f02007c;
    public static final int background=0x7f020012;
    
    public static final int detail_shadow=0x7f020041;
    public static final int detail_light=0x7f020040;
                 
    /**底部bar*/
    public static final int bot_bar=0x7f02001b;
    
    /**底部menu*/
    public static final int bot_tap=0x7f020028;
    /**
     * The normal and pressed images of each pair sit on adjacent entries, e.g. 0x2d and 0x2e.
     */
    public static final int bot_tap_mid_normal=0x7f02002d;
    public static final int bot_tap_mid_pressed=0x7f02002e;
    
    public static final int bot_tap_right_normal=0x7f02002f;
    public static final int bot_tap_right_pressed=0x7f020030;
    
    public static final int bot_tap_left_normal=0x7f020029;
    public static final int bot_tap_left_pressed=0x7f02002a;

	
	/**
	 * The name has a double underscore, and every reference must spell it exactly that way.
	 */
	public static final int bot_tap_mid__selector=0x7f02002c;
	public static final int bot_tap_left_selector=0x7f02002b;
	
	/**detail中的底部bar*/
                 
    public static final int detail_share_normal=0x7f020042;
	public static final int detail_share_pressed=0x7f020043;
	
	public static final int detail_favor_normal=0x7f02003d;
	public static final int detail_favor_pressed=0x7f02003e;
	
	public static final int detail_share_selector=0x7f020044;
    public static final int detail_favor_selector=0x7f02003f;
    
    public static final int del_pic=0x7f02003b;
	public static final int mail=0x7f02005d;
	public static final int qqweibo=0x7f020065;
	public static final int sinaweibo=0x7f020076;
	public static final int sms=0x7f020077;

	public static final int image_background=0x7f020058;
    public static final int loading=0x7f02005c;
    public static final int defaultloading=0x7f02003a;
	
	/**返回按钮*/
    public static final int back_normal=0x7f020010;
	public static final int back_press=0x7f020011;
	
	public static final int bot_feedback_normal=0x7f02001d;
    public static final int bot_feedback_pressed=0x7f02001e;
	
    public static final int bot_offdown_normal=0x7f020021;
    public static final int bot_offdown_pressed=0x7f020022;
    
    public static final int bot_setting_normal=0x7f020026;
    public static final int bot_setting_press=0x7f020027;
    public static final int bot_setting_button_selector=0x7f020025;
    
    public static final int score_sub_normal=0x7f02006a;
    public static final int score_sub_press=0x7f02006b;
    
    public static final int switchcity_name_image=0x7f02007a;
    /**切换城市搜索框*/
    public static final int switchcity_search_background=0x7f02007b;
    
    
    /**search*/
    public static final int search_box=0x7f02006d;
    public static final int search_box_focused=0x7f02006e;
    
    /**
     * The name has a double underscore and sorts before attention_normal, so it takes entry 0x0d,
     * one before it.
     */
    public static final int attention__pressed=0x7f02000d;
    public static final int attention_normal=0x7f02000e;
    public static final int close_normal=0x7f020033;
    public static final int close_press=0x7f020034;

    /** 分割线*/
    public static final int white_line=0x7f020087;
    
     /**进度条动画*/
    public static final int progress_rotate=0x7f020063;

    /**
     * arrow, arrow_down and arrow_up are consecutive entries 0x0a to 0x0c only because their names
     * sort next to each other.
     */
    public static final int arrow=0x7f02000a;
    public static final int arrow_down=0x7f02000b;
    public static final int arrow_up=0x7f02000c;
    
    
    /**搜索*/
    public static final int search=0x7f02006c;
    public static final int delword_selector=0x7f02003c;
    
    public static final int top_rocket_yellow_left=0x7f020085;
    public static final int top_rocket_yellow_right=0x7f020086;

    public static final int exchange_loading=0x7f020049;
    
	public static final int shape=0x7f020071;
    
    /**
     * selector (0x6f) is listed among the top_btn images but is numbered by its own name, apart
     * from their run 0x81 to 0x84.
     */
    public static final int top_btn_left=0x7f020081;
	public static final int top_btn_middle=0x7f020082;
	public static final int top_btn_right=0x7f020083;
	public static final int selector=0x7f02006f;
	public static final int top_btn_yellow=0x7f020084;
	
	public static final int bot_left_enable=0x7f020020;
	public static final int bot_left_disable=0x7f02001f;
	
	public static final int bot_right_enable=0x7f020024;
	public static final int bot_right_disable=0x7f020023;

    public static final int android_search_box_state=0x7f020009;
	public static final int android_home_search=0x7f020003;
	public static final int android_home_search_pressed=0x7f020004;
	
	public static final int android_home_search_voice=0x7f020005;
	public static final int android_home_search_voice_pressed=0x7f020006;
	
	public static final int android_home_search_voice_x=0x7f020007;
	public static final int android_home_search_x=0x7f020008;
	public static final int activitydefault=0x7f020002;
	public static final int bot_tap_right_selector=0x7f020031;
	public static final int shapeline=0x7f020072;
	public static final int shadow=0x7f020070;
    public static final int default_pic=0x7f020037;
    public static final int default_round=0x7f020039;
    public static final int default_pic_bak=0x7f020038;
    public static final int back_button_selector=0x7f02000f;
    public static final int top_bar=0x7f020080;
    public static final int bottom=0x7f020032;
    public static final int icon_delwords=0x7f020057;
   
    public static final int icon_1_c=0x7f02004f;
    public static final int icon_1_n=0x7f020050;
    public static final int icon_2_c=0x7f020051;
    public static final int icon_2_n=0x7f020052;
    public static final int icon_3_c=0x7f020053;
    public static final int icon_3_n=0x7f020054;
    public static final int icon_4_c=0x7f020055;
    public static final int icon_4_n=0x7f020056;
    /**搜索清空*/
    public static final int bg_delwords=0x7f020015;
    public static final int bg_delwords_nor=0x7f020016;
    public static final int bg_delwords_sel=0x7f020017;
    
    public static final int bg_btn=0x7f020013;
    public static final int bg_content=0x7f020014;
    public static final int bg_grey_white=0x7f020018;
    public static final int bg_title=0x7f020019;
    public static final int border=0x7f02001a;
    
    public static final int bot_feedback_button_selector=0x7f02001c;
    public static final int score_edit_normal=0x7f020066;
    public static final int score_edit_press=0x7f020067;
    public static final int score_edit_selector=0x7f020068;
    public static final int score_sub_button_selector=0x7f020069;
    public static final int close_selector=0x7f020035;
    public static final int crazyshop_selector=0x7f020036;
    public static final int item_image_decro=0x7f020059;
    
    public static final int list_item_bg_operate=0x7f02005a;
    public static final int list_item_bg_operate_selected=0x7f02005b;
    
    public static final int titlebar_button_normal=0x7f02007d;
    public static final int titlebar_button_pressed=0x7f02007e;
    public static final int titlebar_button_selector=0x7f02007f;
  
    public static final int dialog_bg=0x7f020045;

    public static final int noimage=0x7f02005f;
    public static final int myattent_defualt=0x7f02005e;

    public static final int switch_on=0x7f020079;
    public static final int switch_off=0x7f020078;
    
    public static final int favor_cancel=0x7f02004a;
    
    public static final int pull_to_refresh_header_background=0x7f020064;
    
    public static final int show_haibao_selecter=0x7f020075;
    public static final int show_haibao_normal=0x7f020073;
    public static final int show_haibao_press=0x7f020074;
    
    /**海报暂停按钮*/
    public static final int pause_haibao_normal=0x7f020060;
    /**海报暂停按钮*/
    public static final int pause_haibao_press=0x7f020061;
    public static final int pause_haibao_selecter=0x7f020062;
    /**海报继续*/
    public static final int goon_haibao_normal=0x7f02004b;
    public static final int goon_haibao_press=0x7f02004c;
    public static final int goon_haibao_selecter=0x7f02004d;
    
    /**海报下载按钮*/
    public static final int download_haibao_normal=0x7f020046;
    public static final int download_haibao_press=0x7f020047;
    public static final int download_haibao_selecter=0x7f020048;
	
}

/**
 * View ids, type byte 0x0b. Unlike drawables, entry numbers here do not follow name order: top is
 * 0x0000 and about is 0x0003. findViewById returns null when the id is not in the current view
 * hierarchy, so an id from another screen's layout compiles but finds nothing.
 */
public static final class id {
    public static final int ActivityDetail_superMarket_name=0x7f0b000c;
    public static final int SuperMarkets_iV_rl=0x7f0b0182;
    public static final int Tel=0x7f0b0036;
    public static final int about=0x7f0b0003;
    public static final int about_back_button=0x7f0b0001;
    public static final int about_back_tv=0x7f0b0002;
    public static final int activityDetail_back_ib=0x7f0b000a;
    public static final int activityDetail_back_tv=0x7f0b000b;
    public static final int activityDetail_bot=0x7f0b000f;
    public static final int activityDetail_bot_left_iv=0x7f0b0011;
    public static final int activityDetail_bot_right_iv=0x7f0b0012;
    public static final int activityDetail_customservice=0x7f0b000e;
    public static final int activityDetail_customservice_iv=0x7f0b000d;
    public static final int activityDetail_top=0x7f0b0009;
    public static final int activity_columns=0x7f0b0059;
    public static final int activity_columns_scrollview=0x7f0b0057;
    public static final int activity_detail_share=0x7f0b0013;
    public static final int activity_share_tV=0x7f0b0014;
    public static final int aeracountry_lv=0x7f0b016a;
    public static final int all_promotion_GridView=0x7f0b005e;
    public static final int all_promotion_grid_item_detail_light_iv=0x7f0b0017;
    public static final int all_promotion_grid_item_iv=0x7f0b0016;
    public static final int all_promotion_grid_item_tv=0x7f0b0018;
    public static final int all_promotion_rl=0x7f0b005d;
    public static final int attention_company_cancel_iv=0x7f0b001c;
    public static final int attention_companyname_iv=0x7f0b001a;
    public static final int attention_district_top=0x7f0b002a;
    public static final int attention_district_tv=0x7f0b002b;
    public static final int attention_main_companyname=0x7f0b001b;
    public static final int attention_main_listview_rl=0x7f0b001d;
    public static final int attention_main_shopname=0x7f0b001e;
    public static final int attention_market_imagebtn=0x7f0b0026;
    public static final int attention_market_switchcity_imagebtn=0x7f0b0028;
    public static final int attention_market_switchcity_tv=0x7f0b0029;
    public static final int attention_market_tv=0x7f0b0027;
    public static final int attention_shop_address=0x7f0b001f;
    public static final int attention_shop_tel=0x7f0b0020;
    public static final int attention_shopname_iv=0x7f0b0021;
    public static final int attentionshop_lv=0x7f0b002d;
    public static final int attentionsupermarket_back_button=0x7f0b0023;
    public static final int attentionsupermarket_back_tv=0x7f0b0024;
    public static final int attentionsupermarket_lv=0x7f0b002c;
    public static final int attentionsupermarket_noinfo_tv=0x7f0b002e;
    public static final int attentionsupermarket_top=0x7f0b0022;
    public static final int attentionsupermarket_tv=0x7f0b0025;
    public static final int back_ib=0x7f0b0030;
    public static final int back_tv=0x7f0b0031;
    public static final int bot=0x7f0b0035;
    public static final int bot_left_iv=0x7f0b0075;
    public static final int bot_right_iv=0x7f0b0076;
    public static final int bot_setting=0x7f0b0053;
    public static final int bot_tap_left=0x7f0b004e;
    public static final int bot_tap_mid=0x7f0b004f;
    public static final int bot_tap_right=0x7f0b0050;
    public static final int btnAdd=0x7f0b017a;
    public static final int btnAddWithPic=0x7f0b017b;
    public static final int btnClose=0x7f0b0145;
    public static final int btnSend=0x7f0b0146;
    public static final int cancelsend4weibo=0x7f0b0107;
    public static final int chaoshi_jijia=0x7f0b0143;
    public static final int chooseSuperMarket_tv=0x7f0b003e;
    public static final int cityname_lv=0x7f0b0168;
    public static final int clear_button=0x7f0b0142;
    public static final int coin2coupons_tv=0x7f0b0032;
    public static final int coin_record_tv_button=0x7f0b003d;
    public static final int coin_textView=0x7f0b00bb;
    public static final int coupons_rg=0x7f0b0040;
    public static final int crazyshopping_ListView=0x7f0b005c;
    public static final int crazyshopping_back_button=0x7f0b0048;
    public static final int crazyshopping_back_tv=0x7f0b0049;
    public static final int crazyshopping_limit_date_LL=0x7f0b005a;
    public static final int crazyshopping_listview=0x7f0b0063;
    public static final int crazyshopping_ll=0x7f0b0061;
    public static final int crazyshopping_rl=0x7f0b005b;
    public static final int currentCity=0x7f0b0160;
    public static final int current_coin=0x7f0b003c;
    public static final int current_coin_tv=0x7f0b003b;
    public static final int customservice=0x7f0b0073;
    public static final int customservice_iv=0x7f0b0072;
    public static final int defaultAll=0x7f0b015e;
    public static final int defaultSound=0x7f0b015c;
    public static final int defaultVibrate=0x7f0b015d;
    public static final int detail_favor=0x7f0b0078;
    public static final int detail_share=0x7f0b0077;
    public static final int down_imagebtn=0x7f0b00c9;
    public static final int download=0x7f0b00bc;
    public static final int edit_ib=0x7f0b0111;
    public static final int edit_iv_button=0x7f0b0039;
    public static final int edit_tv=0x7f0b0112;
    public static final int edit_tv_button=0x7f0b003a;
    public static final int etEdit=0x7f0b014e;
    public static final int exchange_records_iv=0x7f0b0033;
    public static final int exchange_records_tv=0x7f0b0034;
    public static final int favor_cancel=0x7f0b00d9;
    public static final int favorite_tV=0x7f0b007a;
    public static final int favoritesGoods=0x7f0b0052;
    public static final int feedback=0x7f0b004d;
    public static final int feedback_back_button=0x7f0b0065;
    public static final int feedback_back_tv=0x7f0b0066;
    public static final int feedback_connect_et=0x7f0b006a;
    public static final int feedback_et=0x7f0b0069;
    public static final int fiveRMB_rB=0x7f0b0041;
    public static final int flPic=0x7f0b014b;
    public static final int gallery4activitydetail=0x7f0b0010;
    public static final int gallery4goodsdetail=0x7f0b0074;
    public static final int gallery_demo=0x7f0b0080;
    public static final int gallerycolumn_iv=0x7f0b006e;
    public static final int gallerycolumn_tv=0x7f0b006f;
    public static final int go_on_imagebtn=0x7f0b00cb;
    public static final int goods_brands=0x7f0b00d6;
    public static final int goods_iV=0x7f0b00d4;
    public static final int goods_iV_rl=0x7f0b00d3;
    public static final int goods_image_arrow=0x7f0b00dc;
    public static final int goods_name_tv=0x7f0b00d5;
    public static final int goods_sales_promotion_supermarket=0x7f0b00da;
    public static final int goods_sales_promotion_supermarket_name=0x7f0b00db;
    public static final int goods_units=0x7f0b00d8;
    public static final int goods_units_price=0x7f0b00d7;
    public static final int goodsdetail_gallery_items_scrollview=0x7f0b0070;
    public static final int gps_city_name_tv=0x7f0b0166;
    public static final int gps_iv=0x7f0b0165;
    public static final int gps_rl=0x7f0b0164;
    public static final int gps_rl_aeracountry=0x7f0b0169;
    public static final int gps_rl_select=0x7f0b016b;
    public static final int haibao_icon=0x7f0b00c4;
    public static final int haibao_rl=0x7f0b00c3;
    public static final int haibao_size_tv=0x7f0b00c5;
    public static final int haibaodmImage=0x7f0b009d;
    public static final int haibaodm_attention_market=0x7f0b008b;
    public static final int haibaodm_attention_textView=0x7f0b008c;
    public static final int haibaodm_bottom=0x7f0b008d;
    /**
     * Channel, image and text ids come in consecutive triples: channel1 0x8e, imageView1 0x8f,
     * textView1 0x90, then channel2 starts at 0x91.
     */
    public static final int haibaodm_channel1=0x7f0b008e;
    public static final int haibaodm_channel2=0x7f0b0091;
    public static final int haibaodm_channel3=0x7f0b0094;
    public static final int haibaodm_channel4=0x7f0b0097;
    public static final int haibaodm_imageView1=0x7f0b008f;
    public static final int haibaodm_imageView2=0x7f0b0092;
    public static final int haibaodm_imageView3=0x7f0b0095;
    public static final int haibaodm_imageView4=0x7f0b0098;
    public static final int haibaodm_main_cityname=0x7f0b0089;
    public static final int haibaodm_point=0x7f0b0088;
    public static final int haibaodm_sharefriends=0x7f0b0086;
    public static final int haibaodm_sharefriends_textView=0x7f0b0087;
    public static final int haibaodm_superMarket_dmdownload_ListView=0x7f0b009a;
    public static final int haibaodm_textView1=0x7f0b0090;
    public static final int haibaodm_textView2=0x7f0b0093;
    public static final int haibaodm_textView3=0x7f0b0096;
    public static final int haibaodm_textView4=0x7f0b0099;
    public static final int haibaodm_tishi_Info=0x7f0b009b;
    public static final int haibaodm_top=0x7f0b0085;
    public static final int haibaodmbrower_back_ib=0x7f0b007c;
    public static final int haibaodmbrower_back_tv=0x7f0b007d;
    public static final int haibaodmbrower_bot=0x7f0b007f;
    public static final int haibaodmbrower_bot_left_iv=0x7f0b0081;
    public static final int haibaodmbrower_bot_right_iv=0x7f0b0084;
    public static final int haibaodmbrower_superMarket_name=0x7f0b007e;
    public static final int haibaodmbrower_top=0x7f0b007b;
    public static final int haibaoshow_item_rl=0x7f0b009c;
    public static final int haibaoshow_textView=0x7f0b0083;
    public static final int head_arrowImageView=0x7f0b009f;
    public static final int head_contentLayout=0x7f0b009e;
    public static final int head_lastUpdatedTextView=0x7f0b00a2;
    public static final int head_progressBar=0x7f0b00a0;
    public static final int head_tipsTextView=0x7f0b00a1;
    public static final int history_search_goods_lv=0x7f0b011d;
    public static final int hot_city_name_iv=0x7f0b0167;
    public static final int ib_search=0x7f0b0163;
    public static final int ib_search_goods=0x7f0b011a;
    public static final int ib_voice=0x7f0b0118;
    public static final int image=0x7f0b0047;
    public static final int imageView1=0x7f0b0004;
    public static final int img_activity_default=0x7f0b0062;
    public static final int img_default=0x7f0b00bf;
    public static final int item=0x7f0b00a3;
    public static final int ivDelPic=0x7f0b014d;
    public static final int ivImage=0x7f0b014c;
    public static final int jingxuan_goods_noinfo_tv=0x7f0b00b6;
    /**
     * The name has a double underscore, and references must match it exactly.
     */
    public static final int jingxuangoods__back_button=0x7f0b00a5;
    public static final int jingxuangoods_back_tv=0x7f0b00a6;
    public static final int jingxuangoods_bottom=0x7f0b00a8;
    /**
     * Same triple pattern: channel1 0xa9, imageView1 0xaa, textView1 0xab, then channel2 0xac.
     */
    public static final int jingxuangoods_channel1=0x7f0b00a9;
    public static final int jingxuangoods_channel2=0x7f0b00ac;
    public static final int jingxuangoods_channel3=0x7f0b00af;
    public static final int jingxuangoods_channel4=0x7f0b00b2;
    public static final int jingxuangoods_goods_lv=0x7f0b00b5;
    public static final int jingxuangoods_goods_tv=0x7f0b00a7;
    public static final int jingxuangoods_imageView1=0x7f0b00aa;
    public static final int jingxuangoods_imageView2=0x7f0b00ad;
    public static final int jingxuangoods_imageView3=0x7f0b00b0;
    public static final int jingxuangoods_imageView4=0x7f0b00b3;
    public static final int jingxuangoods_textView1=0x7f0b00ab;
    public static final int jingxuangoods_textView2=0x7f0b00ae;
    public static final int jingxuangoods_textView3=0x7f0b00b1;
    public static final int jingxuangoods_textView4=0x7f0b00b4;
    public static final int jingxuangoods_top=0x7f0b00a4;
    public static final int llImage=0x7f0b0147;
    public static final int ll_text_limit_unit=0x7f0b0149;
    public static final int main_cityname=0x7f0b00b9;
    public static final int main_grid_item_iv=0x7f0b00c0;
    public static final int main_grid_item_iv_light=0x7f0b00c1;
    public static final int main_grid_item_shadow_iv=0x7f0b00c2;
    public static final int main_grid_rl=0x7f0b0015;
    public static final int main_listview_rl=0x7f0b0019;
    public static final int main_shopname=0x7f0b00c6;
    public static final int moreLayout=0x7f0b005f;
    public static final int more_bottom=0x7f0b0135;
    /**
     * Triples again, starting at 0x136 and stepping by 3 per channel up to channel4 at 0x13f.
     */
    public static final int more_channel1=0x7f0b0136;
    public static final int more_channel2=0x7f0b0139;
    public static final int more_channel3=0x7f0b013c;
    public static final int more_channel4=0x7f0b013f;
    public static final int more_imageView1=0x7f0b0137;
    public static final int more_imageView2=0x7f0b013a;
    public static final int more_imageView3=0x7f0b013d;
    public static final int more_imageView4=0x7f0b0140;
    public static final int more_textView1=0x7f0b0138;
    public static final int more_textView2=0x7f0b013b;
    public static final int more_textView3=0x7f0b013e;
    public static final int more_textView4=0x7f0b0141;
    public static final int myPhone_num_content=0x7f0b0110;
    public static final int myattention_back_button=0x7f0b00cf;
    public static final int myattention_back_ib=0x7f0b00de;
    public static final int myattention_back_tv=0x7f0b00df;
    public static final int myattention_bot=0x7f0b00e1;
    public static final int myattention_bot_left_iv=0x7f0b00e3;
    /**
     * The entry number 0x82 lies between haibaodmbrower ids 0x81 and 0x83. Ids are not grouped by
     * name prefix, so do not rely on ranges.
     */
    public static final int myattention_bot_right_iv=0x7f0b0082;
    public static final int myattention_gallery4goodsdetail=0x7f0b00e2;
    public static final int myattention_main_listview_rl=0x7f0b00e5;
    public static final int myattention_main_shopname=0x7f0b00e6;
    public static final int myattention_market_imagebtn=0x7f0b00ec;
    public static final int myattention_market_switchcity_imagebtn=0x7f0b00ee;
    public static final int myattention_market_switchcity_tv=0x7f0b00ef;
    public static final int myattention_market_tv=0x7f0b00ed;
    public static final int myattention_number=0x7f0b00e4;
    public static final int myattention_shopname_iv=0x7f0b00e7;
    public static final int myattention_superMarket_name=0x7f0b00e0;
    public static final int myattention_top=0x7f0b00dd;
    public static final int myattentiongoods_lv=0x7f0b00d1;
    public static final int myattentiongoods_noinfo_tv=0x7f0b00d2;
    public static final int myattentiongoods_tv=0x7f0b00d0;
    public static final int myattentionshop_lv=0x7f0b00f0;
    public static final int myattentionsupermarket_back_button=0x7f0b00e9;
    public static final int myattentionsupermarket_back_tv=0x7f0b00ea;
    public static final int myattentionsupermarket_noinfo_tv=0x7f0b00f1;
    public static final int myattentionsupermarket_top=0x7f0b00e8;
    public static final int myattentionsupermarket_tv=0x7f0b00eb;
    public static final int myimageView=0x7f0b00f2;
    public static final int myinfo_=0x7f0b00f5;
    public static final int myinfo_back_button=0x7f0b00f3;
    public static final int myinfo_back_tv=0x7f0b00f4;
    public static final int myinfo_currentscore=0x7f0b00ff;
    public static final int myinfo_edit_ib=0x7f0b00f9;
    public static final int myinfo_edit_tw=0x7f0b00fa;
    public static final int myinfo_edit_tw_2=0x7f0b00fe;
    public static final int myinfo_nicheng=0x7f0b00f7;
    public static final int myinfo_nicheng0=0x7f0b0102;
    public static final int myinfo_niming=0x7f0b00f8;
    public static final int myinfo_phonenumber=0x7f0b00fc;
    public static final int myinfo_phonenumber_eidt_ib=0x7f0b00fd;
    public static final int myphonenum=0x7f0b010f;
    public static final int nowSub=0x7f0b0046;
    public static final int nowSub_ib=0x7f0b0045;
    public static final int pause_imagebtn=0x7f0b00ca;
    public static final int point=0x7f0b008a;
    public static final int posterTheme=0x7f0b0150;
    public static final int posterTheme_content=0x7f0b0154;
    public static final int posterTheme_rl=0x7f0b014f;
    public static final int poster_dangqibianhao=0x7f0b0151;
    public static final int poster_dangqibiaohao_content=0x7f0b0153;
    public static final int poster_mendian=0x7f0b0156;
    public static final int poster_startendTime=0x7f0b0155;
    public static final int poster_time=0x7f0b0152;
    public static final int postertitle=0x7f0b00c7;
    public static final int progress=0x7f0b0064;
    public static final int progressBar1=0x7f0b0060;
    public static final int progressBar4Show=0x7f0b00cd;
    public static final int progressbar=0x7f0b0104;
    public static final int recommand_above_goodfriend_ib=0x7f0b010b;
    public static final int recommend=0x7f0b00b7;
    public static final int recommend_textView=0x7f0b00b8;
    public static final int recommendfriends_back_button=0x7f0b0108;
    public static final int recommendfriends_back_tv=0x7f0b0109;
    public static final int recommendfriends_info_1=0x7f0b010c;
    public static final int recommendfriends_info_2=0x7f0b010d;
    public static final int recommendfriends_phonenum=0x7f0b010e;
    public static final int recommendfriends_tv=0x7f0b010a;
    public static final int register_myinfo=0x7f0b0103;
    public static final int rlTitle=0x7f0b0144;
    public static final int rlTotal=0x7f0b0148;
    public static final int scrollView1=0x7f0b0068;
    /**
     * The same name exists in other classes with other values: drawable search 0x7f02006c, layout
     * search 0x7f030025, string search 0x7f090044. All are plain ints, so mixing them up compiles
     * and then resolves to the wrong kind of resource.
     */
    public static final int search=0x7f0b00ba;
    public static final int search_back_button=0x7f0b0114;
    public static final int search_back_ib=0x7f0b0125;
    public static final int search_back_tv=0x7f0b0115;
    public static final int search_bot=0x7f0b0129;
    public static final int search_bot_left_iv=0x7f0b012b;
    public static final int search_bot_right_iv=0x7f0b012c;
    public static final int search_customservice=0x7f0b0128;
    public static final int search_customservice_iv=0x7f0b0127;
    public static final int search_detail_favor=0x7f0b012e;
    public static final int search_detail_share=0x7f0b012d;
    public static final int search_favorite_tV=0x7f0b0130;
    public static final int search_gallery4goodsdetail=0x7f0b012a;
    public static final int search_goods_et=0x7f0b0119;
    public static final int search_goods_et_rl=0x7f0b0117;
    public static final int search_goods_iV=0x7f0b011f;
    public static final int search_goods_iV_rl=0x7f0b011e;
    public static final int search_goods_lv=0x7f0b011c;
    public static final int search_goods_name_tv=0x7f0b0120;
    public static final int search_goods_sales_promotion_supermarket_name=0x7f0b0123;
    public static final int search_goods_units=0x7f0b0122;
    public static final int search_goods_units_price=0x7f0b0121;
    public static final int search_goodsdetail_gallery_items_scrollview=0x7f0b0124;
    public static final int search_share_tV=0x7f0b012f;
    public static final int search_superMarket_name=0x7f0b0126;
    public static final int search_top=0x7f0b0113;
    public static final int see_imagebtn=0x7f0b00cc;
    public static final int select_aeracountry_lv=0x7f0b016e;
    public static final int select_city_name_iv=0x7f0b016c;
    public static final int select_textview=0x7f0b016f;
    public static final int selectareacountry=0x7f0b016d;
    public static final int send=0x7f0b0067;
    public static final int send4weibo=0x7f0b0106;
    public static final int setting_back_button=0x7f0b0131;
    public static final int setting_back_tv=0x7f0b0132;
    public static final int setting_listview_item_tv=0x7f0b002f;
    public static final int setting_lv=0x7f0b0134;
    public static final int setting_tv=0x7f0b0133;
    public static final int share_tV=0x7f0b0079;
    public static final int show_goods_rl_select=0x7f0b011b;
    public static final int show_progress_result=0x7f0b00ce;
    public static final int show_search_name=0x7f0b0116;
    public static final int show_user_info=0x7f0b00f6;
    public static final int showdialog_close_btn=0x7f0b0158;
    public static final int showdialog_listview_item_tv_address=0x7f0b015b;
    public static final int showdialog_listview_item_tv_name=0x7f0b0159;
    public static final int showdialog_listview_item_tv_tel=0x7f0b015a;
    public static final int showdialog_lv=0x7f0b0157;
    public static final int spinner=0x7f0b003f;
    public static final int suitableoutlet_ib=0x7f0b004b;
    public static final int suitableoutlet_textView=0x7f0b004c;
    public static final int superMarket_Logo_GridView=0x7f0b00bd;
    public static final int superMarket_name=0x7f0b0071;
    public static final int supermarketPosters=0x7f0b0051;
    public static final int supmarketname=0x7f0b004a;
    public static final int switch_city_et=0x7f0b0162;
    public static final int switch_city_et_rl=0x7f0b0161;
    public static final int switchcitypoint=0x7f0b015f;
    public static final int telephone_num=0x7f0b0037;
    public static final int telephone_num_content=0x7f0b0038;
    public static final int tenRMB_rB=0x7f0b0042;
    public static final int textView1=0x7f0b0044;
    public static final int textView2=0x7f0b0006;
    public static final int textView3=0x7f0b0007;
    public static final int textView4=0x7f0b0008;
    public static final int textView5=0x7f0b00fb;
    public static final int textView8=0x7f0b0100;
    public static final int textView9=0x7f0b0101;
    public static final int textview=0x7f0b0105;
    public static final int timedata=0x7f0b00c8;
    public static final int tishi_Info=0x7f0b00be;
    /**
     * Entry 0 of the id type.
     */
    public static final int top=0x7f0b0000;
    public static final int top_btn_background_iv=0x7f0b0055;
    public static final int top_btn_rl=0x7f0b0054;
    public static final int top_btn_yellow_iv_left=0x7f0b0056;
    public static final int top_btn_yellow_iv_right=0x7f0b0058;
    public static final int tv_text_limit=0x7f0b014a;
    public static final int twentyRMB_rB=0x7f0b0043;
    /**
     * These ids occupy consecutive entries 0x170 to 0x176. Their names are used exactly as
     * written.
     */
    public static final int umeng_analyse_app=0x7f0b0170;
    public static final int umeng_analyse_appIcon=0x7f0b0171;
    public static final int umeng_analyse_description=0x7f0b0175;
    public static final int umeng_analyse_notification=0x7f0b0173;
    public static final int umeng_analyse_progress_bar=0x7f0b0176;
    public static final int umeng_analyse_progress_text=0x7f0b0172;
    public static final int umeng_analyse_title=0x7f0b0174;
    public static final int versiong_code=0x7f0b0005;
    public static final int web=0x7f0b0177;
    public static final int webviewactivity=0x7f0b0178;
    public static final int word_count=0x7f0b006d;
    public static final int word_count_imagebtn=0x7f0b006b;
    public static final int word_count_imagebtn_1=0x7f0b006c;
    public static final int wv_oauth=0x7f0b0179;
    public static final int zixun_bot_left_iv=0x7f0b0191;
    public static final int zixun_bot_right_iv=0x7f0b0192;
    public static final int zixun_bot_rl=0x7f0b018f;
    public static final int zixun_bottom=0x7f0b017c;
    /**
     * Triples again: channel1 0x194, imageView1 0x195, textView1 0x196, then channel2 0x197.
     */
    public static final int zixun_channel1=0x7f0b0194;
    public static final int zixun_channel2=0x7f0b0197;
    public static final int zixun_channel3=0x7f0b019a;
    public static final int zixun_channel4=0x7f0b019d;
    public static final int zixun_companyshop_name=0x7f0b017e;
    public static final int zixun_content_detail=0x7f0b017f;
    public static final int zixun_gallery4messagedetail=0x7f0b0190;
    /**
     * The name has a double underscore, and references must match it exactly.
     */
    public static final int zixun_goods__back_button=0x7f0b0187;
    public static final int zixun_goods_back_tv=0x7f0b0188;
    public static final int zixun_goods_goods_tv=0x7f0b0189;
    public static final int zixun_goods_top=0x7f0b017d;
    public static final int zixun_iV=0x7f0b0183;
    public static final int zixun_imageView1=0x7f0b0195;
    public static final int zixun_imageView2=0x7f0b0198;
    public static final int zixun_imageView3=0x7f0b019b;
    public static final int zixun_imageView4=0x7f0b019e;
    public static final int zixun_image_arrow=0x7f0b0185;
    public static final int zixun_info_LinearLayout=0x7f0b018e;
    public static final int zixun_info_tv=0x7f0b018c;
    public static final int zixun_lv=0x7f0b018d;
    public static final int zixun_number=0x7f0b0193;
    public static final int zixun_share_imgebtn=0x7f0b018a;
    public static final int zixun_share_textview=0x7f0b018b;
    public static final int zixun_supermarket_description=0x7f0b0184;
    public static final int zixun_supermarket_name=0x7f0b0186;
    public static final int zixun_tel_num=0x7f0b0181;
    public static final int zixun_textView1=0x7f0b0196;
    public static final int zixun_textView2=0x7f0b0199;
    public static final int zixun_textView3=0x7f0b019c;
    public static final int zixun_textView4=0x7f0b019f;
    public static final int zixun_time_detail=0x7f0b0180;
}

/**
 * Layout ids, type byte 0x03, with entries in alphabetical name order (about 0x00,
 * activitydetailgallery 0x01). These ids go to setContentView or LayoutInflater.inflate. Passing
 * one to findViewById finds nothing.
 */
public static final class layout {
	
	/**
	 * 关于界面
	 */
 public static final int about=0x7f030000;
 
 /**活动详情的Gallery*/
 public static final int activitydetailgallery=0x7f030001;
 
 public static final int all_promotion_grid_item=0x7f030002;
 public static final int attentioncompanyname_listview_item=0x7f030003;
 
 public static final int attentionshopname_listview_item=0x7f030004;
 /**
  * 我关注的超市界面
  */
 public static final int attentionsupermarket=0x7f030005;
 public static final int city_name_listview_item=0x7f030006;
 public static final int coin2coupons=0x7f030007;
 public static final int content=0x7f030008;
 /**
  * crazyshopping
  */
 public static final int crazyshoppingpromotion=0x7f030009;
 public static final int crazyshoppingpromotion_listview=0x7f03000a;
 
 public static final int dialogstyle=0x7f03000b;
 
 public static final int feedback=0x7f03000c;
 
 public static final int gallerycolumnitems=0x7f03000d;
 /**商品详情画廊滚动界面item*/
 public static final int goodsdetail_gallery_item=0x7f03000e;
 public static final int goodsdetailgallery=0x7f03000f;
 /**
  * 展示海报详情界面
  */
 public static final int haibaodmbrower=0x7f030010;
 public static final int haibaodmdownload=0x7f030011;
 public static final int haibaoshow_item=0x7f030012;
 /**
  * 添加下拉刷新
  */
 public static final int head=0x7f030013;
 /**
  * 历史搜索纪录
  */
 public static final int history_listview_item=0x7f030014;
 
 public static final int initial=0x7f030015;
 public static final int item=0x7f030016;
 /**
  * 商品精选界面
  */
 public static final int jingxuangoods=0x7f030017;
 /**
  * The value 0x18 falls between zalnomex and main only because of name order.
  */
 public static final int leguangmain=0x7f030018;
 /**
  * GridView
  */
 public static final int main_grid_item=0x7f030019;
 public static final int main_listview_item=0x7f03001a;
 /**
  * 我关注的商品
  */
 public static final int myattentiongoods=0x7f03001b;
 public static final int myattentiongoods_lv_items=0x7f03001c;
 public static final int myattentiongoodsdetailgallery=0x7f03001d;
 public static final int myattentionshopname_listview_item=0x7f03001e;
 /**
  * 我关注的超市
  */
 public static final int myattentionsupermarketactivity=0x7f03001f;
 public static final int myimageview=0x7f030020;
 /**
  * 个人信息
  */
 public static final int myinformation=0x7f030021;
 public static final int progressbar=0x7f030022;
 
 public static final int promptactivity=0x7f030023;
 /**
  * 分享好友界面
  */
 public static final int recommendfriends=0x7f030024;
 
 /**
  * This shares its name with view id search (0x7f0b00ba), but the two values differ and cannot be
  * swapped.
  */
 public static final int search=0x7f030025;
 
 public static final int search_goods_lv_items=0x7f030026;
 
 public static final int searchgoodsdetail_gallery_item=0x7f030027;
 public static final int searchgoodsdetailgallery=0x7f030028;
 
 public static final int setting=0x7f030029;

 public static final int setting_listview_item=0x7f03002a;
 /**微博分享*/
 public static final int share_mblog_view=0x7f03002b;
 
 public static final int showdialog=0x7f03002c;
 public static final int showdialog_listview_item=0x7f03002d;

//-------顶部通知栏
 public static final int status_bar_notifications=0x7f03002e;
 public static final int switchingcity=0x7f03002f;
 
 //---------下载提示栏
 public static final int umeng_analyse_download_notification=0x7f030030;

 //----------网页
 public static final int webview=0x7f030031;
 /**
  * The view id of the same name is 0x7f0b0178. The two values are distinct and not
  * interchangeable.
  */
 public static final int webviewactivity=0x7f030032;
 //-----------微博分享
 public static final int weibo=0x7f030033;
 //----------咨询详情gallery
 public static final int zixun_detail_gallery_item=0x7f030034;
 //---------咨询小条目
 public static final int zixun_lv_items=0x7f030035;
 public static final int zixunactivity=0x7f030036;
}

/**
 * Raw resource ids, type byte 0x05. openRawResource gives an InputStream over the packaged bytes,
 * not a file path.
 */
public static final class raw {
	/*
	 * 城市数据库
	 */
	 public static final int citydb=0x7f050000;
	 public static final int noimage=0x7f050001;
	 public static final int sharesoftware=0x7f050002;
}

/**
 * String ids, type byte 0x09. Entries run in the order listed, from app_name 0x00 to
 * UMDialog_InstallAPK 0x83. getString throws Resources.NotFoundException for an id missing from
 * the resource table.
 */
public static final class string {
	public static final int app_name=0x7f090000;
	public static final int share_friend_textView=0x7f090001; 
	public static final int attention_market=0x7f090002;
	public static final int leguangsupermarket=0x7f090003;
	
	public static final int coin_textView=0x7f090004;
	public static final int supermarketPosters=0x7f090005;
	public static final int leguangselect=0x7f090006;
	
	public static final int back_tv=0x7f090007;
	public static final int coin2coupons_tv=0x7f090008;
	public static final int exchange_records_tv=0x7f090009;
	
	public static final int telephone_num_1=0x7f09000a;
	public static final int telephone_num_content=0x7f09000b;
	public static final int edit_tv=0x7f09000c;
	public static final int current_coin_tv=0x7f09000d;
	
	
	public static final int coin_record=0x7f09000e;
	public static final int chooseSuperMarket_tv=0x7f09000f;
	public static final int customservice_tv=0x7f090010;
	
	
	/**
	 * The view ids with the same names (0x7f0b0041 to 0x7f0b0043) are different values. Use these
	 * with getString or setText, and the view ids with findViewById.
	 */
	public static final int fiveRMB_rB=0x7f090011;
	public static final int tenRMB_rB=0x7f090012;
	public static final int twentyRMB_rB=0x7f090013;
	public static final int cointocoupons_methed_1=0x7f090014;
	public static final int cointocoupons_methed_2=0x7f090015;
	public static final int nowSub=0x7f090016;
	public static final int about=0x7f090017;
	public static final int versionCode=0x7f090018;
	public static final int info_about_1=0x7f090019;
	public static final int info_about_2=0x7f09001a;
	
	public static final int copyright=0x7f09001b;
	public static final int feedback=0x7f09001c;
	
	public static final int feedback_et=0x7f09001d;
	public static final int feedback_connect_et=0x7f09001e;
	public static final int cancel_1=0x7f09001f;
	
	public static final int recommendfriends_tv=0x7f090020;
	public static final int recommendfriends_info_1=0x7f090021;
	public static final int recommendfriends_info_2=0x7f090022;
	public static final int goodfriend_phoneNum=0x7f090023;
	public static final int myphone_num=0x7f090024;
	public static final int recommand_above_goodfriend=0x7f090025;
	public static final int setting_tv=0x7f090026;
	public static final int limit=0x7f090027;
	public static final int favorite=0x7f090028;
	public static final int share=0x7f090029;
	
	
	/**切换城市*/
	public static final int switchingcity=0x7f09002a;
	public static final int selectcityhint=0x7f09002b;
	public static final int airpositioning=0x7f09002c;
	public static final int gpsposition=0x7f09002d;
	public static final int hotcity=0x7f09002e;
	public static final int areacountry=0x7f09002f;
	public static final int selectareacountry=0x7f090030;
	
	public static final int myattentiongoods_tv=0x7f090031;
	public static final int goods_brands=0x7f090032;
	public static final int goods_standard=0x7f090033;
	public static final int goods_sales_promotion_supermarket=0x7f090034;
	public static final int crazyshopping=0x7f090035;
    public static final int all_promotion=0x7f090036;
	public static final int more_txt=0x7f090037;
    public static final int aboutposter_1=0x7f090038;
    public static final int aboutposter_2=0x7f090039;
    public static final int postertheme=0x7f09003a;
    public static final int posternumber=0x7f09003b;
	
	public static final int activitydate=0x7f09003c;
	public static final int suitableoutlet=0x7f09003d;
	public static final int tishinoinfo=0x7f09003e;
	public static final int noresult=0x7f09003f;
	public static final int submit=0x7f090040;
	
	public static final int searchgoods=0x7f090041;
	public static final int searchgoodshint=0x7f090042;
	public static final int nosearch=0x7f090043;
	
    public static final int search=0x7f090044;
    public static final int share_style=0x7f090045;
    public static final int shareOrTrue=0x7f090046;
    
    /**分享*/
    public static final int shareTrue=0x7f090047;
    public static final int shareCancel=0x7f090048;
    public static final int shareExceIng=0x7f090049;
    
    public static final int btnAdd=0x7f09004a;
    public static final int btnAddWithPic=0x7f09004b;
    
    public static final int ifmail=0x7f09004c;
	public static final int shareRate=0x7f09004d;
	public static final int tishi_noinfo=0x7f09004e;
	public static final int attentionsupermarket_tv=0x7f09004f;
	public static final int myattentionsupermarket_tv=0x7f090050;
	public static final int attentionsupermarket_shop_tv=0x7f090051;
	
	public static final int category_home=0x7f090052;
	public static final int category_channel=0x7f090053;
	public static final int category_search=0x7f090054;
	public static final int category_more=0x7f090055;
	
    public static final int complete=0x7f090056;
    public static final int xmlfile=0x7f090057;
	public static final int attention=0x7f090058;
    public static final int delete_all=0x7f090059;
	
    public static final int ok=0x7f09005a;
    public static final int cancel=0x7f09005b;
    public static final int send=0x7f09005c;
    public static final int close=0x7f09005d;
    public static final int share_dialog_title=0x7f09005e;
    public static final int please_login=0x7f09005f;
    public static final int send_sucess=0x7f090060;
    public static final int send_failed=0x7f090061;
    public static final int del_pic=0x7f090062;
	
    /**
     * ===================意见反馈
     *  
     */
    public static final int UMEmptyFbNotAllowed=0x7f090063;
    public static final int UMContentTooLong=0x7f090064;
    
    public static final int UMFbList_ListItem_State_ReSend=0x7f090065;
    public static final int UMFbList_ListItem_State_Sending=0x7f090066;
    public static final int UMFbList_ListItem_State_Fail=0x7f090067;
    public static final int UMFb_Atom_State_Sending=0x7f090068;
    public static final int UMFb_Atom_State_Resend=0x7f090069;
    public static final int  UMFeedbackUmengTitle=0x7f09006a;

    public static final int UMFeedbackListTitle=0x7f09006b;
    public static final int UMFeedbackConversationTitle=0x7f09006c;
    public static final int UMFeedbackTitle=0x7f09006d;
    public static final int UMFeedbackContent=0x7f09006e;
    public static final int UMFeedbackSummit=0x7f09006f;
    public static final int UMViewThread=0x7f090070;
    public static final int UMNewReplyAlertTitle=0x7f090071;
    public static final int UMDeleteThread=0x7f090072;
    public static final int UMViewFeedback=0x7f090073;
    public static final int UMDeleteFeedback=0x7f090074;
    public static final int UMResendFeedback=0x7f090075;
    public static final int UMDeleteMsg=0x7f090076;
    public static final int UMNewReplyFlick=0x7f090077;
    public static final int UMNewReplyTitle=0x7f090078;
    public static final int UMNewReplyHint=0x7f090079;
    public static final int UMBreak_Network=0x7f09007a;
    public static final int UMUpdateTitle=0x7f09007b;
    public static final int UMNewVersion=0x7f09007c;
    public static final int UMGprsCondition=0x7f09007d;
    public static final int UMUpdateNow=0x7f09007e;
    public static final int UMAppUpdate=0x7f09007f;
    public static final int UMUpdatingNow=0x7f090080;
    public static final int UMNotNow=0x7f090081;
    public static final int UMToast_IsUpdating=0x7f090082;
    public static final int UMDialog_InstallAPK=0x7f090083;
	
}

/**
 * Style ids, type byte 0x06, entries 0 to 6 in the order listed.
 */
public static final class style {
	
	public static final int Transparent=0x7f060000;
	public static final int dialogWindowAnim=0x7f060001;
	public static final int  activity_title_text=0x7f060002;
	/**首页切换按钮样式*/
	public static final int main_tab_but_linear=0x7f060003;
	/**类目图标样式*/
	public static final int  channel_type_style=0x7f060004;
	public static final int  account_more_list_text=0x7f060005;
	
	public static final int  ContentOverlay=0x7f060006;
	
}

/**
 * Attribute lists for obtainStyledAttributes. Each index constant must equal the position of its
 * attribute in the matching array.
 */
public static final class styleable {

    /**
     * This is the index of android.R.attr.galleryItemBackground within Gallery1. Pass it to
     * TypedArray.getResourceId or getDrawable after obtainStyledAttributes(Gallery1). Inserting an
     * attribute ahead of it in the array means updating this index too.
     */
    public static final int Gallery1_android_galleryItemBackground=0;
    
    /**
     * The reference is final, but its elements can still be assigned.
     */
    public static final int[] Gallery1 = {
            android.R.attr.galleryItemBackground
    };

}

}
