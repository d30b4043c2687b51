/*
 * Per-row view cache for AttentionShopAdapter rows, with both view fields null until the creating
 * code assigns them.
 */
package com.zalnomex.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the name and logo views of one AttentionShopAdapter row in the row's tag.
 */
final class CompanyItemHolder {
    TextView nameView;
    ImageView logoView;
    /**
     * The owner adapter is fixed at construction and cannot be reassigned.
     */
    final AttentionShopAdapter owner;

    CompanyItemHolder(AttentionShopAdapter adapter) {
        this.owner = adapter;
    }
}
