/*
 * Dialog button listener that dials the number given at construction, or shows a toast instead
 * when the number is the literal "空".
 */
package com.zalnomex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class CallPhoneListener implements DialogInterface.OnClickListener
{
  final GoodsDetailActivity activity;
  
  private String phone;

  CallPhoneListener(GoodsDetailActivity activity, String phone) {super();this.activity = activity; this.phone = phone;}

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // phone must be non-null, because equals is called on it before anything else.
    if(phone.equals("空") || phone == "空") Toast.makeText(activity, "电话号码不可用。", Toast.LENGTH_LONG).show();
    else
    {
      // The CALL action places the call directly instead of opening the dialer.
      Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"+this.phone));
      activity.startActivity(localIntent);
    }
  }
}
