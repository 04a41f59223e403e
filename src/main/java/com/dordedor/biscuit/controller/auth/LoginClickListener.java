/*
 * Passes a click on the login button to AuthMainFragment.onLoginClick; it keeps no state other
 * than that fragment.
 */
package com.dordedor.biscuit.controller.auth;

import android.view.View;

class LoginClickListener
  implements View.OnClickListener
{
  final AuthMainFragment fragment;
  
  LoginClickListener(AuthMainFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.onLoginClick();
  }
}
