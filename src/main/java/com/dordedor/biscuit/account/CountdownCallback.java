/*
 * Fires the wrapped callback once, when the shared counter reaches zero. For example, handleIntent
 * starts {3} for three words, and only the third completion calls back. The callback must be
 * non-null.
 */
package com.dordedor.biscuit.account;

class CountdownCallback implements ResultCallback<Void> {
	final ResultCallback callback;
	final int[] counter;
	final BoxManager manager;

	CountdownCallback(BoxManager manager, int[] counter,
			ResultCallback callback) {
		this.manager = manager;
		this.counter = counter;
		this.callback = callback;
	}

	@Override
	public void onResult(Void data) {
		counter[0]--;
		if (counter[0] == 0) {
			callback.onResult(null);
		}
	}
}
