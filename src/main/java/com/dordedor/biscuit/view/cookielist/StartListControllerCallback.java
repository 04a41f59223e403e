package com.dordedor.biscuit.view.cookielist;

import com.dordedor.biscuit.controller.guide.CookieListGuideStep;

/**
 * Opens the list guide on the pull-down header when the intro event fires.
 */
class StartListControllerCallback implements c.b.b_2<Void> {
    final CookieListView owner;

    StartListControllerCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void a(Void ignored) {
        // Replaces any guide already held in controller without completing it.
        this.owner.controller = new CookieListGuideStep(this.owner.getContext(), this.owner.headerView);
        this.owner.controller.show();
    }
}
