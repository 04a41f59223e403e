/*
 * Passes a click on the Google button to AuthMainFragment.onGoogleClick; that fragment is the only
 * state it holds.
 */
package com.dordedor.biscuit.controller.auth;

import android.view.View;

class GoogleClickListener
  implements View.OnClickListener
{
  final AuthMainFragment fragment;
  
  GoogleClickListener(AuthMainFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.onGoogleClick();
  }
}
