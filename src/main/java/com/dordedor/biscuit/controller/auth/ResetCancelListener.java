/*
 * Closes the password-reset dialog when its cancel button is pressed, without reading the email
 * field or sending any request.
 */
package com.dordedor.biscuit.controller.auth;

import android.content.DialogInterface;

class ResetCancelListener
  implements DialogInterface.OnClickListener
{
  final AuthPagerFragment fragment;
  
  ResetCancelListener(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
