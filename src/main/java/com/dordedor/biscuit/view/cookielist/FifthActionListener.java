package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

/**
 * Forwards the inner view's fifth action as this row's position on fifthAction.
 */
class FifthActionListener implements Action1 {

    final CookieListItem owner;

    FifthActionListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        onAction((Void) o);
    }

    public void onAction(Void n) {
        owner.fifthAction.onNext(owner.position);
    }
}
