/*
 * Runs the whole sign-in flow from one fragment. It builds the pager pages, subscribes to the
 * click streams of the main page and to the events of the login and sign-up fragments, and turns
 * each request into an AccountManager call. The four login and sign-up calls each show a wait
 * dialog and pass it to a callback, which dismisses it and then routes the outcome to handleError
 * or handleLoginDone. finishOnDone is the shared switch: it chooses between a one-page and a
 * four-page pager and decides whether success fetches the user first. pager and pagerDot must be
 * set before setupPages, and setupResetDialogs must run before the reset callbacks use resetDialog
 * or resetEmailInput.
 */
package com.dordedor.biscuit.controller.auth;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.AccountManager;
import com.dordedor.biscuit.util.ApiErrorHandler;
import com.dordedor.biscuit.view.EditTextPreIme;
import com.dordedor.biscuit.view.PagerDot;
import com.dordedor.login.DialogHelper;
import com.dordedor.login.FacebookManager;
import com.dordedor.login.GoogleAccountLogin;
import com.dordedor.login.LoginResult;

public class AuthPagerFragment
  extends Fragment
{
  AlertDialog messageDialog;
  EditTextPreIme resetEmailInput;
  ViewPager pager;
  private PagerAdapter pagerAdapter;
  /**
   * Pager contents in display order; setupPages fills it with either the main page alone or three
   * intro pages followed by the main page.
   */
  Fragment[] pages;
  /**
   * Length in milliseconds of the slide_in_left animation, read once in setupPages.
   */
  long slideDuration;
  boolean pageScrolling;
  boolean pendingAnimation;
  PagerDot pagerDot;
  AccountManager accountManager;
  FacebookManager facebookManager;
  GoogleAccountLogin googleLogin;
  /**
   * Read by setupPages, handleLoginDone and AuthCloseCallback, so it must be set before setupPages
   * runs or the page set will not match later behaviour.
   */
  boolean finishOnDone;
  BaseSignupFragment signupFragment;
  LoginFragment loginFragment;
  AlertDialog resetDialog;
  /**
   * Created without a Looper argument, so it is bound to the thread that constructs the fragment,
   * and posted runnables run later on that thread.
   */
  final Handler handler = new Handler();
  
  void startFacebookLogin()
  {
    // No wait dialog here; FacebookLoginCallback turns a successful session into
    // loginWithFacebookToken, which shows one.
    this.facebookManager.login(getActivity(), new FacebookLoginCallback(this));
  }
  
  void finishActivity()
  {
    getActivity().finish();
  }
  
  void loginWithFacebookToken(String token)
  {
    // The dialog goes to the callback, which dismisses it before it reads the result, so it closes
    // on success and on error alike; the Google, email and sign-up calls work the same way.
    ProgressDialog dialog = DialogHelper.showProgressRes(getActivity(), R.string.common_wait);
    this.accountManager.loginWithFacebook(token, new FacebookTokenCallback(this, dialog));
  }
  
  void handleLoginDone(LoginResult result)
  {
    // After a successful sign-up or login: with finishOnDone the current user is fetched before
    // closing; otherwise the activity closes at once.
    if (this.finishOnDone)
    {
      this.accountManager.fetchCurrentUser(new FinishCallback(this));
      return;
    }
    finishActivity();
  }
  
  void signUp(SignupForm form)
  {
    ProgressDialog dialog = DialogHelper.showProgressRes(getActivity(), R.string.common_wait);
    // Only email, password and name are sent; passwordConfirm is used only by the form's
    // validation.
    this.accountManager.registerAccount(form.email, form.password, form.name, new SignupCompleteCallback(this, dialog));
  }
  
  void handleError(LoginResult result)
  {
    // Exact, case-sensitive match; a null message fails equals and falls through to the generic
    // ApiErrorHandler path.
    if ("app expired".equals(result.message))
    {
      this.accountManager.showError(getActivity(), result);
      return;
    }
    ApiErrorHandler.handleError(getActivity(), result);
  }
  
  void resetPassword(String email)
  {
    // Shows no wait dialog; ResetPasswordCallback posts the success message through handler and
    // passes errors straight to ApiErrorHandler.
    this.accountManager.resetPassword(email, new ResetPasswordCallback(this));
  }
  
  void loginWithGoogleToken(String token)
  {
    ProgressDialog dialog = DialogHelper.showProgressRes(getActivity(), R.string.common_wait);
    this.accountManager.loginWithGoogle(token, new GoogleLoginCallback(this, dialog));
  }
  
  void loginWithEmail(LoginForm form)
  {
    ProgressDialog dialog = DialogHelper.showProgressRes(getActivity(), R.string.common_wait);
    this.accountManager.loginWithEmail(form.email, form.password, new LoginCompleteCallback(this, dialog));
  }
  
  final void showResetFailedMessage()
  {
    // Posted to the handler so the message shows after the current dismiss has finished.
    this.handler.post(new ResetPasswordFailedRunnable(this));
  }
  
  void observeLoginFragment()
  {
    // Replaces any earlier login fragment; the two subscriptions below are made on this new
    // instance only.
    this.loginFragment = AuthFragmentFactory.getInstance().createLoginFragment();
    this.loginFragment.loginEvents.subscribe(new LoginSubscriber(this));
    this.loginFragment.resetEvents.subscribe(new ResetDialogShowCallback(this));
  }
  
  void setupResetDialogs()
  {
    // Uses the activity, so the email field has its theme and window for the selection popup.
    this.resetEmailInput = new EditTextPreIme(getActivity());
    this.resetEmailInput.setSingleLine(true);
    this.resetEmailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.auth_reset_password_title);
    builder.setMessage(R.string.auth_reset_password_description);
    builder.setView(this.resetEmailInput);
    builder.setNegativeButton(R.string.auth_reset_password_cancel, new ResetCancelListener(this));
    builder.setPositiveButton(R.string.auth_reset_password_reset, new ResetConfirmListener(this));
    this.resetDialog = builder.create();
    // The delegate lets the email field cancel or submit the reset dialog from the keyboard,
    // through ResetDialogDelegateImpl.
    this.resetEmailInput.setDelegate(new ResetDialogDelegateImpl(this));
    // A fresh builder, so the message dialog does not inherit the reset dialog's title, message,
    // view or buttons.
    builder = new AlertDialog.Builder(getActivity());
    builder.setPositiveButton(R.string.common_ok, new OkClickListener(this));
    this.messageDialog = builder.create();
  }
  
  void createSignupFragment()
  {
    this.signupFragment = SignupFragment.newBuilder().build();
    // Each form that passes BaseSignupFragment's validation arrives here and goes on to signUp.
    this.signupFragment.presenter.subscribe(new SignupFormCallback(this));
  }
  
  public void observeGoogleLogin()
  {
    this.googleLogin.loginSession.subscribe(new GoogleTokenCallback(this));
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result goes to both the Facebook and the Google handler; neither call is filtered by
    // requestCode here.
    this.facebookManager.onActivityResult(getActivity(), requestCode, resultCode, data);
    this.googleLogin.onActivityResult(requestCode, resultCode, data);
  }
  
  void setupPages()
  {
    this.slideDuration = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left).getDuration();
    AuthBaseFragment mainFragment = AuthMainFragment.newBuilder().build();
    // All six click streams of the main page are wired before the page enters the pager, each to
    // its own callback object that holds this fragment.
    mainFragment.closeClicks.subscribe(new AuthCloseCallback(this));
    mainFragment.loginClicks.subscribe(new ShowLoginStepCallback(this));
    mainFragment.signupClicks.subscribe(new ShowSignupStepCallback(this));
    mainFragment.termsPolicyClicks.subscribe(new TermsPolicyCallback(this));
    mainFragment.googleClicks.subscribe(new GoogleSignInStartCallback(this));
    mainFragment.facebookClicks.subscribe(new FacebookLoginStartCallback(this));
    // With finishOnDone only the main page exists, so the page dots are hidden; otherwise three
    // intro pages come first and the main page is last, at index 3.
    if (this.finishOnDone)
    {
      this.pages = new Fragment[] { mainFragment };
      this.pagerDot.setVisibility(View.GONE);
    }
    else
    {
      this.pages = new Fragment[] { FirstIntroPageBuilder.newBuilder().build(), SecondIntroPageBuilder.newBuilder().build(), ThirdIntroPageBuilder.newBuilder().build(), mainFragment };
    }
    this.pagerAdapter = new AuthPagerAdapter(this, getFragmentManager());
    this.pager.setOnPageChangeListener(new AuthPageChangeListener(this));
    this.pager.setAdapter(this.pagerAdapter);
  }
}
