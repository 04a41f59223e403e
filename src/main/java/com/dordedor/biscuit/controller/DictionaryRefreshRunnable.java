/*
 * Runnable posted by DictionaryEntryClickListener that refreshes the dictionary manager of the
 * listener's owner.
 */
package com.dordedor.biscuit.controller;

class DictionaryRefreshRunnable implements Runnable {

    final DictionaryEntryClickListener callback;

    DictionaryRefreshRunnable(DictionaryEntryClickListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.dictionaryManager.refresh();
    }

}
