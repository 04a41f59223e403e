/*
 * Shows the reset-password success title and description in the message dialog of the fragment
 * reached through outer.fragment.
 */
package com.dordedor.biscuit.controller.auth;

import com.dordedor.biscuit.R;

class ResetPasswordSucceedRunnable implements Runnable {
    final ResetPasswordCallback outer;

    ResetPasswordSucceedRunnable(ResetPasswordCallback resetCallback) {
        super();
        outer = resetCallback;
    }

    @Override
    public void run() {
        // This is the same dialog the failure path uses, so both texts are replaced before show.
        outer.fragment.messageDialog.setTitle(R.string.auth_reset_password_succeed_title);
        outer.fragment.messageDialog.setMessage(outer.fragment.getString(R.string.auth_reset_password_succeed_description));
        outer.fragment.messageDialog.show();
    }
}
