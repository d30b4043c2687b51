/*
 * Message handler bound to a HaiBaoDMShow; it passes each message to the base Handler and acts on
 * no what code.
 */
package com.zalnomex.activity;

import android.os.Handler;
import android.os.Message;

final class HaiBaoDMShowHandler extends Handler {
	final HaiBaoDMShow owner;

	HaiBaoDMShowHandler(HaiBaoDMShow owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		}
	}
}
