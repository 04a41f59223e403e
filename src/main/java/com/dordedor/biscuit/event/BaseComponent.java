/*
 * Base for event-emitting components that need the app object and an ApiClient. The constructor
 * resolves the BiscuitApplication from the given context, then gets the ApiClient from
 * PreferencesProvider for that application, so both getters hold values once construction returns.
 * Subclasses share the sentinel constants.
 */
package com.dordedor.biscuit.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.dordedor.biscuit.BiscuitApplication;
import com.dordedor.event.EventSource;
import com.dordedor.login.ApiClient;
import com.dordedor.login.PreferencesProvider;

import java.util.Date;

public abstract class BaseComponent extends EventSource {
    public static final String EMPTY_STRING = new String();
    @SuppressLint("UseValueOf")
    protected static final Integer MAX_INTEGER = new Integer(Integer.MAX_VALUE);
    @SuppressLint("UseValueOf")
    protected static final Double MAX_DOUBLE = new Double(Double.MAX_VALUE);
    /**
     * A single 1x1 RGB_565 bitmap, created when the class loads and shared by every subclass.
     */
    protected static final Bitmap PLACEHOLDER_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
    protected static final Date EPOCH_DATE = new Date(0L);

    private BiscuitApplication  _application;
    private ApiClient _apiClient;

    public BaseComponent(Context value) {
        initialize(value);
    }

    /**
     * Only an Application or an Activity is accepted. Null or any other context, such as a
     * Service, throws AssertionError, and either accepted kind must be a BiscuitApplication or the
     * cast fails.
     */
    void initialize(Context value) {
        if (value == null) throw new AssertionError();
        if (value instanceof Application) {
            _application = (BiscuitApplication)value;
        } else if (value instanceof Activity) {
            _application = (BiscuitApplication)((Activity)value).getApplication();
        } else {
            throw new AssertionError();
        }

        _apiClient = PreferencesProvider.getInstance(_application);
    }

    protected BiscuitApplication getBiscuitApplication() { return _application; }
    public ApiClient getApiClient() { return _apiClient; }
}
