/*
 * Keeps the signed-in account's state and drives login, logout, password and box-sync requests to
 * the server. Most state lives in preferences: the user id, a skip flag mirrored in signedIn, and
 * a sync flag read by isBoxSynced. Each login method posts device info plus credentials. Its
 * response callback stores any returned user id and calls syncAndNotify, which starts syncBoxes
 * with the caller's callback. clearAllState wipes the account and the cookies, and both
 * logoutAndRestart and showError call it first.
 */
package com.dordedor.biscuit.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dordedor.biscuit.controller.StartActivity_;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.login.AppUtils;
import com.dordedor.login.DialogHelper;
import com.dordedor.login.FacebookManager;
import com.dordedor.login.JsonBuilder;
import com.dordedor.login.LoginCallback;
import com.dordedor.login.LoginResult;

import org.json.JSONObject;

public class AccountManager extends UserAccount {

  BoxManager boxStore;
  Context context;
  BiscuitPreferences preferences;
  CookieStore cookies;
  FacebookManager facebookManager;
  /**
   * Set when a sync request is posted; while it is set, syncBoxes sends nothing and calls no
   * callback.
   */
  boolean syncing;
  /**
   * Cached copy of the IsSkippedLogin preference; setSignedIn writes both, and restoreSession
   * reloads it.
   */
  private boolean signedIn;

  /**
   * Passed by fetchCurrentUser as the error argument, in place of a server call, when isSignedIn
   * is true.
   */
  public static LoginResult skippedLogin = new LoginResult("skipped login", "");

  /**
   * Told about the login state by the screen that checks the session; null once it is settled.
   */
  LoginCallback loginCallback;

  public void setLoginCallback(LoginCallback callback)
  {
    this.loginCallback = callback;
  }

  void restoreSession()
  {
    // Calls the base setter, so the id just read from preferences is not written back by the
    // override below.
    super.setUserId(preferences.getUserId().get());
    this.signedIn = preferences.getIsSkippedLogin().get();
    // The announcement flag is marked checked when box sync is off; once it is set, later calls
    // skip this step.
    if (!preferences.getCheckedChromeAnnouncement().get() && !isBoxSynced())
      preferences.getCheckedChromeAnnouncement().put(true);
  }

  public void clearSession()
  {
    // Unlike clearAllState, this sets the skip flag true, so a later fetchCurrentUser returns
    // skippedLogin without a request.
    setSignedIn(true);
    setBoxSyncing(false);
    this.setUserId((String) null);
    // A default box is added to the cookie store before loadBoxes runs.
    this.cookies.insertBox("Biscuit Box");

    this.boxStore.loadBoxes();

    this.preferences.getLastLoginShownDate().put(java.util.Calendar.getInstance().getTimeInMillis());
  }

  public boolean isSignedIn()
  {
    return signedIn;
  }

  void setSignedIn(boolean value)
  {
    signedIn = value;
    this.preferences.getIsSkippedLogin().put(value);
  }

  public boolean isBoxSynced()
  {
    return this.preferences.getIsLoggedIn().get();
  }

  void setBoxSyncing(boolean isSyncing)
  {
    this.preferences.getIsLoggedIn().put(isSyncing);
  }

  void syncAndNotify(LoginCallback callback)
  {
    // Login callbacks hand their caller's callback here, so the caller hears the sync result
    // rather than the login response. The skip flag is cleared only after the sync request has
    // been started.
    setBoxSyncing(true);
    syncBoxes(callback);
    setSignedIn(false);
  }

  public boolean hasToken()
  {
    // Example: a null or empty id gives false, and syncBoxes then answers not logged in.
    return (getUserId() != null) && (!getUserId().equals(""));
  }

  AccountManager(Context context)
  {
    super(context);
  }

  public void clearAllState()
  {
    this.getApiClient().reset();
    this.facebookManager.logout();
    this.setUserId((String) null);
    setBoxSyncing(false);
    setSignedIn(false);

    this.setEmail((String) null);
    this.setFullName((String) null);
    this.setHasPassword(false);

    this.cookies.clearAll();
  }

  public void logoutAndRestart()
  {
    clearAllState();
    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity context;
    // CLEAR_TOP removes the activities above an existing start screen.
    StartActivity_.intent(this.context).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
  }

  public void fetchCurrentUser(LoginCallback callback)
  {
    if (isSignedIn())
    {
      // No request is made in this case.
      callback.onResult(AccountManager.skippedLogin, null);
    }
    else
    {
      // The same four device fields open every login request below.
      JsonBuilder builder = new JsonBuilder()
          .putObject("app_version", "And " + AppUtils.getAppVersion(this.getBiscuitApplication()))
          .putObject("os_version", "And " + android.os.Build.VERSION.RELEASE)
          .putObject("device_model", android.os.Build.MODEL)
          .putObject("language", AppUtils.getLanguage());

      FetchMeCallback fetchMe = new FetchMeCallback(this, callback);
      this.getApiClient().get("users/me", builder, fetchMe);
    }
  }

  /**
   * Every setUserId call on this manager also saves the id to preferences, including the calls
   * from populateFromJson and from the login and register callbacks.
   */
  @Override
  public void setUserId(String email)
  {
    super.setUserId(email);
    this.preferences.getUserId().put(email);
  }

  public void loginWithFacebook(String token, LoginCallback callback)
  {
    JsonBuilder builder = new JsonBuilder()
        .putObject("app_version", "And " + AppUtils.getAppVersion(this.getBiscuitApplication()))
        .putObject("os_version", "And " + android.os.Build.VERSION.RELEASE)
        .putObject("device_model", android.os.Build.MODEL)
        .putObject("language", AppUtils.getLanguage())
        .putObject("access_token", token);

    FacebookLoginCallback fb = new FacebookLoginCallback(this, callback);
    this.getApiClient().post("loginFBApp", builder, fb);
  }

  public void loginWithGoogle(String token, LoginCallback callback)
  {
    JsonBuilder builder = new JsonBuilder()
        .putObject("app_version", "And " + AppUtils.getAppVersion(this.getBiscuitApplication()))
        .putObject("os_version", "And " + android.os.Build.VERSION.RELEASE)
        .putObject("device_model", android.os.Build.MODEL)
        .putObject("language", AppUtils.getLanguage())
        .putObject("access_token", token);

    GoogleLoginCallback google = new GoogleLoginCallback(this, callback);
    this.getApiClient().post("loginGoogle", builder, google);
  }

  public void loginWithEmail(String email, String password, LoginCallback callback)
  {
    JsonBuilder builder = new JsonBuilder()
      .putObject("app_version", "And " + AppUtils.getAppVersion(this.getBiscuitApplication()))
      .putObject("os_version", "And " + android.os.Build.VERSION.RELEASE)
      .putObject("device_model", android.os.Build.MODEL)
      .putObject("language", AppUtils.getLanguage())
      .putObject("email", email)
      .putObject("password", password);

    EmailLoginCallback login = new EmailLoginCallback(this, callback);
    this.getApiClient().post("login", builder, login);
  }

  public void registerAccount(String email, String password, String fullName, LoginCallback callback)
  {
    // register skips any field still holding the form's sentinel object; here all three fields are
    // replaced by the arguments.
    RegistrationForm form = this.createForm();
    form.email = email;
    form.password = password;
    form.fullName = fullName;

    ResultForwarder forwarder = new ResultForwarder(this, callback);
    this.register(form, forwarder);
  }

  public void syncBoxes(LoginCallback callback)
  {
    // The guards run in order: no user id, sync turned off in preferences, then a request already
    // in flight. Only the first two report to a non-null callback.
    if (!hasToken())
    {
      if (callback != null)
        callback.onResult(new LoginResult("not logged in", ""), null);
    }
    else if (!this.preferences.getSyncBiscuit().get())
    {
      if (callback != null)
        callback.onResult(null, null);
    }
    else if (!syncing)
    {
      syncing = true;

      // The same JSON object goes both into the request and into SyncCallback.
      JSONObject json = cookies.toJson();
      SyncCallback sync = new SyncCallback(this, callback, json);
      this.getApiClient().postJson("syncCookieBoxes", json, sync);
    }
  }

  public void syncBoxesQuietly()
  {
    syncBoxes(new LogoutCallback(this));
  }

  public void showError(Activity activity, LoginResult error)
  {
    // State is cleared before the dialog, so the account is reset even if showing the dialog
    // fails.
    clearAllState();

    try
    {
      DialogHelper.showMessageWithListener(activity,
          error.detail != null ? error.detail : error.message,
          new FinishOnClickListener(this, activity));
    }
    catch (Exception e)
    {
      // If the dialog cannot be shown, the activity is closed instead.
      activity.finish();
    }
  }

  public void resetPassword(String email, LoginCallback callback)
  {
    JsonBuilder builder = new JsonBuilder()
      .putObject("email", email)
      .putObject("language", AppUtils.getLanguage());

    CompletionCallback reset = new CompletionCallback(this, callback);
    this.getApiClient().post("resetPassword", builder, reset);
  }

  public void changePassword(String oldPassword, String newPassword, LoginCallback callback)
  {
    JsonBuilder builder;
    // With no old password (null or empty), only the new one is sent.
    if ((oldPassword == null) || (oldPassword.equals("")))
      builder = new JsonBuilder()
          .putObject("password", newPassword);
    else
      builder = new JsonBuilder()
          .putObject("old_password", oldPassword)
          .putObject("password", newPassword);

    ChangePasswordCallback change = new ChangePasswordCallback(this, callback);
    this.getApiClient().put("users/me/password", builder, change);
  }
}
