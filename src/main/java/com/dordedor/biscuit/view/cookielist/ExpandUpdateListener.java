package com.dordedor.biscuit.view.cookielist;

import android.view.ViewGroup;

import com.b.a.ao;
import com.b.a.av;

/**
 * Grows the item's layout height from zero up to startHeight.
 */
class ExpandUpdateListener implements av {

  final CookieItemView owner;

  ExpandUpdateListener(CookieItemView owner) {
    this.owner = owner;
  }

  @Override
  public void a(ao animation) {
    // Height is startHeight times fraction, so 120 px at 0.5 gives 60; startHeight has to be set
    // before this starts.
    int top = (int) (owner.startHeight * animation.l());
    ViewGroup.LayoutParams layoutParams = owner.getLayoutParams();
    layoutParams.height = top;
    owner.setLayoutParams(layoutParams);
    owner.requestLayout();
  }
}
