/*
 * Package-private field bag whose two ImageView references stay null until a caller assigns them.
 */
package com.zalnomex.activity;

import android.widget.ImageView;

/**
 * Holder for two image views. It has no logic and is filled by the code that creates it.
 */
final class ActivityImageHolder
{

    ImageView primaryImage;
    ImageView secondaryImage;

    ActivityImageHolder()
    {
    }
}
