/*
 * Main-thread handler for the clipboard watcher: message 1 carries the copied text to the
 * service's showCard. The service is held only through a weak reference.
 */
package com.dordedor.biscuit.service;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ServiceHandler extends Handler {
    final WeakReference serviceRef;

    public ServiceHandler(BiscuitService service) {
        serviceRef = new WeakReference(service);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            final String text = (String)msg.obj;
            ((BiscuitService)serviceRef.get()).showCard(text);
        }
    }
}
