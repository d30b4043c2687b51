/*
 * Caches one grid cell's photo and badge views as the cell's tag.
 */
package com.zalnomex.activity;

import android.widget.ImageView;

final class ImageHolder {
	public ImageView badge;
	public ImageView photo;
}
