package com.zalnomex.activity;

import android.widget.ImageView;

/**
 * Holder for two image views. It has no logic and is filled by the code that creates it.
 */
final class ImageHolder2
{

    ImageView primaryImage;
    ImageView secondaryImage;

    ImageHolder2()
    {
    }
}
