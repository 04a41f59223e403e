package com.dordedor.biscuit.view.cookielist;

/**
 * Forwards the inner view's first action as this row's position on firstAction.
 */
class FirstActionListener implements c.b.b_2 {

    final CookieListItem owner;

    FirstActionListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object o) {
        onAction((Void) o);
    }

    public void onAction(Void n) {
        owner.firstAction.a_(owner.position);
    }

}
