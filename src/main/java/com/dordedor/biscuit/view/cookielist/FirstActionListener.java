package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

/**
 * Forwards the inner view's first action as this row's position on firstAction.
 */
class FirstActionListener implements Action1 {

    final CookieListItem owner;

    FirstActionListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        onAction((Void) o);
    }

    public void onAction(Void n) {
        owner.firstAction.onNext(owner.position);
    }

}
