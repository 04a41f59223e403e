package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

/**
 * Forwards the inner view's sixth action as this row's position on sixthAction.
 */
class SixthActionListener implements Action1 {

    final CookieListItem owner;

    SixthActionListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        onAction((Void) o);
    }

    public void onAction(Void n) {
        owner.sixthAction.onNext(owner.position);
    }
}
