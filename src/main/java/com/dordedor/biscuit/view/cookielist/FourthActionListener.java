package com.dordedor.biscuit.view.cookielist;

/**
 * Forwards the inner view's fourth action as this row's position on fourthAction.
 */
class FourthActionListener implements c.b.b_2 {

    final CookieListItem owner;

    FourthActionListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object o) {
        onAction((Void) o);
    }

    public void onAction(Void n) {
        owner.fourthAction.a_(owner.position);
    }
}
