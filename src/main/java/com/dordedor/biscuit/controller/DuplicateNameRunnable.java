/*
 * Posted by NewListNameCallback when a new list name is taken; shows the duplicated-name message,
 * whose button listener then posts the reopening of the new-list dialog.
 */
package com.dordedor.biscuit.controller;

import com.dordedor.biscuit.R;
import com.dordedor.login.DialogHelper;

class DuplicateNameRunnable implements Runnable {
    final NewListNameCallback callback;

    DuplicateNameRunnable(NewListNameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DialogHelper.showMessageResWithListener(callback.owner, R.string.cookieboxlist_newlist_duplicated_name,
                new DuplicateNameClickListener(this));
    }
}
