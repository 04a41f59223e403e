/*
 * Holds registration input; each string starts as the shared UserAccount.EMPTY_STRING object,
 * which register treats as not set.
 */
package com.dordedor.biscuit.account;

public class RegistrationForm {
  public String email;
  public String password;
  public String fullName;

  final UserAccount owner;

  public RegistrationForm(UserAccount owner)
  {
    this.owner = owner;

    this.email = UserAccount.EMPTY_STRING;
    this.password = UserAccount.EMPTY_STRING;
    this.fullName = UserAccount.EMPTY_STRING;
  }
}
