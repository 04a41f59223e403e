/*
 * Handles the guide dialog's browser event. It first emits step nine, so the dialog step is
 * completed and cleared, then starts the supplied intent from the list's context.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

import android.content.Intent;

class DialogIntentCallback implements Action1<Intent> {
    final StartDialogControllerCallback parent;

    DialogIntentCallback(final StartDialogControllerCallback parent) {
        this.parent = parent;
    }

    @Override
    public void call(Intent intent) {
        this.parent.owner.guideState.stepNineShown.onNext(null);
        this.parent.owner.getContext().startActivity(intent);
    }
}
