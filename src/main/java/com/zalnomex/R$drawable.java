package com.zalnomex;

/**
 * Drawable ids, type byte 0x02. Entry numbers follow alphabetical name order, not the order
 * written here: about_icon 0x00, account_more_item_background 0x01, activitydefault 0x02 (listed
 * much further down). Every constant here is a compile-time constant that gets inlined into
 * callers, so a changed value only takes effect after the callers are recompiled.
 */
public final class R$drawable {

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
