/*
 * Passes a click on the Facebook button to AuthMainFragment.onFacebookClick, holding only that
 * fragment.
 */
package com.dordedor.biscuit.controller.auth;

import android.view.View;

class FacebookClickListener
  implements View.OnClickListener
{
  final AuthMainFragment fragment;
  
  FacebookClickListener(AuthMainFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.onFacebookClick();
  }
}
