/*
 * Supplies the third onboarding page, an AuthIntroFragment whose layout travels in its arguments,
 * made fresh on each build.
 */
package com.dordedor.biscuit.controller.auth;

import com.dordedor.biscuit.R;

/**
 * Builds the third onboarding page: layout auth_main_intro_2.
 */
public class ThirdIntroPageBuilder
{
  public static ThirdIntroPageBuilder newBuilder()
  {
    return new ThirdIntroPageBuilder();
  }
  
  public AuthIntroFragment build()
  {
    return AuthIntroFragment.withLayout(R.layout.auth_main_intro_2);
  }
}
