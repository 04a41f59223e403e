/*
 * Lets the reset email field act from the keyboard: a cancel closes the reset dialog, and a submit
 * closes it and then either requests a reset or shows the failure message.
 */
package com.dordedor.biscuit.controller.auth;

import android.view.WindowManager;

import com.dordedor.biscuit.view.EditTextDelegate;
import com.dordedor.login.AppUtils;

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
    // Switches the window's soft input to always hidden before the dismiss, undoing the visible
    // mode that ResetDialogShowCallback sets.
    this.fragment.resetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    this.fragment.resetDialog.dismiss();
  }
  
  @Override
  public void onSubmit()
  {
    this.fragment.resetDialog.dismiss();
    String email = this.fragment.resetEmailInput.getText().toString();
    // Same check as the reset button: a bad address shows the reset-failed message.
    if (AppUtils.isValidEmail(email))
    {
      this.fragment.resetPassword(email);
      return;
    }
    this.fragment.showResetFailedMessage();
  }
}
