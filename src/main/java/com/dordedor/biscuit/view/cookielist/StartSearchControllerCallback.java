/*
 * Stores the new step in owner.controller before showing it, so StopSearchControllerCallback,
 * which runs on step seven, can complete it, and release can cancel it.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

import com.dordedor.biscuit.controller.guide.SwipeLeftGuideStep;
import com.dordedor.biscuit.view.guide.SwipeLeftGuideView;

/**
 * Opens the SwipeLeftGuideView guide when step six fires.
 */
class StartSearchControllerCallback implements Action1<Void> {
    final CookieListView owner;

    StartSearchControllerCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void call(Void ignored) {
        this.owner.controller = new SwipeLeftGuideStep(this.owner.getContext(), new SwipeLeftGuideView(this.owner.getContext()));
        this.owner.controller.show();
    }
}
