/*
 * Supplies rows for the dialog's shop list by reading the dialog's shops map on every call rather
 * than copying it. Rows are looked up by Integer keys 0 to count-1, so the map must be keyed by
 * consecutive positions.
 */
package com.zalnomex.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnomex.R;
import com.zalnomex.model.Shop;

final class ShopListAdapter extends BaseAdapter
{

    final ShopListDialog dialog;

    ShopListAdapter(ShopListDialog shoplistdialog)
    {
        super();
        dialog = shoplistdialog;
    }

    public final int getCount()
    {
        return dialog.shops.size();
    }

    public final Object getItem(int i)
    {
        // Returns the position itself, not the Shop at that position.
        return Integer.valueOf(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Reuses a passed-in row and inflates one only when none is given. Each row shows a
        // 1-based number before the name (position 0 shows 1), then the phone and the address. A
        // missing key or a null name, phone or address throws.
        if(view == null)
            view = dialog.getLayoutInflater().inflate(R.layout.showdialog_listview_item, null);
        ((TextView)view.findViewById(R.id.showdialog_listview_item_tv_name)).setText((new StringBuilder(String.valueOf(String.valueOf(i + 1)))).append("\u3001").append(((Shop)dialog.shops.get(Integer.valueOf(i))).getName().toString()).toString());
        ((TextView)view.findViewById(R.id.showdialog_listview_item_tv_tel)).setText((new StringBuilder("\u7535\u8BDD\uFF1A")).append(((Shop)dialog.shops.get(Integer.valueOf(i))).getPhone().toString()).toString());
        ((TextView)view.findViewById(R.id.showdialog_listview_item_tv_address)).setText((new StringBuilder("\u5730\u5740\uFF1A")).append(((Shop)dialog.shops.get(Integer.valueOf(i))).getAddress().toString()).toString());
        return view;
    }
}
