/*
 * Error value given to LoginCallback, with message and detail text; the constants stand for
 * network, parse and unknown failures.
 */
package com.dordedor.login;

public class LoginResult {

  public String message;
  public String detail;

  public LoginResult(String message, String detail) {
    this.message = message;
    this.detail = detail;
  }

  public static final LoginResult NETWORK_ERROR = new LoginResult("network error", "");
  public static final LoginResult PARSE_ERROR = new LoginResult("unrecognizable result", "");
  public static final LoginResult UNKNOWN_ERROR = new LoginResult("unknown error", "");

}
