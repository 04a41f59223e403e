/*
 * A dialog with no title and a transparent window background that shows the guide_copy_dialog
 * layout. It exposes its two buttons as subjects. The close button emits null on closeEvent, the
 * browser button emits an Intent for BrowserExtensionActivity_ on browserEvent, and each button
 * then dismisses the dialog. No activity is started here; acting on the Intent is left to
 * subscribers.
 */
package com.dordedor.biscuit.view.guide;

import rx.subjects.PublishSubject;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.dordedor.biscuit.R;

public class DialogView extends Dialog {
    public PublishSubject closeEvent = PublishSubject.create();
    public PublishSubject browserEvent = PublishSubject.create();

    public DialogView(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init() {
        // requestWindowFeature must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.guide_copy_dialog);
        View closeBtn = findViewById(R.id.guide_copy_dialog_btn_close);
        closeBtn.setOnClickListener(new CopyDialogCloseListener(this));
        View browserBtn = findViewById(R.id.guide_copy_dialog_btn_browser);
        browserBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries the browser-extension screen and goes out before dismiss(), the same
                // order the close button uses.
                browserEvent.onNext(new Intent(getContext(), com.dordedor.biscuit.controller.browserextension.BrowserExtensionActivity_.class));
                dismiss();
            }
        });
    }
}
