/*
 * Handler for ToastPresenter: message 1, sent five seconds after a word is shown, fades the toast
 * view out. The presenter is held only weakly.
 */
package com.dordedor.biscuit.service;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ToastHandler extends Handler {
    final WeakReference presenterRef;

    public ToastHandler(ToastPresenter presenter) {
        presenterRef = new WeakReference(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1)
             ((ToastPresenter) presenterRef.get()).toastView.fadeOut();
    }
}
