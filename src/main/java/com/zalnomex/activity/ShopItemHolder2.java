package com.zalnomex.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the name and logo views of one AttentionShopAdapter row in the row's tag.
 */
final class ShopItemHolder2 {
    TextView nameView;
    ImageView logoView;
    final AttentionShopAdapter owner;

    ShopItemHolder2(AttentionShopAdapter adapter) {
        this.owner = adapter;
    }
}
