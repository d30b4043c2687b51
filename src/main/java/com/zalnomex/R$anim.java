package com.zalnomex;

/**
 * Animation resource ids. Each value packs package 0x7f, type 0x04 and an entry number, so left_in
 * = 0x7f040004 is entry 4. Entry numbers follow the alphabetical order of the names.
 */
public final class R$anim {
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
