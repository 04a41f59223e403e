package com.dordedor.biscuit.controller.auth;

import rx.functions.Action1;

/**
 * Handles the close tap from the main page.
 */
class LoginSuccessCallback
  implements Action1
{
  final AuthPagerFragment fragment;
  
  LoginSuccessCallback(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void call(Object value)
  {
    onLoginSuccess((Void)value);
  }
  
  public void onLoginSuccess(Void value)
  {
    // With finishOnDone the activity closes without calling skipLogin; otherwise skipLogin runs
    // first.
    if (this.fragment.finishOnDone)
    {
      this.fragment.getActivity().finish();
      return;
    }
    this.fragment.accountManager.clearSession();
    this.fragment.finishActivity();
  }
}
