package com.dordedor.login;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.util.Patterns;

import java.util.Locale;

/**
 * Device and app facts sent to the backend, plus small input checks.
 */
public class AppUtils {

  private static Context appContext;

  /**
   * Called once by the Application so that getDeviceId needs no Context.
   */
  public static void init(Context context) {
    appContext = context.getApplicationContext();
  }

  public static String getDeviceId() {
    return appContext == null ? "" : Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  public static String getAppVersion(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }

  public static String getVersionName(Context context) {
    return getAppVersion(context);
  }

  public static String getLanguage() {
    return Locale.getDefault().getLanguage();
  }

  public static boolean isValidEmail(CharSequence email) {
    return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
  }

  public static boolean isExternalStorageAvailable() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

}
