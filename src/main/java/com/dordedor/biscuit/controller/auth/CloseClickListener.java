/*
 * Forwards a click on the close view to AuthMainFragment.onCloseClick; it holds only that fragment
 * and no other state.
 */
package com.dordedor.biscuit.controller.auth;

import android.view.View;

class CloseClickListener
  implements View.OnClickListener
{
  final AuthMainFragment fragment;
  
  CloseClickListener(AuthMainFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    this.fragment.onCloseClick();
  }
}
