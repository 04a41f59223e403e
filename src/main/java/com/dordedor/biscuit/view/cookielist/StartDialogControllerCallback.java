/*
 * Runs when step eight fires. It builds a DialogView, wires its close and browser events to the
 * step-nine callbacks, and shows it through a DialogGuideStep kept in owner.controller, so stop
 * callbacks and release can end it.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.functions.Action1;

import com.dordedor.biscuit.controller.guide.DialogGuideStep;
import com.dordedor.biscuit.view.guide.DialogView;

class StartDialogControllerCallback implements Action1<Void> {
    final CookieListView owner;

    StartDialogControllerCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void call(Void ignored) {
        DialogView content = new DialogView(this.owner.getContext(), android.R.style.Theme_Dialog);
        // Not cancelable, so the dialog closes only through its own events.
        content.setCancelable(false);
        content.closeEvent.subscribe(new DialogConfirmCallback(this));
        content.browserEvent.subscribe(new DialogIntentCallback(this));
        this.owner.controller = new DialogGuideStep(this.owner.getContext(), content);
        this.owner.controller.show();
    }
}
