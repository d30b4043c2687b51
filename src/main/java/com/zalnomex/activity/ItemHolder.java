/*
 * Groups one list row's image view and label view into a single holder object.
 */
package com.zalnomex.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder
{

    public ImageView image;
    public TextView label;

    ItemHolder()
    {
    }
}
