/*
 * Slides the signup fragment into the auth content area on each Void event. It shares the
 * pendingAnimation flag with the login step, so only one slide runs at a time.
 */
package com.dordedor.biscuit.controller.auth;

import com.dordedor.biscuit.R;

import rx.functions.Action1;

class ShowSignupStepCallback implements Action1 {
    final AuthPagerFragment outer;

    ShowSignupStepCallback(AuthPagerFragment pagerFragment) {
        super();
        outer = pagerFragment;
    }

    @Override
    public void call(Object obj) {
        showSignupStep((Void) obj);
    }

    public void showSignupStep(Void value) {
        if (!outer.pendingAnimation) {
            outer.pendingAnimation = true;
            android.support.v4.app.FragmentTransaction transaction = outer.getFragmentManager().beginTransaction();
            // Set before replace so the slide applies to it; addToBackStack lets back reverse the
            // step with the last two animations.
            transaction.setCustomAnimations(
                    R.anim.slide_in_left,
                    R.anim.slide_out_left,
                    R.anim.slide_in_right,
                    R.anim.slide_out_right);
            transaction.addToBackStack(null);
            transaction.replace(R.id.auth_content, outer.signupFragment);
            transaction.commit();
            // ClearSignupStepLockRunnable sets the fragment's pendingAnimation back to false after
            // slideDuration, which reopens both the signup and login paths.
            outer.handler.postDelayed(new ClearSignupStepLockRunnable(this), outer.slideDuration);
        }
    }
}
