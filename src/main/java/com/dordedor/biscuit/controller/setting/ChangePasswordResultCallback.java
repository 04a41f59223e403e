package com.dordedor.biscuit.controller.setting;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.util.ApiErrorHandler;
import com.dordedor.login.DialogHelper;
import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

/**
 * The server's answer to a password change: on success the account has a password now and the
 * screen closes after a notice; on failure the error is shown and the form stays.
 */
class ChangePasswordResultCallback implements LoginCallback<Object> {

	private final ChangePasswordActivity screen;

	ChangePasswordResultCallback(ChangePasswordActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onResult(LoginResult result, Object data) {
		// The button is re-enabled first, on both success and failure, so the form can be sent
		// again.
		screen.saveButton.setEnabled(true);
		// A null result means success, and any non-null result is an error.
		if (result != null) {
			ApiErrorHandler.handleError(screen, result);
		} else {
			// This is recorded so the current-password field shows the next time.
			screen.account.setHasPassword(true);
			DialogHelper.showMessageResWithListener(screen, R.string.account_change_password_done,
					new FinishClickListener(screen));
		}
	}
}
