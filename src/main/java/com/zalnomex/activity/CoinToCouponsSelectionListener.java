/*
 * Selection listener for CoinToCouponsActivity whose two callbacks are empty, so choosing an item
 * or losing the selection has no effect.
 */
package com.zalnomex.activity;

import android.view.View;
import android.widget.AdapterView;

final class CoinToCouponsSelectionListener implements AdapterView.OnItemSelectedListener {
    final CoinToCouponsActivity activity;

    CoinToCouponsSelectionListener(CoinToCouponsActivity coinToCouponsActivity) {
        this.activity = coinToCouponsActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
