package com.zalnomex;

/**
 * Dimension ids, type byte 0x08. getDimensionPixelSize resolves them to pixels for the current
 * screen density, so the same id can give different numbers on different devices.
 */
public final class R$dimen {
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
