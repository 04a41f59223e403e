/*
 * Background thread that polls the clipboard once a second until the service is stopped, and hands
 * each newly copied text to the service handler as message 1.
 */
package com.dordedor.biscuit.service;

import android.os.Message;
import android.text.ClipboardManager;

class ClipboardWatcher extends Thread {
    final BiscuitService service;
    private String lastText = "";
    private final ClipboardManager clipboard;

    public ClipboardWatcher(BiscuitService biscuitService) {
        service = biscuitService;
        clipboard = (ClipboardManager)biscuitService.getSystemService("clipboard");
        if (clipboard.hasText()) {
            // Text already on the clipboard when watching starts is marked as seen, so it is not
            // shown as a card.
            lastText = (new StringBuilder())
                    .append(clipboard.getText().toString())
                    .append(" ")
                    .toString();
            clipboard.setText(lastText);
        }
    }

    private void checkClipboard() {
        if (!clipboard.hasText())
            return;
        String text = clipboard.getText().toString();
        if (text == null)
            return;
        if (!lastText.equals(text)) {
            // A trailing space is appended and written back. Copying "cat" leaves "cat " in both
            // the clipboard and lastText, so the next poll matches; copying "cat" again differs
            // from "cat " and fires again.
            lastText = (new StringBuilder())
                    .append(text)
                    .append(" ")
                    .toString();
            clipboard.setText(lastText);
            Message message = Message.obtain(service.handler, 1, text);
            // Pending messages are dropped first, so only the newest copied text is shown.
            service.handler.removeCallbacksAndMessages(null);
            service.handler.sendMessage(message);
        }
    }

    @Override
    public void run() {
        for (; !service.stopped; ) {

            checkClipboard();
            // Waiting on the service lock lets onDestroy's notifyAll end the wait early.
            synchronized (service.lock) {
                try {
                    service.lock.wait(1000L);
                }
                catch (InterruptedException interruptedexception) {
                }
            }
        }

    }
}
