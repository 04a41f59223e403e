package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

/**
 * Passes the owning item's position to eighthAction.
 */
class SortStartCallback implements Action1 {
    final CookieListItem owner;

    SortStartCallback(CookieListItem item) {
        this.owner = item;
    }

    @Override
    public void call(Object value) {
        a((Void) value);
    }
    
    /**
     * Reads the position when the callback runs, not when it was built.
     */
    public void a(Void value) {
        owner.eighthAction.onNext(this.owner.position);
    }
}
