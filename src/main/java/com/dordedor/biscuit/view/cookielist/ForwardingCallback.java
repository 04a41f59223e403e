package com.dordedor.biscuit.view.cookielist;

/**
 * Forwards an event into the target's wordChanges stream, so it acts like a word change.
 */
class ForwardingCallback implements c.b.b_2<Void> {
    final WordEditView target;

    ForwardingCallback(final WordEditView target) {
        this.target = target;
    }

    @Override
    public void a(Void ignored) {
        this.target.wordChanges.a_(ignored);
    }
}
