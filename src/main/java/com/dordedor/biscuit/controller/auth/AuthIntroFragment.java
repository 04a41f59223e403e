package com.dordedor.biscuit.controller.auth;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One onboarding page before the main auth page: shows the layout named in its "layout" argument.
 */
public class AuthIntroFragment
  extends Fragment
{
  static final String LAYOUT_ARG = "layout";
  
  /**
   * The layout goes in the arguments, not a field, so it survives when the system recreates the
   * fragment.
   */
  static AuthIntroFragment withLayout(int layout)
  {
    AuthIntroFragment fragment = new AuthIntroFragment();
    Bundle arguments = new Bundle();
    arguments.putInt(LAYOUT_ARG, layout);
    fragment.setArguments(arguments);
    return fragment;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Built only through withLayout: without arguments, getArguments is null here.
    return inflater.inflate(getArguments().getInt(LAYOUT_ARG), container, false);
  }
}
