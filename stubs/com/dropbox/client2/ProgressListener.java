package com.dropbox.client2;

/**
 * Stand-in for the Dropbox Android SDK 1.x ProgressListener: bytes moved so far of a transfer.
 */
public abstract class ProgressListener {
  public abstract void onProgress(long bytes, long total);
}
