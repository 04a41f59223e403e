package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

/**
 * Forwards the inner view's dim event as this row's position on dimToggled.
 */
class DimEventListener implements Action1 {

    final CookieListItem owner;

    DimEventListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        onAction((Void) o);
    }

    public void onAction(Void n) {
        // position is read at event time, not when the listener was built.
        owner.dimToggled.onNext(owner.position);
    }
}
