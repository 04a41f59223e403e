package com.dordedor.biscuit.controller.auth;

/**
 * The e-mail and password of one login submit.
 */
public class LoginForm
{
  String email;
  String password;
  
  /**
   * Both values are kept as typed, empty strings included; nothing is trimmed.
   */
  public LoginForm(String email, String password)
  {
    this.email = email;
    this.password = password;
  }
}
