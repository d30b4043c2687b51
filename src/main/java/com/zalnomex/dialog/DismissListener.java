/*
 * Closes its ShopListDialog on click, and the dialog attaches it to its close button.
 */
package com.zalnomex.dialog;

import android.view.View;

final class DismissListener
    implements android.view.View.OnClickListener
{

    final ShopListDialog dialog;

    DismissListener(ShopListDialog shoplistdialog)
    {
        dialog = shoplistdialog;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
