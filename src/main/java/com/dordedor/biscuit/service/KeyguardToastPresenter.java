/*
 * Process-wide ToastPresenter created lazily from the application context. init sets the keyguard
 * and window managers and the context, then adds the overlay view, so the view is attached as soon
 * as the instance exists.
 */
package com.dordedor.biscuit.service;

import android.app.KeyguardManager;
import android.content.Context;
import android.view.WindowManager;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KeyguardToastPresenter extends ToastPresenter {

    private static KeyguardToastPresenter instance;
    private Context applicationContext;

    private KeyguardToastPresenter(Context context) {
        applicationContext = context;
    }

    public static KeyguardToastPresenter getInstance(Context context) {
        if (instance == null) {
            // The current OnViewChangedNotifier is cleared during construction and restored
            // afterwards.
            OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            instance = new KeyguardToastPresenter(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previousHelper);
        }
        return instance;
    }

    private void init() {
        keyguardManager = (KeyguardManager) applicationContext.getSystemService(
                "keyguard");
        windowManager = (WindowManager) applicationContext.getSystemService(
                "window");
        context = applicationContext;
        // Must follow the assignments above, since addToastView uses context and windowManager.
        addToastView();
    }

}
