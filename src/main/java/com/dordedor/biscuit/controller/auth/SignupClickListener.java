/*
 * Passes a click on the sign-up button to AuthMainFragment.onSignupClick; that fragment is its
 * only field.
 */
package com.dordedor.biscuit.controller.auth;

import android.view.View;

class SignupClickListener
  implements View.OnClickListener
{
  final AuthMainFragment fragment;
  
  SignupClickListener(AuthMainFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.onSignupClick();
  }
}
