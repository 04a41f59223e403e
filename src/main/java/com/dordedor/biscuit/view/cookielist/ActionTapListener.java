package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

/**
 * Forwards the action tap (a tap beside the word), then speaks the word and shows its meaning.
 */
class ActionTapListener implements Action1 {

    final CookieListItem owner;

    ActionTapListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        // The payload is only cast, so any non-null value other than Void fails with
        // ClassCastException.
        onAction((Void) o);
    }

    public void onAction(Void n) {
        // The position is sent before the word is spoken.
        owner.actionTapped.onNext(owner.position);
        owner.itemView.speak();
    }
}
