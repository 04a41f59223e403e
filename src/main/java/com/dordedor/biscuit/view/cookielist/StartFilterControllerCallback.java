/*
 * Stores the new step in owner.controller before showing it, so StopFilterControllerCallback,
 * which runs on step five, can complete it, and release can cancel it.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

import com.dordedor.biscuit.controller.guide.SwipeRightGuideStep;
import com.dordedor.biscuit.view.guide.SwipeRightGuideView;

/**
 * Opens the SwipeRightGuideView guide when step four fires.
 */
class StartFilterControllerCallback implements Action1<Void> {
    final CookieListView owner;

    StartFilterControllerCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void call(Void ignored) {
        this.owner.controller = new SwipeRightGuideStep(this.owner.getContext(), new SwipeRightGuideView(this.owner.getContext()));
        this.owner.controller.show();
    }
}
