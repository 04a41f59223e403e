package com.dordedor.biscuit.view.cookielist;

/**
 * Forwards the inner view's sixth action as this row's position on sixthAction.
 */
class SixthActionListener implements c.b.b_2 {

    final CookieListItem owner;

    SixthActionListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object o) {
        onAction((Void) o);
    }

    public void onAction(Void n) {
        owner.sixthAction.a_(owner.position);
    }
}
