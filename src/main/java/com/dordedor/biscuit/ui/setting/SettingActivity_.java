/*
 * Prepares the settings screen by assigning AppPreferences and five service objects (server API,
 * server session, client config, user account and dictionary service) before the base activity's
 * onCreate runs. It does not set a layout itself. Because it implements HasViews, any
 * setContentView call through its overrides notifies viewHelper, so listeners on that notifier can
 * bind views.
 */
package com.dordedor.biscuit.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dordedor.biscuit.service.account.ClientConfig;
import com.dordedor.biscuit.service.account.UserAccount;
import com.dordedor.biscuit.service.dictionary.DictionaryService;
import com.dordedor.biscuit.service.server.ServerApi;
import com.dordedor.biscuit.service.server.ServerSession;
import com.dordedor.biscuit.util.AppPreferences;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_ extends SettingBaseActivity implements HasViews {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets init and super.onCreate, then restores whichever notifier was
        // current before.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    /**
     * All six fields are filled before super.onCreate, so the base activity can use them during
     * its own onCreate.
     */
    private void init(Bundle savedInstanceState) {
        this.preferences = new AppPreferences(this);
        this.serverApi = ServerApi.from(this);
        this.serverSession = ServerSession.from(this);
        // The cast to Context selects the from overload that takes a Context.
        this.clientConfig = ClientConfig.from((Context) this);
        this.userAccount = UserAccount.from((Context) this);
        this.dictionaryService = DictionaryService.from(this);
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
     * Static factory for the builder that creates the Intent that opens this screen.
     */
    public static SettingIntentBuilder intentBuilder(Context context) {
        return new SettingIntentBuilder(context);
    }
}
