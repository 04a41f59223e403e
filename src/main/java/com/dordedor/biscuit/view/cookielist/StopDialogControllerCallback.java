package com.dordedor.biscuit.view.cookielist;

/**
 * Ends the dialog guide on step nine. A null check makes a repeated stop harmless.
 */
class StopDialogControllerCallback implements c.b.b_2<Void> {
    final CookieListView owner;

    StopDialogControllerCallback(final CookieListView owner) {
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
