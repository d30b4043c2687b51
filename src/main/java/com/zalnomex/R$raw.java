package com.zalnomex;

/**
 * Raw resource ids, type byte 0x05. openRawResource gives an InputStream over the packaged bytes,
 * not a file path.
 */
public final class R$raw {
	/*
	 * 城市数据库
	 */
	 public static final int citydb=0x7f050000;
	 public static final int noimage=0x7f050001;
	 public static final int sharesoftware=0x7f050002;
}
