package com.dordedor.biscuit.controller.auth;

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
    // Clears the last entry so each opening starts empty.
    this.fragment.resetEmailInput.setText("");
    // 4 shows the soft keyboard together with the dialog
    this.fragment.resetDialog.getWindow().setSoftInputMode(4);
    // Input mode is set before show so it takes effect when the window opens.
    this.fragment.resetDialog.show();
  }
}
