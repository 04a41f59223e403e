package com.dordedor.biscuit.controller.auth;

import com.dordedor.biscuit.view.EditTextDelegate;
import com.dordedor.login.AppUtils;

/**
 * Handles cancel and submit from the email field's keyboard.
 */
class ResetDialogDelegateImpl
  implements EditTextDelegate
{
  final AuthPagerFragment fragment;
  
  ResetDialogDelegateImpl(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onCancel()
  {
    // 3 hides the soft keyboard before the dialog closes
    this.fragment.resetDialog.getWindow().setSoftInputMode(3);
    this.fragment.resetDialog.dismiss();
  }
  
  @Override
  public void onSubmit()
  {
    this.fragment.resetDialog.dismiss();
    String email = this.fragment.resetEmailInput.getText().toString();
    // Same check as the reset button: a bad address shows the reset-failed message.
    if (AppUtils.isValidEmail((CharSequence)email))
    {
      this.fragment.resetPassword(email);
      return;
    }
    this.fragment.showResetFailedMessage();
  }
}
