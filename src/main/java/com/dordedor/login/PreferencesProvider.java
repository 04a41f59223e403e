/*
 * Builds the ApiClient on the first call only, so later calls never use their context;
 * synchronized so two racing first calls cannot build two clients.
 */
package com.dordedor.login;

import android.content.Context;
import android.preference.PreferenceManager;

import com.dordedor.biscuit.BiscuitApplication;

/**
 * Hands out the one ApiClient, wired to a RestClient on BiscuitApplication.apiBaseUrl.
 */
public class PreferencesProvider {

  private static ApiClient instance;

  public static synchronized ApiClient getInstance(Context context) {
    if (instance == null) {
      instance = new ApiClient();
      instance.client = new RestClient(BiscuitApplication.apiBaseUrl, PreferenceManager.getDefaultSharedPreferences(context));
    }
    return instance;
  }

}
