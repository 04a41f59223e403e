/*
 * Reacts to a close click from the main page: with finishOnDone it only finishes the activity,
 * otherwise it first clears the account session and then finishes through finishActivity.
 */
package com.dordedor.biscuit.controller.auth;

import rx.functions.Action1;

class AuthCloseCallback
  implements Action1
{
  final AuthPagerFragment fragment;
  
  AuthCloseCallback(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void call(Object value)
  {
    // Void has no instances, so only a null emission gets through this cast.
    onClose((Void)value);
  }
  
  public void onClose(Void value)
  {
    if (this.fragment.finishOnDone)
    {
      this.fragment.getActivity().finish();
      return;
    }
    this.fragment.accountManager.clearSession();
    this.fragment.finishActivity();
  }
}
