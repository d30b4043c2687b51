/*
 * Each run posts itself again on service.handler after ten minutes, whether or not it did any
 * work, so a single post keeps it repeating until the handler drops the callback. The worker
 * thread uses ZalnomexService's static savedMessages and fetchedMessages lists, loading into them
 * and reading them in strict sequence.
 */
package com.zalnomex.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Runs every ten minutes on the service's handler. While the service is enabled and push is not
 * closed, a worker thread fetches the followed shops' messages and posts a notification for the
 * last fetched poster message (type 0) and news message (type 1) whose id was not stored before.
 */
final class PeriodicTask implements Runnable {
	final ZalnomexService service;

	PeriodicTask(ZalnomexService zalnomexService) {
		service = zalnomexService;
	}

	public final void run() {
		if (service.enabled && !ZalnomexService.isPushClosed()) {
			new Thread(new Runnable() {
				public void run() {
					// known collects ids from both saved stores. Each loadSavedMessages call
					// refills savedMessages, so each loop must run right after its own load.
					HashSet known = new HashSet();
					ZalnomexService.loadSavedMessages("savedPushMessage");
					for (int i = 0; i < ZalnomexService.savedMessages.size(); i++) {
						known.add(ZalnomexService.savedMessages.get(i).get("id"));
					}
					ZalnomexService.loadSavedMessages("savedHaibaoUpdateMessage");
					for (int i = 0; i < ZalnomexService.savedMessages.size(); i++) {
						known.add(ZalnomexService.savedMessages.get(i).get("id"));
					}
					// Reset before fetchMessages("0") is called, so results from an earlier run
					// are never read.
					ZalnomexService.fetchedMessages = new ArrayList<HashMap<String, String>>();
					ZalnomexService.fetchMessages("0");
					HashMap<String, String> poster = null;
					HashMap<String, String> news = null;
					// Later matches overwrite earlier ones. For example, if new posters A then B
					// are fetched, only B is shown.
					for (int i = 0; i < ZalnomexService.fetchedMessages.size(); i++) {
						HashMap<String, String> message = ZalnomexService.fetchedMessages.get(i);
						if (!known.contains(message.get("id"))) {
							if ("0".equals(message.get("type"))) {
								poster = message;
							} else if ("1".equals(message.get("type"))) {
								news = message;
							}
						}
					}
					if (poster != null) {
						ZalnomexService.showNotification(0, poster.get("title"), poster.get("shopname"));
					}
					if (news != null) {
						ZalnomexService.showNotification(1, news.get("title"), news.get("shopname"));
					}
				}
			}).start();
		}
		// Posted on every run, even while disabled, so the check keeps repeating and resumes once
		// the service is enabled again.
		service.handler.postDelayed(this, 10 * 60 * 1000);
	}
}
