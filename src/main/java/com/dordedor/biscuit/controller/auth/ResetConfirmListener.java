package com.dordedor.biscuit.controller.auth;

import android.content.DialogInterface;

import com.dordedor.login.AppUtils;

class ResetConfirmListener
  implements DialogInterface.OnClickListener
{
  final AuthPagerFragment fragment;
  
  ResetConfirmListener(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Dismissed first; a bad address gets the reset-failed message through showResetFailedMessage.
    dialog.dismiss();
    String email = this.fragment.resetEmailInput.getText().toString();
    // Only a valid address is sent; an empty or bad one shows the reset-failed message.
    if (AppUtils.isValidEmail(email))
    {
      this.fragment.resetPassword(email);
      return;
    }
    this.fragment.showResetFailedMessage();
  }
}
