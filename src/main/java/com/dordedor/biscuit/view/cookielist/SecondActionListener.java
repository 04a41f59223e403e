package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

/**
 * Forwards the second action (a tap beside the word), then speaks the word and shows its meaning.
 */
class SecondActionListener implements Action1 {

    final CookieListItem owner;

    SecondActionListener(CookieListItem owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        onAction((Void) o);
    }

    public void onAction(Void n) {
        // The position is sent before the word is spoken.
        owner.secondAction.onNext(owner.position);
        owner.itemView.speak();
    }
}
