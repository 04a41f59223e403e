/*
 * Runs on the intro event. It shows a CookieListGuideStep built around the pull-down header and
 * keeps it in owner.controller until StopListControllerCallback completes it on step one.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

import com.dordedor.biscuit.controller.guide.CookieListGuideStep;

class StartListControllerCallback implements Action1<Void> {
    final CookieListView owner;

    StartListControllerCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void call(Void ignored) {
        this.owner.controller = new CookieListGuideStep(this.owner.getContext(), this.owner.headerView);
        this.owner.controller.show();
    }
}
