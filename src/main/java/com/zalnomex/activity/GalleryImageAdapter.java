/*
 * Gallery adapter that turns a list of image file paths into image views. It decodes each file
 * through a cache of soft references, so the system can reclaim bitmaps and they are decoded again
 * when needed. A path that fails to decode is shown with "noimage.jpg" from the app data directory
 * instead.
 */
package com.zalnomex.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.zalnomex.util.AppConfig;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public final class GalleryImageAdapter extends BaseAdapter
{ 
	/**
	 * Static, so constructing a new adapter replaces the list seen by every instance.
	 */
	private static List items;

	private Context context;
	private int itemHeight;
	private int itemWidth;

	/**
	 * Maps a file path to a SoftReference holding its Bitmap; a cleared reference is treated as a
	 * miss.
	 */
	HashMap bitmapCache = new HashMap();

	public GalleryImageAdapter(Context paramContext, List paramList, int paramInt1, int paramInt2)
	{
		this.context = paramContext;
		items = paramList;
		this.itemWidth = paramInt1;
		this.itemHeight = paramInt2;
	}

 	private Bitmap loadBitmap(String paramString)
 	{
		Bitmap bitmap;
	    
	    if(this.bitmapCache.containsKey(paramString))
	    {
	    	SoftReference softReference = (SoftReference) this.bitmapCache.get(paramString);
	    	bitmap = (Bitmap) softReference.get();
	    
	    	if(bitmap != null) return bitmap;
	    }
	    
	    // decodeFile gives null for a missing or undecodable file; that null is cached too, and
	    // since its reference yields null, the next call decodes again.
	    bitmap = BitmapFactory.decodeFile(paramString);
	    this.bitmapCache.put(paramString, new SoftReference(bitmap));
	    
	    return bitmap;
  	}

  	public int getCount() {return items.size();}
  	/**
  	 * These return fixed values, so items cannot be looked up through the adapter.
  	 */
  	public Object getItem(int paramInt) {return null;}
  	public long getItemId(int paramInt) {return 0L;}
  	
  	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  	{
    	String str1 = (String)items.get(paramInt);

    	// No separator is inserted here, so appDataDir has to end with one for this path to name a
    	// file inside it.
    	String str2 = AppConfig.appDataDir+"noimage.jpg";
    	
    	MyImageView localMyImageView;
    	
    	int width = this.itemWidth;
    	int height = this.itemHeight;
    	
    	Bitmap bitmap = loadBitmap(str1);
    	
    	if(bitmap == null)
    	{
    		width = this.itemWidth;
    	    height = this.itemHeight;
    	    
    	    Bitmap bmpTmp = loadBitmap(str2);
    	    // The fallback file has to decode; its bitmap size becomes the view's size and the
    	    // view wraps its content.
    	    localMyImageView = new MyImageView(this.context, bmpTmp.getWidth(), bmpTmp.getHeight());
    	    localMyImageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
    	    localMyImageView.setImageBitmap(bmpTmp);
	    }
    	else
    	{
    	    localMyImageView = new MyImageView(this.context, bitmap.getWidth(), bitmap.getHeight());
    	    // A successfully decoded image fills the gallery cell instead of wrapping it.
    	    localMyImageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
    	    localMyImageView.setImageBitmap(bitmap);
    	}
    	
	    return localMyImageView;
  	}
}
