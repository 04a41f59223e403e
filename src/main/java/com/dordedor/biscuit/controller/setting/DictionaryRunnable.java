/*
 * Starts the dictionary picker for a result, using the activity held by the clicked listener.
 */
package com.dordedor.biscuit.controller.setting;

class DictionaryRunnable implements Runnable {

	private final DictionaryClickListener listener;

	DictionaryRunnable(DictionaryClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Request code 2 is the value SettingActivity.onActivityResult checks before refreshing
		// the dictionary summary.
		DictionaryActivity_.intent(listener.settings)
				.startForResult(2);
	}
}
