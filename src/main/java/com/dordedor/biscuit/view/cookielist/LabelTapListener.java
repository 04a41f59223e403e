package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

/**
 * Forwards the inner view's label tap as this row's position on labelTapped.
 */
class LabelTapListener implements Action1 {

    final CookieListItem owner;

    LabelTapListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        onAction((Void) o);
    }

    public void onAction(Void n) {
        // position is read at event time, not when the listener was built.
        owner.labelTapped.onNext(owner.position);
    }

}
