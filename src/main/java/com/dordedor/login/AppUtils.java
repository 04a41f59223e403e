package com.dordedor.login;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

/**
 * Device and app facts sent to the backend, small input checks, and the screen measures the views
 * use.
 */
public class AppUtils {

  private static Context appContext;

  /**
   * Called once by the Application so that getDeviceId needs no Context.
   */
  public static void init(Context context) {
    // Only the application context is kept, so the static field never holds an Activity alive.
    appContext = context.getApplicationContext();
  }

  public static String getDeviceId() {
    // Empty until init() has run.
    return appContext == null ? "" : Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  public static String getAppVersion(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // An empty string when the package is not found.
      return "";
    }
  }

  public static String getLanguage() {
    return Locale.getDefault().getLanguage();
  }

  public static boolean isValidEmail(CharSequence email) {
    // Null is rejected before it reaches the matcher.
    return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
  }

  public static boolean isExternalStorageAvailable() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  public static int getStatusBarHeight(Context context) {
    // Looked up by name among the framework's resources. An id of 0 means the dimension is not
    // present, and then the height is 0.
    int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
  }

  /**
   * The activity's content frame, where overlays are added over the screen.
   */
  public static ViewGroup getContentView(Activity activity) {
    return (ViewGroup) activity.findViewById(android.R.id.content);
  }

  /**
   * How far the visible part of the window ends above the bottom of the window, e.g. the height
   * of the soft keyboard.
   */
  public static int getBottomOffset(Activity activity) {
    View decor = activity.getWindow().getDecorView();
    Rect visible = new Rect();
    decor.getWindowVisibleDisplayFrame(visible);
    // For example, a decor 1920 high with its visible bottom at 1200 gives 720. The result is
    // clamped so it is never negative.
    return Math.max(0, decor.getHeight() - visible.bottom);
  }

  /**
   * A string resource with its markup (bold, italics, ...) kept.
   */
  public static CharSequence getStyledText(Context context, int resId) {
    return context.getResources().getText(resId);
  }

}
