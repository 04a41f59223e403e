/*
 * Ends an email login started by loginWithEmail: the wait dialog is dismissed before the result is
 * read, then an error goes to handleError and success goes to handleLoginDone with a null
 * argument.
 */
package com.dordedor.biscuit.controller.auth;

import android.app.ProgressDialog;

import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

class LoginCompleteCallback
  implements LoginCallback<Void>
{
  final ProgressDialog dialog;
  final AuthPagerFragment fragment;
  
  LoginCompleteCallback(AuthPagerFragment fragment, ProgressDialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }
  
  @Override
  public void onResult(LoginResult error, Void value)
  {
    this.dialog.dismiss();
    if (error != null)
    {
      this.fragment.handleError(error);
      return;
    }
    this.fragment.handleLoginDone(error);
  }
}
