package com.dordedor.biscuit.controller.auth;

/**
 * An empty class with a single package-private constructor and no state.
 */
class AuthPlaceholder
{
  AuthPlaceholder() {}
}
