package com.dordedor.biscuit.view.cookielist;

/**
 * Logs the row action and, when guide step two applies, fires step three to close that guide.
 */
class EditRefreshCallback implements c.b.b_2<Integer> {
    final CookieListAdapter adapter;

    EditRefreshCallback(final CookieListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(Integer ignored) {
        if (this.adapter.owner.controllers.shouldShowStepTwo(this.adapter.owner.currentBox)) {
            this.adapter.owner.controllers.stepThreeShown.a_(null);
        }
        this.adapter.owner.listTracker.countCardMore();
    }
}
