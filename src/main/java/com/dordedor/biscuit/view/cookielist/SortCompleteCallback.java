package com.dordedor.biscuit.view.cookielist;

/**
 * Passes the owning item's position to seventhAction.
 */
class SortCompleteCallback implements c.b.b_2 {
    final CookieListItem owner;

    SortCompleteCallback(CookieListItem item) {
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
        owner.seventhAction.a_(this.owner.position);
    }
}
