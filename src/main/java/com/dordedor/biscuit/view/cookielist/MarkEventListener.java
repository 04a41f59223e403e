package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

/**
 * Forwards the inner view's mark event as this row's position on markToggled.
 */
class MarkEventListener implements Action1 {

    final CookieListItem owner;

    MarkEventListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        // The raw Action1 takes Object, so any argument other than null or a Void throws
        // ClassCastException here.
        onAction((Void) o);
    }

    public void onAction(Void n) {
        // owner.position is read when the event fires, not when the listener was made.
        owner.markToggled.onNext(owner.position);
    }
}
