/*
 * Supplies the second onboarding page, an AuthIntroFragment whose layout travels in its arguments,
 * made fresh on each build.
 */
package com.dordedor.biscuit.controller.auth;

import com.dordedor.biscuit.R;

/**
 * Builds the second onboarding page: layout auth_main_intro_1.
 */
public class SecondIntroPageBuilder
{
  public static SecondIntroPageBuilder newBuilder()
  {
    return new SecondIntroPageBuilder();
  }
  
  public AuthIntroFragment build()
  {
    return AuthIntroFragment.withLayout(R.layout.auth_main_intro_1);
  }
}
