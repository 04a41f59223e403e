package com.dordedor.biscuit.view.cookielist;

/**
 * Forwards the inner view's third action as this row's position on thirdAction.
 */
class ThirdActionListener implements c.b.b_2 {

    final CookieListItem owner;

    ThirdActionListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object o) {
        onAction((Void) o);
    }

    public void onAction(Void n) {
        owner.thirdAction.a_(owner.position);
    }
}
