package com.dordedor.biscuit.view.cookielist;

import android.content.Intent;

/**
 * Closes the dialog guide first, then starts the activity the dialog asked for.
 */
class DialogIntentCallback implements c.b.b_2<Intent> {
    final StartDialogControllerCallback parent;

    DialogIntentCallback(final StartDialogControllerCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a(Intent intent) {
        this.parent.owner.controllers.stepNineShown.a_(null);
        // Needs a Context able to start activities, which holds here because the hosting activity
        // is used.
        this.parent.owner.getContext().startActivity(intent);
    }
}
