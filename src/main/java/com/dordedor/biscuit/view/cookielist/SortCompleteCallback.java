package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

/**
 * Passes the owning item's position to seventhAction.
 */
class SortCompleteCallback implements Action1 {
    final CookieListItem owner;

    SortCompleteCallback(CookieListItem item) {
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
        owner.seventhAction.onNext(this.owner.position);
    }
}
