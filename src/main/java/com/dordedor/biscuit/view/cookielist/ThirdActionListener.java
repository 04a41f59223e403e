package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

/**
 * Forwards the inner view's third action as this row's position on thirdAction.
 */
class ThirdActionListener implements Action1 {

    final CookieListItem owner;

    ThirdActionListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        onAction((Void) o);
    }

    public void onAction(Void n) {
        owner.thirdAction.onNext(owner.position);
    }
}
