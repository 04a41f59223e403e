/*
 * Applies a mode picked in the header to the cookie holder and the header, then redraws the list
 * with it.
 */
package com.dordedor.biscuit.view.eatencookielist;

class ModeChangeListener implements rx.functions.Action1<Integer> {
  final EatenCookieListLayout layout;

  ModeChangeListener(EatenCookieListLayout layout) {
    this.layout = layout;
  }

  @Override public void call(Integer mode) {
    layout.eatenCookieList.setMode(mode.intValue());
    layout.header.setMode(mode);
    layout.adapter.notifyDataSetChanged();
  }
}
