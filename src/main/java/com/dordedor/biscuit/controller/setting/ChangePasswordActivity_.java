/*
 * Sets up the change-password screen by injecting the account from ContextCache and then binding
 * the current, new and confirm password fields and the save button. onCreate makes viewHelper the
 * current notifier so that init's listener registration attaches to it, then runs init and
 * super.onCreate, and restores the previous notifier. Only after that does it set the layout. Each
 * setContentView override notifies viewHelper, which calls onViewChanged, so the fields are looked
 * up and the setup methods run again whenever the content changes.
 */
package com.dordedor.biscuit.controller.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.ContextCache;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ChangePasswordActivity that injects the account and binds the form views;
 * view lookups run again after every setContentView call.
 */
public final class ChangePasswordActivity_ extends ChangePasswordActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier whose only listener is registered by init; the three setContentView
     * overrides fire it.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before init, because registerOnViewChangedListener adds to whichever notifier
        // is current; the returned previous notifier is put back at the end of onCreate.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Set after super.onCreate, so onViewChanged runs with the account already injected.
        setContentView(R.layout.account_change_password);
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so the account is set by the time the superclass
        // onCreate and any later view setup run.
        this.account = ContextCache.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    /**
     * Static entry point for building an Intent that opens this screen.
     */
    public static ChangePasswordIntentBuilder intent(Context context) {
        return new ChangePasswordIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5 the platform does not route the back key to onBackPressed, so a
        // first, non-repeated back press is forwarded by hand; the default key handling still runs
        // afterwards.
        if (SdkVersionHelper.getSdkInt() < 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        newPasswordEdit = (EditText) hasViews.findViewById(R.id.account_change_password_new);
        currentPasswordEdit = (EditText) hasViews.findViewById(R.id.account_change_password_current);
        saveButton = (TextView) hasViews.findViewById(R.id.account_change_password_save);
        newConfirmEdit = (EditText) hasViews.findViewById(R.id.account_change_password_new_confirm);
        // The setup methods run only after all four views are assigned, in the order save button,
        // password fields, then listeners.
        setupSaveButton();
        setupPasswordFields();
        setupListeners();
    }
}
