package com.dordedor.biscuit.view.cookielist;

/**
 * Passes the owning item's position to eighthAction.
 */
class SortStartCallback implements c.b.b_2 {
    final CookieListItem owner;

    SortStartCallback(CookieListItem item) {
        this.owner = item;
    }

    @Override
    public void a(Object value) {
        a((Void) value);
    }
    
    /**
     * Reads the position when the callback runs, not when it was built.
     */
    public void a(Void value) {
        owner.eighthAction.a_(this.owner.position);
    }
}
