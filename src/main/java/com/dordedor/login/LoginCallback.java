/*
 * Receives a login outcome; shown callers pass a null error on success.
 */
package com.dordedor.login;

public interface LoginCallback<T> {

  public void onResult(LoginResult error, T result);

}
