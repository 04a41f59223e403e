/*
 * Adapts the AuthPagerFragment's pages array to a FragmentPagerAdapter, reading the array through
 * the fragment on every call rather than holding its own copy.
 */
package com.dordedor.biscuit.controller.auth;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Serves the fragment's pages; pages must be set before the adapter is.
 */
class AuthPagerAdapter
  extends FragmentPagerAdapter
{
  final AuthPagerFragment fragment;
  
  AuthPagerAdapter(AuthPagerFragment fragment, FragmentManager fragmentManager)
  {
    super(fragmentManager);
    this.fragment = fragment;
  }
  
  @Override
  public Fragment getItem(int position)
  {
    return this.fragment.pages[position];
  }
  
  /**
   * The count is the array length, so positions run from 0 to length minus 1; the array must not
   * be null.
   */
  @Override
  public int getCount()
  {
    return this.fragment.pages.length;
  }
}
