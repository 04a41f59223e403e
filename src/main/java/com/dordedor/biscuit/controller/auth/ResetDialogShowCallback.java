/*
 * Opens the reset dialog, with an emptied email field, for each reset event from the login
 * fragment.
 */
package com.dordedor.biscuit.controller.auth;

import android.view.WindowManager;

import rx.functions.Action1;

class ResetDialogShowCallback
  implements Action1
{
  final AuthPagerFragment fragment;
  
  ResetDialogShowCallback(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void call(Object value)
  {
    showResetDialog((Void)value);
  }
  
  public void showResetDialog(Void value)
  {
    this.fragment.resetEmailInput.setText("");
    // Soft input is set to visible before show, so the keyboard comes up with the dialog;
    // ResetDialogDelegateImpl.onCancel switches it back to hidden.
    this.fragment.resetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    this.fragment.resetDialog.show();
  }
}
