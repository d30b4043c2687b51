package com.zalnomex;

/**
 * String ids, type byte 0x09. Entries run in the order listed, from app_name 0x00 to
 * UMDialog_InstallAPK 0x83. getString throws Resources.NotFoundException for an id missing from
 * the resource table.
 */
public final class R$string {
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
