/*
 * Forwards each event received through a to onReset, which asks the pager fragment to reset the
 * password.
 */
package com.dordedor.biscuit.controller.auth;

class ResetCallback implements c.b.b_2 {
    final AuthPagerFragment outer;

    ResetCallback(AuthPagerFragment pagerFragment) {
        super();
        outer = pagerFragment;
    }

    @Override
    public void a(Object obj) {
        onReset((Void) obj);
    }

    public void onReset(Void value) {
        outer.resetPassword();
    }
}
