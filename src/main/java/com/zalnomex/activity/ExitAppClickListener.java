/*
 * Dialog button listener whose action, fixed at 1 by the constructor, selects killing the app's
 * own process; an action of 2 would cancel the dialog instead.
 */
package com.zalnomex.activity;

import android.content.DialogInterface;

final class ExitAppClickListener implements DialogInterface.OnClickListener {
	final ZalnoMexActivity owner;
    private final int action;

	ExitAppClickListener(ZalnoMexActivity owner) {
		this.owner = owner;
        this.action = 1;
	}

	public final void onClick(DialogInterface dialogInterface, int whichButton) {
        switch (this.action) {
            case 1:
                // Killing the process ends every activity at once, without their normal finishing
                // callbacks.
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case 2:
                dialogInterface.cancel();
                break;
            default:
                break;
        }
    }
}
