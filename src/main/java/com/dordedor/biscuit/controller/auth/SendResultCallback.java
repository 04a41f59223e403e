package com.dordedor.biscuit.controller.auth;

/**
 * On any Void event, starts Google sign-in through the fragment's googleManager. The event value
 * itself is unused.
 */
class SendResultCallback implements c.b.b_2 {
    final AuthPagerFragment outer;

    SendResultCallback(AuthPagerFragment authpagerfragment) {
        super();
        outer = authpagerfragment;
    }

    @Override
    public void a(Object obj) {
        sendResult((Void) obj);
    }

    public void sendResult(Void value) {
        outer.googleManager.signIn(outer.i());
    }
}
