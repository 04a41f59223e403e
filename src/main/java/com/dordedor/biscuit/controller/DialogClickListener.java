/*
 * Click listener that opens the owner's new-list dialog with an empty initial text.
 */
package com.dordedor.biscuit.controller;

import android.view.View;

class DialogClickListener implements View.OnClickListener {

    final MainActivity owner;

    DialogClickListener(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.newListDialog.showWithText("");
    }

}
