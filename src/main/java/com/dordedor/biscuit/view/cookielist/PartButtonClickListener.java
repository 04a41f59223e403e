/*
 * A shared click handler for the six part-of-speech buttons. The tapped button's label text is
 * inserted into the editor through insertWord.
 */
package com.dordedor.biscuit.view.cookielist;

import android.view.View;
import android.widget.Button;

class PartButtonClickListener implements View.OnClickListener {
    final CookieListView owner;

    PartButtonClickListener(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        final Button button = (Button)v;
        this.owner.editView.insertWord(button.getText().toString());
    }
}
