/*
 * Carries one submitted sign-up entry from BaseSignupFragment.submit through validation to
 * AuthPagerFragment.signUp.
 */
package com.dordedor.biscuit.controller.auth;

public class SignupForm
{
  final BaseSignupFragment fragment;
  String email;
  String password;
  /**
   * Only compared against password during validation; signUp sends email, password and name.
   */
  String passwordConfirm;
  String name;
  
  public SignupForm(BaseSignupFragment fragment, String email, String password, String passwordConfirm, String name)
  {
    this.fragment = fragment;
    this.email = email;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
    this.name = name;
  }
}
