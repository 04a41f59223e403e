package com.dordedor.biscuit.controller.auth;

import rx.functions.Action1;

/**
 * On any Void event, starts Google sign-in through the fragment's googleLogin. The event value
 * itself is unused.
 */
class SendResultCallback implements Action1 {
    final AuthPagerFragment outer;

    SendResultCallback(AuthPagerFragment authpagerfragment) {
        super();
        outer = authpagerfragment;
    }

    @Override
    public void call(Object obj) {
        sendResult((Void) obj);
    }

    public void sendResult(Void value) {
        outer.googleLogin.startSignIn(outer.getActivity());
    }
}
