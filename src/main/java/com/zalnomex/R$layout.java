package com.zalnomex;

/**
 * Layout ids, type byte 0x03, with entries in alphabetical name order (about 0x00,
 * activitydetailgallery 0x01). These ids go to setContentView or LayoutInflater.inflate. Passing
 * one to findViewById finds nothing.
 */
public final class R$layout {
	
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
