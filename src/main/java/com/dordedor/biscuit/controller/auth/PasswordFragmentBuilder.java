package com.dordedor.biscuit.controller.auth;

import com.dordedor.biscuit.R;

/**
 * Builds the second onboarding page: layout auth_main_intro_1.
 */
public class PasswordFragmentBuilder
{
  public static PasswordFragmentBuilder newBuilder()
  {
    return new PasswordFragmentBuilder();
  }
  
  public AuthIntroFragment build()
  {
    return AuthIntroFragment.withLayout(R.layout.auth_main_intro_1);
  }
}
