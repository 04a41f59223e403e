package com.dordedor.biscuit.controller.auth;

import rx.functions.Action1;

/**
 * On any Void event, starts Google sign-in through the fragment's googleLogin. The event value
 * itself is unused.
 */
class GoogleSignInStartCallback implements Action1 {
    final AuthPagerFragment outer;

    GoogleSignInStartCallback(AuthPagerFragment pagerFragment) {
        super();
        outer = pagerFragment;
    }

    @Override
    public void call(Object obj) {
        // Void has no instances, so only a null event passes this cast; any other value throws
        // ClassCastException.
        startGoogleSignIn((Void) obj);
    }

    public void startGoogleSignIn(Void value) {
        outer.googleLogin.startSignIn(outer.getActivity());
    }
}
