/*
 * Drives the auth activity under Robolectric, reached either from the launcher or from settings,
 * against a local BackendServer. The tests cover the onboarding pages, sign-up validation, e-mail
 * login, password reset, Facebook and Google sign-in, the terms pages, and a login that lasts
 * across restarts. setUp points the app at a fresh server and resets the static outcome fields
 * that tests change to choose each sign-in result. Helpers type into fields, click and idle, jump
 * the pager to its last page, and read the latest dialog message or started screen. Steps that
 * talk to the server are awaited with waitFor rather than a single idle.
 */
package com.dordedor.biscuit.controller.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.IOException;

import com.dordedor.biscuit.AppTestSupport;
import com.dordedor.biscuit.BiscuitApplication;
import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.BoxManagerInstance;
import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.controller.MainActivity_;
import com.dordedor.biscuit.controller.StartActivity_;
import com.dordedor.biscuit.controller.termsandpolicy.TermsAndPolicyActivity_;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.standin.BackendServer;
import com.facebook.Session;
import com.facebook.SessionState;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The auth screen as the start screen opens it for a new user, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthScreenTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private BackendServer server;
  private AuthActivity_ activity;

  @Before
  public void setUp() throws Exception {
    server = new BackendServer().start(0);
    BiscuitApplication.apiBaseUrl = server.baseUrl();
    AppTestSupport.reset();
    // These static fields outlive a test, so each one is set back: no active session, a Facebook
    // flow that opens, and Google token calls with no error.
    Session.setActiveSession(null);
    Session.testOutcome = SessionState.OPENED;
    GoogleAuthUtil.testError = null;
  }

  @After
  public void tearDown() {
    server.stop();
  }


  /** Starts the app as the launcher does and opens the screen it goes to. */
  private void openFromStart() throws Exception {
    StartActivity_ start = Robolectric.buildActivity(StartActivity_.class).setup().get();
    AppTestSupport.idle();
    // open fails at once if the launcher routed anywhere but the auth screen.
    open(shadowOf(start).getNextStartedActivity());
  }

  private void open(Intent intent) throws Exception {
    assertEquals(AuthActivity_.class.getName(), intent.getComponent().getClassName());
    activity = Robolectric.buildActivity(AuthActivity_.class, intent).setup().get();
    AppTestSupport.idle();
  }

  private void click(int id) throws Exception {
    activity.findViewById(id).performClick();
    AppTestSupport.idle();
  }

  /**
   * Sets text without idling; the submit click that follows does the idle.
   */
  private void type(int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  private ViewPager pager() {
    return (ViewPager) activity.findViewById(R.id.auth_pager);
  }

  private void toMainPage() throws Exception {
    // Page 3 is the last of the four onboarding pages and the one whose buttons the tests press.
    // Passing false jumps straight there without scrolling.
    pager().setCurrentItem(3, false);
    AppTestSupport.idle();
  }

  /**
   * Returns null when no alert dialog has appeared since the last dismissLatest, so a waitFor on a
   * message is not met by an earlier dialog.
   */
  private static String latestMessage() {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    return dialog == null ? null : shadowOf(dialog).getMessage().toString();
  }

  /** Closes the latest dialog, so that the next one is told apart. */
  private static void dismissLatest() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null) {
      dialog.dismiss();
    }
    ShadowAlertDialog.reset();
  }

  private String text(int resId) {
    return app.getString(resId);
  }

  /**
   * Returns null when the activity started nothing, which the settings test uses to show that it
   * only finishes.
   */
  private String nextScreen() {
    Intent next = shadowOf(activity).getNextStartedActivity();
    return next == null ? null : next.getComponent().getClassName();
  }

  /**
   * Puts an account straight into the server's user map, keyed by email, so login can succeed
   * without signing up. The id and name are fixed values.
   */
  private void addUser(String email, String password) {
    BackendServer.User user = new BackendServer.User();
    user.id = "7";
    user.email = email;
    user.password = password;
    user.fullName = "Ann";
    server.users.put(email, user);
  }

  @Test
  public void onboardingPagesMoveTheDotsAndCloseSkipsLoginToTheLists() throws Exception {
    openFromStart();
    View dots = activity.findViewById(R.id.auth_pager_dot);
    assertEquals(4, pager().getAdapter().getCount());
    for (int page = 0; page < 4; page++) {
      pager().setCurrentItem(page);
      AppTestSupport.idle();
      for (int dot = 0; dot < 4; dot++) {
        // On each page only the dot with the page's index uses the selected drawable, checked by
        // the resource it was created from.
        ImageView view = (ImageView) ((android.view.ViewGroup) dots).getChildAt(dot);
        assertEquals(dot == page ? R.drawable.pager_dot_selected : R.drawable.pager_dot_normal,
            shadowOf(view.getDrawable()).getCreatedFromResId());
      }
    }
    // Closing finishes the screen, opens the main screen, and counts the user as signed in, though
    // no account was made.
    click(R.id.auth_close);
    assertTrue(activity.isFinishing());
    assertEquals(MainActivity_.class.getName(), nextScreen());
    assertTrue(ContextCache.getInstance(app).isSignedIn());
  }

  @Test
  public void signUpShowsEachValidationMessageInOrderThenRegisters() throws Exception {
    openFromStart();
    toMainPage();
    click(R.id.auth_main_signup);
    // Each row gives name, email, password, confirmation and the expected message. Each row fixes
    // the previous error and reveals the next, so the checks run in this order: name, email
    // format, password strength, then match. A five-letter password is rejected, while six letters
    // passes that check.
    String[][] steps = {
        {"", "", "", "", text(R.string.auth_signup_enter_name)},
        {"Ann", "ann@", "", "", text(R.string.auth_signup_invalid_email)},
        {"Ann", "ann@example.com", "abcde", "", text(R.string.auth_signup_password_too_weak)},
        {"Ann", "ann@example.com", "abcdef", "abcdeg", text(R.string.auth_signup_passwords_dont_match)},
    };
    for (String[] step : steps) {
      type(R.id.auth_signup_full_name, step[0]);
      type(R.id.auth_signup_email, step[1]);
      type(R.id.auth_signup_password, step[2]);
      type(R.id.auth_signup_confirm, step[3]);
      click(R.id.auth_signup_submit);
      assertEquals(step[4], latestMessage());
      // Dismissing makes the next latestMessage read the dialog raised by the next submit.
      dismissLatest();
    }
    // Only the confirmation changes; the other fields keep the last row's values, so both
    // passwords now match.
    type(R.id.auth_signup_confirm, "abcdef");
    click(R.id.auth_signup_submit);
    AppTestSupport.waitFor(() -> activity.isFinishing());
    assertEquals("Ann", server.users.get("ann@example.com").fullName);
    assertEquals(MainActivity_.class.getName(), nextScreen());
  }

  @Test
  public void emailLoginShowsTheServersMessageForAWrongPassword() throws Exception {
    addUser("ann@example.com", "secret1");
    openFromStart();
    toMainPage();
    click(R.id.auth_main_login);
    type(R.id.auth_login_email, "ann@example.com");
    type(R.id.auth_login_password, "wrong");
    click(R.id.auth_login_submit);
    // The expected text is the server's reply rather than an app string, so the app must show the
    // server's message unchanged.
    AppTestSupport.waitFor(() -> "Wrong e-mail or password.".equals(latestMessage()));
    dismissLatest();

    type(R.id.auth_login_password, "secret1");
    click(R.id.auth_login_submit);
    AppTestSupport.waitFor(() -> activity.isFinishing());
    // A successful login leaves the boxes marked as synced.
    assertTrue(ContextCache.getInstance(app).isBoxSynced());
    assertEquals(MainActivity_.class.getName(), nextScreen());
  }

  @Test
  public void resetPasswordTellsSuccessForAValidAddressAndFailureForAnInvalidOne() throws Exception {
    addUser("ann@example.com", "secret1");
    openFromStart();
    toMainPage();
    click(R.id.auth_main_login);
    AuthPagerFragment pagerFragment = activity.pagerFragment;

    click(R.id.auth_login_reset);
    assertTrue(pagerFragment.resetDialog.isShowing());
    // The address field takes the screen's theme: dark text like any field of the screen.
    assertEquals(new EditText(activity).getCurrentTextColor(), pagerFragment.resetEmailInput.getCurrentTextColor());
    // An invalid address never reaches the server: the failure message shows and no reset request
    // is recorded.
    pagerFragment.resetEmailInput.setText("not-an-address");
    pagerFragment.resetDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppTestSupport.idle();
    assertEquals(text(R.string.auth_reset_password_failed_description), shadowOf(pagerFragment.messageDialog).getMessage().toString());
    assertTrue(server.resetRequests.isEmpty());
    pagerFragment.messageDialog.dismiss();

    click(R.id.auth_login_reset);
    // Reopening the dialog shows an empty field, so text from the earlier attempt is not kept.
    assertEquals("", pagerFragment.resetEmailInput.getText().toString());
    pagerFragment.resetEmailInput.setText("ann@example.com");
    pagerFragment.resetDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // A valid address goes to the server, so the success message arrives asynchronously.
    AppTestSupport.waitFor(() -> pagerFragment.messageDialog.isShowing());
    assertEquals(text(R.string.auth_reset_password_succeed_description), shadowOf(pagerFragment.messageDialog).getMessage().toString());
    assertEquals("ann@example.com", server.resetRequests.get(0));
  }

  @Test
  public void facebookSignInCancelShowsNothingFailureWarnsAndSuccessLogsIn() throws Exception {
    openFromStart();
    toMainPage();
    // A failed outcome whose error text is the cancel message counts as a cancel and shows no
    // dialog. The same outcome with any other text shows the failure warning.
    Session.testOutcome = SessionState.CLOSED_LOGIN_FAILED;
    Session.testError = new Exception("User canceled login");
    click(R.id.auth_main_facebook);
    assertNull(ShadowDialog.getLatestDialog());

    Session.testError = new Exception("Network error");
    click(R.id.auth_main_facebook);
    assertEquals(text(R.string.auth_main_facebook_warning_login_failed), latestMessage());
    dismissLatest();

    // An opened session creates a server account under the test email and moves on to the main
    // screen.
    Session.testOutcome = SessionState.OPENED;
    click(R.id.auth_main_facebook);
    AppTestSupport.waitFor(() -> activity.isFinishing());
    assertTrue(server.users.containsKey(Session.testEmail));
    assertEquals(MainActivity_.class.getName(), nextScreen());
  }

  @Test
  public void googleSignInCancelShowsNothingFailureWarnsAndSuccessLogsIn() throws Exception {
    openFromStart();
    toMainPage();
    click(R.id.auth_main_google);
    ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    // The account picker is started for a result with request code 100; cancelling it shows a
    // toast and no dialog.
    assertEquals(100, picker.requestCode);
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
    AppTestSupport.idle();
    assertEquals("You must pick an account", ShadowToast.getTextOfLatestToast());
    assertNull(ShadowDialog.getLatestDialog());

    Intent picked = new Intent().putExtra("authAccount", "gina@example.com");
    // An availability exception from the token call leads to a shown dialog and no server account.
    GoogleAuthUtil.testError = new GooglePlayServicesAvailabilityException(2, "update needed", null);
    click(R.id.auth_main_google);
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
    AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    assertFalse(server.users.containsKey("gina@example.com"));
    dismissLatest();

    // An IOException shows the generic error string formatted with the exception's message.
    GoogleAuthUtil.testError = new IOException("Network error");
    click(R.id.auth_main_google);
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
    AppTestSupport.waitFor(() -> String.format(text(R.string.common_unknown_error), "Network error").equals(latestMessage()));
    dismissLatest();

    GoogleAuthUtil.testError = null;
    click(R.id.auth_main_google);
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
    AppTestSupport.waitFor(() -> activity.isFinishing());
    assertTrue(server.users.containsKey("gina@example.com"));
    assertEquals(MainActivity_.class.getName(), nextScreen());
  }

  @Test
  public void termsAndPolicyOpenTheirPages() throws Exception {
    openFromStart();
    toMainPage();
    click(R.id.auth_main_terms_policy);
    Intent terms = shadowOf(activity).getNextStartedActivity();
    assertEquals(TermsAndPolicyActivity_.class.getName(), terms.getComponent().getClassName());
    assertEquals("file:///android_asset/terms.html", loadedPage(terms));
    Intent policy = TermsAndPolicyActivity_.intentBuilder(app).isTerms(false).get();
    assertEquals("file:///android_asset/policy.html", loadedPage(policy));
  }

  private String loadedPage(Intent intent) throws Exception {
    // Builds the page activity and reads the URL its WebView last loaded. Opening the path after
    // the asset prefix throws if that file does not exist.
    Activity page = Robolectric.buildActivity(TermsAndPolicyActivity_.class, intent).setup().get();
    String url = shadowOf((WebView) page.findViewById(R.id.terms_policy_webview)).getLastLoadedUrl();
    // The page is shipped in the app.
    app.getAssets().open(url.substring("file:///android_asset/".length())).close();
    return url;
  }

  @Test
  public void openedFromSettingsALoginFinishesAndReturns() throws Exception {
    addUser("ann@example.com", "secret1");
    // The cleared session lets the settings path open for a user who is not logged in.
    ContextCache.getInstance(app).clearSession();
    AppTestSupport.idle();
    open(AuthActivity_.intent(app).fromSettings(true).get());
    // Opened from settings, the pager has a single page and the dots are hidden.
    assertEquals(1, pager().getAdapter().getCount());
    assertEquals(View.GONE, activity.findViewById(R.id.auth_pager_dot).getVisibility());
    click(R.id.auth_main_login);
    type(R.id.auth_login_email, "ann@example.com");
    type(R.id.auth_login_password, "secret1");
    click(R.id.auth_login_submit);
    AppTestSupport.waitFor(() -> activity.isFinishing());
    assertTrue(ContextCache.getInstance(app).isBoxSynced());
    // From settings, a login finishes the screen without starting another one.
    assertNull(nextScreen());
  }

  @Test
  public void aLoginLastsAcrossAppStartsUntilLogout() throws Exception {
    openFromStart();
    toMainPage();
    // Uses the opened outcome set in setUp, so this Facebook sign-in succeeds.
    click(R.id.auth_main_facebook);
    AppTestSupport.waitFor(() -> activity.isFinishing());
    BoxManagerInstance.getInstance(app).addWordToCurrent("apple");
    AppTestSupport.idle();

    AppTestSupport.reset();  // Android ends the process; preferences and database stay
    StartActivity_ start = Robolectric.buildActivity(StartActivity_.class).setup().get();
    AppTestSupport.idle();
    Intent next = shadowOf(start).getNextStartedActivity();
    assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
    MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
    // Waits until the cached full name equals the Facebook test email, so account loading after
    // the restart has finished before the checks.
    AppTestSupport.waitFor(() -> Session.testEmail.equals(ContextCache.getInstance(app).getFullName()));
    assertEquals("Biscuit Box", main.getActionBar().getTitle().toString());
    // The word added before the restart is still the first item of the current list.
    assertEquals("apple", ((Cookie) BoxManagerInstance.getInstance(app).getCurrentBox().getItems().get(0)).getWord());

    ContextCache.getInstance(app).syncBoxesQuietly();  // the settings screen's logout
    // Logout clears the token asynchronously. The fresh start that follows then goes through
    // openFromStart, which asserts the auth screen is reached again.
    AppTestSupport.waitFor(() -> !ContextCache.getInstance(app).hasToken());
    AppTestSupport.reset();
    openFromStart();
  }

  @Test
  public void aNewAccountsFirstWordGoesToBiscuitBoxWithTheGuide() throws Exception {
    openFromStart();
    toMainPage();
    click(R.id.auth_main_signup);
    type(R.id.auth_signup_full_name, "Ann");
    type(R.id.auth_signup_email, "ann@example.com");
    type(R.id.auth_signup_password, "abcdef");
    type(R.id.auth_signup_confirm, "abcdef");
    click(R.id.auth_signup_submit);
    AppTestSupport.waitFor(() -> activity.isFinishing());
    MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    AppTestSupport.idle();

    int[] at = new int[2];
    // Gets the list's position in the window so the pull starts 10 px below its top and moves 400
    // px down.
    main.findViewById(R.id.list_list_view).getLocationInWindow(at);
    AppTestSupport.drag(main, 100, at[1] + 10, 100, at[1] + 410);  // a finger pulls the list down
    AppTestSupport.idle();
    EditText word = (EditText) main.findViewById(R.id.edit_word).findViewById(R.id.gesture_edit_text);
    word.setText("dog");
    // The done action submits the typed word.
    word.onEditorAction(EditorInfo.IME_ACTION_DONE);
    AppTestSupport.idle();
    // The first word of a new account lands in the default list, and the pull-down guide is marked
    // as seen in preferences.
    assertEquals("Biscuit Box", BoxManagerInstance.getInstance(app).getCurrentBoxName());
    assertEquals("dog", ((Cookie) BoxManagerInstance.getInstance(app).getCurrentBox().getItems().get(0)).getWord());
    assertTrue(new BiscuitPreferences(app).getGuidePullDown().get());
  }
}
