package com.dordedor.biscuit.view.cookielist;

import com.dordedor.biscuit.controller.guide.FirstOverlayGuideStep;
import com.dordedor.biscuit.view.overlay.FirstOverlayView;

/**
 * Opens the FirstOverlayView guide when step six fires.
 */
class StartSearchControllerCallback implements c.b.b_2<Void> {
    final CookieListView owner;

    StartSearchControllerCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void a(Void ignored) {
        // The new guide overwrites controller, so a guide still open is not completed.
        this.owner.controller = new FirstOverlayGuideStep(this.owner.getContext(), new FirstOverlayView(this.owner.getContext()));
        this.owner.controller.show();
    }
}
