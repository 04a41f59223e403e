package com.dordedor.biscuit;

import android.app.Application;

import com.dordedor.login.AppUtils;

/**
 * The application class named in the manifest.
 */
public class BiscuitApplication extends Application {

  /**
   * Base address of the app's backend; every path (login, users/me, au, downloadVoice, ...) is
   * appended to it. Runs and tests point it at the local stand-in, e.g. with
   * -Dbiscuit.apiBaseUrl=http://127.0.0.1:8080/api/1/
   */
  public static String apiBaseUrl = System.getProperty("biscuit.apiBaseUrl", "https://api1.wordapp.example/api/1/");

  @Override
  public void onCreate() {
    super.onCreate();
    AppUtils.init(this);
  }

}
