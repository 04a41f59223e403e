/*
 * Runs BaseSignupFragment.submit on each click of the submit button, so validation and publishing
 * happen on every tap.
 */
package com.dordedor.biscuit.controller.auth;

import android.view.View;

class SubmitClickListener
  implements View.OnClickListener
{
  final BaseSignupFragment fragment;
  
  SubmitClickListener(BaseSignupFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.submit();
  }
}
