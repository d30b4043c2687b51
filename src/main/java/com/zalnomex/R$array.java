package com.zalnomex;

/**
 * Array resource ids, type byte 0x0a, entries 0 to 2 in the order listed.
 */
public final class R$array {
	public static final int items_share=0x7f0a0000;
    public static final int UMageList=0x7f0a0001;
    public static final int UMgenderList=0x7f0a0002;
}
