/*
 * Closes the activity once fetchCurrentUser succeeds after a login made with finishOnDone set.
 */
package com.dordedor.biscuit.controller.auth;

import com.dordedor.biscuit.util.ApiErrorHandler;
import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

class FinishCallback
  implements LoginCallback<Void>
{
  final AuthPagerFragment fragment;
  
  FinishCallback(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onResult(LoginResult error, Void value)
  {
    if (error != null)
    {
      // An error keeps the activity open and goes straight to ApiErrorHandler, bypassing the "app
      // expired" check in handleError.
      ApiErrorHandler.handleError(this.fragment.getActivity(), error);
      return;
    }
    this.fragment.finishActivity();
  }
}
