package com.dordedor.biscuit.view.cookielist;

/**
 * Completes and clears the current guide; with no guide open it does nothing.
 */
class StopListControllerCallback implements c.b.b_2<Void> {
    final CookieListView owner;

    StopListControllerCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void a(Void ignored) {
        if (this.owner.controller != null) {
            this.owner.controller.complete();
            // Clearing it keeps a later stop event or release from working on a finished guide.
            this.owner.controller = null;
        }
    }
}
