package com.evernote.client.android;

/**
 * Exception for invalid authentication.
 */
public class InvalidAuthenticationException extends Exception {
  /**
   * A fixed serial version keeps serialized instances compatible while the fields stay the same.
   */
  private static final long serialVersionUID = 1L;

  /**
   * @param string - message
   */
  public InvalidAuthenticationException(String string) {
    super(string);
  }

  /**
   * @param message - message
   * @param cause - cause throwable
   */
  public InvalidAuthenticationException(String message, Throwable cause) {
    super(message, cause);
  }
}
