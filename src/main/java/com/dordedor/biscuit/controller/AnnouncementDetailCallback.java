/*
 * Handles an event of any type by dismissing the given announcement dialog and then starting the
 * browser-extension screen from the owning main activity; the event value itself is never read.
 */
package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.controller.browserextension.AnnouncementDialogFragment;
import com.dordedor.biscuit.controller.browserextension.BrowserExtensionActivity_;

import rx.functions.Action1;

/**
 * The announcement's "detail": closes it and opens the browser-extension screen.
 */
class AnnouncementDetailCallback implements Action1<Object> {
	final MainActivity owner;
	final AnnouncementDialogFragment announcement;

	AnnouncementDetailCallback(MainActivity owner, AnnouncementDialogFragment announcement) {
		this.owner = owner;
		this.announcement = announcement;
	}

	@Override
	public void call(Object event) {
		announcement.dismiss();
		BrowserExtensionActivity_.createLauncher(owner).launch();
	}
}
