package com.zalnomex;

/**
 * Attribute lists for obtainStyledAttributes. Each index constant must equal the position of its
 * attribute in the matching array.
 */
public final class R$styleable {

    /**
     * This is the index of android.R.attr.galleryItemBackground within Gallery1. Pass it to
     * TypedArray.getResourceId or getDrawable after obtainStyledAttributes(Gallery1). Inserting an
     * attribute ahead of it in the array means updating this index too.
     */
    public static final int Gallery1_android_galleryItemBackground=0;
    
    /**
     * The reference is final, but its elements can still be assigned.
     */
    public static final int[] Gallery1 = {
            android.R.attr.galleryItemBackground
    };

}
