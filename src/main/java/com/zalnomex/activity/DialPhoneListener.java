/*
 * Dialog click listener that, on any button, starts a call to the stored phone number from
 * ActivityDetailActivity.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DialPhoneListener implements DialogInterface.OnClickListener {
    final ActivityDetailActivity activity;
    private final String phoneNumber;

    DialPhoneListener(ActivityDetailActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Uri.parse takes the "tel:" string as built, and ACTION_CALL places the call without the
        // dialer step, which Android allows only with the CALL_PHONE permission.
        Intent callIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
        activity.startActivity(callIntent);
    }
}
