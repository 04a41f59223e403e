/*
 * A dialog with no title bar that shows the info layout; its close button dismisses it through
 * InfoDialogCloseListener.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.dordedor.biscuit.R;

public class EatenCookieInfoDialog extends Dialog {

    public EatenCookieInfoDialog(Context context, int theme) {
        super(context, theme);

        setupDialog();
    }

    private void setupDialog() {
        // Android requires window features to be requested before setContentView adds content;
        // reversing these two calls makes it throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.eaten_cookie_info_dialog);
        findViewById(R.id.eaten_list_dialog_close_button)
                .setOnClickListener(new InfoDialogCloseListener(this));
    }
}
