/*
 * Stores the new step in owner.controller before showing it, so StopGroupControllerCallback, which
 * runs on step three, can complete it, and release can cancel it.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

import com.dordedor.biscuit.controller.guide.TouchHereGuideStep;
import com.dordedor.biscuit.view.guide.TouchHereGuideView;

/**
 * Opens the TouchHereGuideView guide when step two fires.
 */
class StartGroupControllerCallback implements Action1<Void> {
    final CookieListView owner;

    StartGroupControllerCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void call(Void ignored) {
        this.owner.controller = new TouchHereGuideStep(this.owner.getContext(), new TouchHereGuideView(this.owner.getContext()));
        this.owner.controller.show();
    }
}
