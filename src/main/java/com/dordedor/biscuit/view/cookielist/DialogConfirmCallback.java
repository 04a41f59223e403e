/*
 * Handles closing the guide dialog opened by StartDialogControllerCallback. It emits step nine,
 * whose subscriber completes and clears the current guide step.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

class DialogConfirmCallback implements Action1<Void> {
    final StartDialogControllerCallback parent;

    DialogConfirmCallback(final StartDialogControllerCallback parent) {
        this.parent = parent;
    }

    @Override
    public void call(Void ignored) {
        this.parent.owner.guideState.stepNineShown.onNext(null);
    }
}
