package com.dordedor.login;

public interface LoginCallback {

  /**
   * Implementations get a null error on success; on failure result is null.
   */
  public void onResult(LoginResult error, Object result);

}
