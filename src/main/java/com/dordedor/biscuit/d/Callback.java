package com.dordedor.biscuit.d;

/**
 * Told once when a Dropbox transfer has ended.
 */
public interface Callback<T> {
    /**
     * DropboxSession calls this through its handler, with null as the Void result.
     */
    void onCompleted(T result);
}
