/*
 * Submits the sign-up form when the keyboard's Done action fires on the confirm field; any other
 * action id is ignored.
 */
package com.dordedor.biscuit.controller.auth;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener
  implements TextView.OnEditorActionListener
{
  final BaseSignupFragment fragment;
  
  EditorActionListener(BaseSignupFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      this.fragment.submit();
    }
    // Returning false leaves the event unconsumed, so the editor's default handling still runs
    // after submit.
    return false;
  }
}
