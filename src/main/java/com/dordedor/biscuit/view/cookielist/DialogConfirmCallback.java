package com.dordedor.biscuit.view.cookielist;

/**
 * Confirming the dialog fires step nine, which completes and clears the dialog guide.
 */
class DialogConfirmCallback implements c.b.b_2<Void> {
    final StartDialogControllerCallback parent;

    DialogConfirmCallback(final StartDialogControllerCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a(Void ignored) {
        this.parent.owner.controllers.stepNineShown.a_(null);
    }
}
