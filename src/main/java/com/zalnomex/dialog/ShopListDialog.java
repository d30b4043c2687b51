/*
 * Shows a promotion's title, subtitle and date range above a list of its shops, with a close
 * button. The constructor inflates the layout, fills the header from the static
 * CrazyShoppingPromotionActivity.promotionInfo, and attaches a ShopListAdapter and a
 * DismissListener, both of which hold this dialog. The shops map is kept by reference, so the
 * adapter reads it live.
 */
package com.zalnomex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnomex.R;
import com.zalnomex.activity.CrazyShoppingPromotionActivity;

import java.util.HashMap;

public final class ShopListDialog extends Dialog
{

    private Button closeButton;
    private ListView listView;
    private TextView nameView;
    private TextView rangeView;
    /**
     * Map from Integer position to Shop. It is package-visible and is read by ShopListAdapter by
     * position key.
     */
    HashMap shops;
    private TextView titleView;

    public ShopListDialog(Context context, HashMap hashmap)
    {
        super(context);
        shops = hashmap;
        setContentView(R.layout.showdialog);
        setTitle(R.string.aboutposter_2);
        titleView = (TextView)findViewById(R.id.poster_dangqibiaohao_content);
        nameView = (TextView)findViewById(R.id.posterTheme_content);
        rangeView = (TextView)findViewById(R.id.poster_startendTime);
        // The static promotionInfo is read here, so it must be set before this dialog is built.
        nameView.setText(CrazyShoppingPromotionActivity.promotionInfo.getSubtitle());
        titleView.setText(CrazyShoppingPromotionActivity.promotionInfo.getTitle());
        // Shows the start date, a joining character, then the end date, and a null date appears as
        // the text null.
        rangeView.setText((new StringBuilder(String.valueOf(CrazyShoppingPromotionActivity.promotionInfo.getStartDate()))).append("\u81F3").append(CrazyShoppingPromotionActivity.promotionInfo.getEndDate()).toString());
        listView = (ListView)findViewById(R.id.showdialog_lv);
        listView.setDividerHeight(1);
        listView.setAdapter(new ShopListAdapter(this));
        closeButton = (Button)findViewById(R.id.showdialog_close_btn);
        closeButton.setOnClickListener(new DismissListener(this));
    }
}
