package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

/**
 * Forwards the inner view's fourth action as this row's position on fourthAction.
 */
class FourthActionListener implements Action1 {

    final CookieListItem owner;

    FourthActionListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        onAction((Void) o);
    }

    public void onAction(Void n) {
        owner.fourthAction.onNext(owner.position);
    }
}
