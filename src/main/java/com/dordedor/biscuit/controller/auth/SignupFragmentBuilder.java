/*
 * Creates a SignupFragment with an empty argument bundle and returns it as BaseSignupFragment;
 * outside the package it is reached through SignupFragment.newBuilder.
 */
package com.dordedor.biscuit.controller.auth;

import android.os.Bundle;

public class SignupFragmentBuilder
{
  private Bundle arguments = new Bundle();
  
  SignupFragmentBuilder() {}
  
  public BaseSignupFragment build()
  {
    SignupFragment fragment = new SignupFragment();
    fragment.setArguments(this.arguments);
    return fragment;
  }
}
