package com.dordedor.biscuit.view.cookielist;

import com.dordedor.biscuit.controller.guide.SecondOverlayGuideStep;
import com.dordedor.biscuit.view.overlay.SecondOverlayView;

/**
 * Opens the SecondOverlayView guide when step four fires.
 */
class StartFilterControllerCallback implements c.b.b_2<Void> {
    final CookieListView owner;

    StartFilterControllerCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void a(Void ignored) {
        // The new guide overwrites controller, so a guide still open is not completed.
        this.owner.controller = new SecondOverlayGuideStep(this.owner.getContext(), new SecondOverlayView(this.owner.getContext()));
        this.owner.controller.show();
    }
}
