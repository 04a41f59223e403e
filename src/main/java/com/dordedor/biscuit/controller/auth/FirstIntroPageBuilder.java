/*
 * Supplies the first onboarding page, an AuthIntroFragment whose layout travels in its arguments,
 * made fresh on each build.
 */
package com.dordedor.biscuit.controller.auth;

import com.dordedor.biscuit.R;

/**
 * Builds the first onboarding page: layout auth_main_intro_0.
 */
public class FirstIntroPageBuilder
{
  public static FirstIntroPageBuilder newBuilder()
  {
    return new FirstIntroPageBuilder();
  }
  
  public AuthIntroFragment build()
  {
    return AuthIntroFragment.withLayout(R.layout.auth_main_intro_0);
  }
}
