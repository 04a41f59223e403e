/*
 * Shows the pager fragment's shared message dialog with the reset-password failure title and
 * description when run.
 */
package com.dordedor.biscuit.controller.auth;

import com.dordedor.biscuit.R;

class ResetPasswordFailedRunnable implements Runnable {
    final AuthPagerFragment outer;

    ResetPasswordFailedRunnable(AuthPagerFragment pagerFragment) {
        super();
        outer = pagerFragment;
    }

    @Override
    public void run() {
        // Both texts are set before show so the reused dialog shows this failure instead of
        // whatever it held last.
        outer.messageDialog.setTitle(R.string.auth_reset_password_failed_title);
        outer.messageDialog.setMessage(outer.getString(R.string.auth_reset_password_failed_description));
        outer.messageDialog.show();
    }
}
