package com.dropbox.client2.session;

/**
 * Stand-in for the Dropbox Android SDK 1.x Session: linked while it holds an access token.
 */
public abstract class Session {
  public enum AccessType { DROPBOX, APP_FOLDER }

  private final AccessType accessType;
  private AccessTokenPair accessTokenPair;

  /**
   * appKeyPair is dropped here, unlike the SDK session, which keeps it.
   */
  protected Session(AppKeyPair appKeyPair, AccessType accessType, AccessTokenPair accessTokenPair) {
    this.accessType = accessType;
    this.accessTokenPair = accessTokenPair;
  }

  public AccessType getAccessType() {
    return accessType;
  }

  public AccessTokenPair getAccessTokenPair() {
    return accessTokenPair;
  }

  public void setAccessTokenPair(AccessTokenPair accessTokenPair) {
    this.accessTokenPair = accessTokenPair;
  }

  public boolean isLinked() {
    return accessTokenPair != null;
  }

  public void unlink() {
    accessTokenPair = null;
  }
}
