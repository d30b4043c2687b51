package com.zalnomex;

/**
 * Style ids, type byte 0x06, entries 0 to 6 in the order listed.
 */
public final class R$style {
	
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
