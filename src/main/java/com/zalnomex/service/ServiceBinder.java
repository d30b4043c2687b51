/*
 * Binder subclass that keeps the ZalnomexService passed to its constructor in a final field.
 */
package com.zalnomex.service;

import android.os.Binder;

/**
 * The binder ZalnomexService returns from onBind. It carries nothing; no client binds.
 */
final class ServiceBinder extends Binder {
	final ZalnomexService service;

	ServiceBinder(ZalnomexService zalnomexService) {
		service = zalnomexService;
	}
}
