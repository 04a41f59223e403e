package com.dordedor.biscuit.controller.auth;

import com.dordedor.biscuit.R;

/**
 * Builds the third onboarding page: layout auth_main_intro_2.
 */
public class FinishFragmentBuilder
{
  public static FinishFragmentBuilder newBuilder()
  {
    return new FinishFragmentBuilder();
  }
  
  public AuthIntroFragment build()
  {
    return AuthIntroFragment.withLayout(R.layout.auth_main_intro_2);
  }
}
