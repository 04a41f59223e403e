package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

/**
 * Forwards the inner view's delete event as this row's position on deleteRequested.
 */
class DeleteEventListener implements Action1 {

    final CookieListItem owner;

    DeleteEventListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        onAction((Void) o);
    }

    public void onAction(Void n) {
        // position is read when the event fires, so a reused row reports its current position.
        owner.deleteRequested.onNext(owner.position);
    }
}
