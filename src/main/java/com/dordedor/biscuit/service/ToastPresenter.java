/*
 * Shows a word and meaning either in an overlay window or, when the device is locked, in a
 * separate lock-screen activity. addToastView adds the overlay view to the window manager and hide
 * removes it. Each show posts a fade message to ToastHandler five seconds later. Subclasses must
 * set the keyguard and window managers and the context before addToastView runs.
 */
package com.dordedor.biscuit.service;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.view.toast.BiscuitToastOnLock;
import com.dordedor.biscuit.view.toast.InjectedToastView;
import com.dordedor.biscuit.view.toast.SlideToastView;

@SuppressLint("NewApi")
public class ToastPresenter {
    KeyguardManager keyguardManager;
    WindowManager windowManager;
    SlideToastView toastView;
    Context context;
    private final Handler handler = new ToastHandler(this);

    private void showInWindow(String word, String meaning) {
        // The meaning is cleared first, so an empty meaning does not leave the previous card's
        // text.
        toastView.setMeaning("");

        toastView.setWord(word);

        if (!"".equals(meaning))
            toastView.setMeaning(Cookie.formatMeaning(meaning, false));

        toastView.showImmediately();
        toastView.hide();
    }

    private void showOnLockScreen(String word, String meaning) {
        Intent i = new Intent(context, BiscuitToastOnLock.class);
        // NEW_TASK is needed to start an activity from a context that is not an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        i.putExtra("word", word);
        i.putExtra("meaning", meaning);
        context.startActivity(i);
    }

    void addToastView() {
        toastView = InjectedToastView.create(context, null);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // On API 17 and later the gravity is resolved to absolute left or right using the layout
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            layoutParams.gravity = Gravity.getAbsoluteGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, context.getResources().getConfiguration().getLayoutDirection());
        }
        else{
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        }
        // Height -2 is WRAP_CONTENT. The window takes no focus or touches, so input passes to
        // whatever lies beneath it.
        layoutParams.height = -2;
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.peekaboWindowWidth);
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.verticalMargin = 0.0f;
        layoutParams.horizontalMargin = 0.0f;
        windowManager.addView(toastView, layoutParams);
    }

    public void showCard(Cookie item) {
        show(item.getWord(), item.getMeaning());
    }

    public void show(String word, String meaning) {
        showInWindow(word, meaning);

        Message message = Message.obtain(handler, 1);
        // Any earlier pending fade is dropped, so each newly shown word stays for the full five
        // seconds.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 5000L);
    }

    public void showWhenAppropriate(String word, String meaning) {
        if (keyguardManager.inKeyguardRestrictedInputMode())
            showOnLockScreen(word, meaning);
        else
            show(word, meaning);
    }

    public boolean isShowing() {
        // The view has a parent only while it is attached to the window manager, so this is false
        // after hide.
        return toastView != null && toastView.getParent() != null;
    }

    public void hide() {
        handler.removeCallbacksAndMessages(null);
        windowManager.removeViewImmediate(toastView);
    }
}
