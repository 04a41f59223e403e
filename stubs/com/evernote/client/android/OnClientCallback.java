package com.evernote.client.android;

/**
 * Stand-in for the Evernote Android SDK 1.x OnClientCallback: the answer of an asynchronous note
 * store call, delivered on the main thread.
 */
public abstract class OnClientCallback<T> {
  public abstract void onSuccess(T data);

  public abstract void onException(Exception exception);
}
