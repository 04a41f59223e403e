/*
 * Dismisses the dialog that delivered the click; it is attached as the OK button of the message
 * dialog built in setupResetDialogs.
 */
package com.dordedor.biscuit.controller.auth;

import android.content.DialogInterface;

class OkClickListener
  implements DialogInterface.OnClickListener
{
  final AuthPagerFragment fragment;
  
  OkClickListener(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
