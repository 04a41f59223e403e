package com.dropbox.client2.exception;

/**
 * Stand-in for the Dropbox Android SDK 1.x DropboxException: a failed call.
 */
public class DropboxException extends Exception {
  public DropboxException(String message) {
    super(message);
  }

  public DropboxException(Throwable cause) {
    super(cause);
  }
}
