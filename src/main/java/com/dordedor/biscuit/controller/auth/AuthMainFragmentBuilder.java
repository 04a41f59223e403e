/*
 * Creates an AuthMainFragment with an empty argument bundle and returns it as AuthBaseFragment;
 * outside the package it is reached through AuthMainFragment.newBuilder.
 */
package com.dordedor.biscuit.controller.auth;

import android.os.Bundle;

public class AuthMainFragmentBuilder
{
  private Bundle arguments = new Bundle();
  
  AuthMainFragmentBuilder() {}
  
  public AuthBaseFragment build()
  {
    AuthMainFragment fragment = new AuthMainFragment();
    fragment.setArguments(this.arguments);
    return fragment;
  }
}
