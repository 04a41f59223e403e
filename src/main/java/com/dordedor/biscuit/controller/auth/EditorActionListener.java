package com.dordedor.biscuit.controller.auth;

import android.view.KeyEvent;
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
    // 6 is the IME "done" action
    if (actionId == 6) {
      this.fragment.submit();
    }
    return false;
  }
}
