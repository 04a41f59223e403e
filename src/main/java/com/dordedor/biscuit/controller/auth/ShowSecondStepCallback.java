package com.dordedor.biscuit.controller.auth;

import com.dordedor.biscuit.R;

/**
 * Matches the first step, but slides in loginFragment. It shares the same pendingAnimation lock,
 * so only one slide runs at a time.
 */
class ShowSecondStepCallback implements c.b.b_2 {
    final AuthPagerFragment outer;

    ShowSecondStepCallback(AuthPagerFragment authpagerfragment) {
        super();
        outer = authpagerfragment;
    }

    @Override
    public void a(Object obj) {
        showSecondStep((Void) obj);
    }

    public void showSecondStep(Void value) {
        // Any call made while a slide is in progress is dropped.
        if (!outer.pendingAnimation) {
            outer.pendingAnimation = true;
            android.support.v4.app.an transaction = outer.k().a();
            transaction.a(
                    R.anim.slide_in_left,
                    R.anim.slide_out_left,
                    R.anim.slide_in_right,
                    R.anim.slide_out_right);
            // A null back-stack name still records this step, so Back can undo it.
            transaction.a((String) null);
            transaction.a(R.id.auth_content, outer.loginFragment);
            transaction.a();
            // Unlocks after slideDuration. A shorter delay would let a new slide start over this
            // one.
            outer.handler.postDelayed(new ClearSecondStepLockRunnable(this), outer.slideDuration);
        }
    }
}
