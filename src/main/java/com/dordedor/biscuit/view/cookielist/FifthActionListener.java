package com.dordedor.biscuit.view.cookielist;

/**
 * Forwards the inner view's fifth action as this row's position on fifthAction.
 */
class FifthActionListener implements c.b.b_2 {

    final CookieListItem owner;

    FifthActionListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object o) {
        onAction((Void) o);
    }

    public void onAction(Void n) {
        owner.fifthAction.a_(owner.position);
    }
}
