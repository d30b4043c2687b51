package com.zalnomex;

/**
 * Color resource ids, type byte 0x07. These are ids, not colors. Resolve them with
 * Resources.getColor before use, because passing the raw id where an ARGB int is expected draws
 * the id's bits as a color.
 */
public final class R$color {
	/**透明背景*/
	public static final int transparent_background=0x7f070000;
	/**透明*/
	public static final int transparent=0x7f070001;
	
	/**灰色*/
	public static final int text_num_gray=0x7f070002;
	
	/**对话框蓝色标题*/
	public static final int dialog_title_blue=0x7f070003;
}
