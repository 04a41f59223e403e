/*
 * Forwards the pager's page selection to the AuthPagerFragment's dot indicator; scroll progress
 * and scroll state changes are ignored.
 */
package com.dordedor.biscuit.controller.auth;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page dots on the page the pager shows.
 */
class AuthPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final AuthPagerFragment fragment;
  
  AuthPageChangeListener(AuthPagerFragment fragment)
  {
    this.fragment = fragment;
  }
  
  /**
   * Reads pagerDot directly, so the fragment's views must be bound before the pager reports a
   * page.
   */
  @Override
  public void onPageSelected(int position)
  {
    this.fragment.pagerDot.setCurrentDot(position);
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageScrollStateChanged(int state) {}
}
