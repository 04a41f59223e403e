package com.dordedor.biscuit.view.cookielist;

/**
 * Ends the guide on step three. A null check makes a repeated stop harmless.
 */
class StopGroupControllerCallback implements c.b.b_2<Void> {
    final CookieListView owner;

    StopGroupControllerCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void a(Void ignored) {
        if (this.owner.controller != null) {
            this.owner.controller.complete();
            this.owner.controller = null;
        }
    }
}
