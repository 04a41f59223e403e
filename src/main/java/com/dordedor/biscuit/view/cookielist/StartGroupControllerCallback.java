package com.dordedor.biscuit.view.cookielist;

import com.dordedor.biscuit.controller.guide.ThirdOverlayGuideStep;
import com.dordedor.biscuit.view.overlay.ThirdOverlayView;

/**
 * Opens the ThirdOverlayView guide when step two fires.
 */
class StartGroupControllerCallback implements c.b.b_2<Void> {
    final CookieListView owner;

    StartGroupControllerCallback(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void a(Void ignored) {
        // The new guide overwrites controller, so a guide still open is not completed.
        this.owner.controller = new ThirdOverlayGuideStep(this.owner.getContext(), new ThirdOverlayView(this.owner.getContext()));
        this.owner.controller.show();
    }
}
