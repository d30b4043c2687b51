// Stand-in for the withheld update SDK class UpdateAgent: showUpdateDialog is a no-op (the
// stand-in update check never reports an update).
package com.update.agent;

import android.content.Context;

public final class UpdateAgent {

	public static void showUpdateDialog(Context context) {
	}
}
