/*
 * Handles a choice in the dictionary list dialog by storing the chosen entry value in preferences,
 * then posting a dictionary refresh to the owner's handler.
 */
package com.dordedor.biscuit.controller;

import android.content.DialogInterface;

import com.dordedor.biscuit.R;

class DictionaryEntryClickListener implements DialogInterface.OnClickListener {

    final MainActivity owner;

    DictionaryEntryClickListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes R.array.dictionary_entryvalues, and the entry is parsed as an int, so a
        // non-numeric entry throws NumberFormatException.
        int entryValue = Integer.valueOf(owner.getResources().getStringArray(R.array.dictionary_entryvalues)[which]);
        owner.preferences.getDictionary().put(String.valueOf(entryValue));
        owner.handler.post(new DictionaryRefreshRunnable(this));
    }
}
