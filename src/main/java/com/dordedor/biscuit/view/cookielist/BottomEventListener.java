package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

/**
 * Forwards the inner view's bottom event as this row's position on movedToBottom.
 */
class BottomEventListener implements Action1 {

    final CookieListItem owner;

    BottomEventListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        onAction((Void) o);
    }

    public void onAction(Void n) {
        // position is read when the event fires, so it is the row's current position.
        owner.movedToBottom.onNext(owner.position);
    }
}
