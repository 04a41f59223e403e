/*
 * Runs on step one. It completes the guide step held in owner.controller, if any, and clears the
 * field so a later stop or release finds nothing left to end.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

class StopListControllerCallback implements Action1<Void> {
    final CookieListView owner;

    StopListControllerCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void call(Void ignored) {
        if (this.owner.controller != null) {
            this.owner.controller.complete();
            this.owner.controller = null;
        }
    }
}
