/*
 * Action that forwards any event as the owner's current position on resetDone; the value must be
 * null or a Void, because it is cast.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

/**
 * Passes the owning item's position to resetDone.
 */
class ResetDoneCallback implements Action1 {
    final CookieListItem owner;

    ResetDoneCallback(CookieListItem item) {
        this.owner = item;
    }

    @Override
    public void call(Object value) {
        forward((Void) value);
    }
    
    public void forward(Void value) {
        owner.resetDone.onNext(this.owner.position);
    }
}
