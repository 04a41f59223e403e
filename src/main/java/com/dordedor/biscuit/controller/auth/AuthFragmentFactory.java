package com.dordedor.biscuit.controller.auth;

/**
 * Makes the auth steps that have no generated builder.
 */
public class AuthFragmentFactory
{
  /**
   * One shared factory, created when the class loads; it keeps no state.
   */
  private static final AuthFragmentFactory INSTANCE = new AuthFragmentFactory();
  
  public static AuthFragmentFactory getInstance()
  {
    return INSTANCE;
  }
  
  public LoginFragment createLoginFragment()
  {
    // Each call returns a new fragment.
    return new LoginFragment();
  }
}
