/*
 * Posted by RenameCallback when the new name is taken; shows the duplicated-name message with a
 * listener that reopens the rename dialog once a button is pressed.
 */
package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.R;
import com.dordedor.login.DialogHelper;

class RenameDuplicateRunnable implements Runnable {

    final RenameCallback callback;

    RenameDuplicateRunnable(RenameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DialogHelper.showMessageResWithListener(callback.owner, R.string.cookieboxlist_newlist_duplicated_name,
                new RenameDuplicateClickListener(this));
    }

}
