/*
 * Handles the reply to resetPassword: an error goes to ApiErrorHandler, and success posts
 * ResetPasswordSucceedRunnable to the fragment's handler so that it runs later on that handler's
 * thread.
 */
package com.dordedor.biscuit.controller.auth;

import com.dordedor.biscuit.util.ApiErrorHandler;
import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

class ResetPasswordCallback
  implements LoginCallback<Void>
{
  final AuthPagerFragment fragment;
  
  ResetPasswordCallback(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onResult(LoginResult error, Void value)
  {
    if (error != null)
    {
      ApiErrorHandler.handleError(this.fragment.getActivity(), error);
      return;
    }
    this.fragment.handler.post(new ResetPasswordSucceedRunnable(this));
  }
}
