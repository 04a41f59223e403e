/*
 * Forwards a click on the terms-and-policy text to AuthMainFragment.onTermsPolicyClick; that
 * fragment is all it stores.
 */
package com.dordedor.biscuit.controller.auth;

import android.view.View;

class TermsPolicyClickListener
  implements View.OnClickListener
{
  final AuthMainFragment fragment;
  
  TermsPolicyClickListener(AuthMainFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.onTermsPolicyClick();
  }
}
