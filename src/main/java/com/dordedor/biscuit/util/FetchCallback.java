/*
 * Receives the result of an asynchronous fetch as an untyped object, which the receiver casts
 * itself.
 */
package com.dordedor.biscuit.util;

public interface FetchCallback {
  void onResult(Object result);
}
