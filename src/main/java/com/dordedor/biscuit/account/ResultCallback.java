/*
 * Single-method callback through which the cookie store's asynchronous operations hand back a
 * result of type T.
 */
package com.dordedor.biscuit.account;

public interface ResultCallback<T> {
	public void onResult(T result);
}
