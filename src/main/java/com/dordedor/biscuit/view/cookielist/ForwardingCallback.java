package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

/**
 * Forwards an event into the target's dismissRequests stream, so it closes the editor.
 */
class ForwardingCallback implements Action1<Void> {
    final WordEditView target;

    ForwardingCallback(final WordEditView target) {
        this.target = target;
    }

    @Override
    public void call(Void ignored) {
        this.target.dismissRequests.onNext(ignored);
    }
}
