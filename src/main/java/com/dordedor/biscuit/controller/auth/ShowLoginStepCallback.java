/*
 * Slides the login fragment into the auth content area on each Void event. The fragment's
 * pendingAnimation flag guards it, so overlapping events don't stack transactions.
 */
package com.dordedor.biscuit.controller.auth;

import com.dordedor.biscuit.R;

import rx.functions.Action1;

class ShowLoginStepCallback implements Action1 {
    final AuthPagerFragment outer;

    ShowLoginStepCallback(AuthPagerFragment pagerFragment) {
        super();
        outer = pagerFragment;
    }

    @Override
    public void call(Object obj) {
        showLoginStep((Void) obj);
    }

    public void showLoginStep(Void value) {
        // While a slide is pending, further events are dropped, not queued.
        if (!outer.pendingAnimation) {
            outer.pendingAnimation = true;
            android.support.v4.app.FragmentTransaction transaction = outer.getFragmentManager().beginTransaction();
            // Animations must be set before replace because they apply only to operations added
            // after this call; the last two play when back pops this step.
            transaction.setCustomAnimations(
                    R.anim.slide_in_left,
                    R.anim.slide_out_left,
                    R.anim.slide_in_right,
                    R.anim.slide_out_right);
            transaction.addToBackStack(null);
            transaction.replace(R.id.auth_content, outer.loginFragment);
            transaction.commit();
            // Schedules ClearLoginStepLockRunnable after slideDuration; pendingAnimation stays
            // true until something resets it.
            outer.handler.postDelayed(new ClearLoginStepLockRunnable(this), outer.slideDuration);
        }
    }
}
