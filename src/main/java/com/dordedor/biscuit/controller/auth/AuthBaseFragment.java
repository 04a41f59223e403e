package com.dordedor.biscuit.controller.auth;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dordedor.biscuit.R;
import com.dordedor.login.AppUtils;

import rx.subjects.PublishSubject;

/**
 * The main auth page (close, Facebook, Google, log in, sign up, terms): each tap is published on
 * its own subject, which AuthPagerFragment subscribes. AuthMainFragment binds the views.
 */
public class AuthBaseFragment
  extends Fragment
{
  TextView introMessage;
  TextView termsPolicy;
  /**
   * Raw subjects that emit null; a subscriber learns only that a tap happened.
   */
  public final PublishSubject closeClicks = PublishSubject.create();
  public final PublishSubject loginClicks = PublishSubject.create();
  public final PublishSubject signupClicks = PublishSubject.create();
  public final PublishSubject termsPolicyClicks = PublishSubject.create();
  public final PublishSubject googleClicks = PublishSubject.create();
  public final PublishSubject facebookClicks = PublishSubject.create();
  
  /**
   * Fills the intro message and the terms link with their styled texts (bold, underline).
   */
  void setStyledTexts()
  {
    // introMessage and termsPolicy must already be bound, and the fragment attached, or
    // getActivity is null.
    this.introMessage.setText(AppUtils.getStyledText(getActivity(), R.string.auth_main_intro_msg));
    this.termsPolicy.setText(AppUtils.getStyledText(getActivity(), R.string.auth_main_terms_policy));
  }
  
  void onCloseClick()
  {
    // Each handler only publishes; what a tap does is up to the subscriber.
    this.closeClicks.onNext(null);
  }
  
  void onLoginClick()
  {
    this.loginClicks.onNext(null);
  }
  
  void onSignupClick()
  {
    this.signupClicks.onNext(null);
  }
  
  void onTermsPolicyClick()
  {
    this.termsPolicyClicks.onNext(null);
  }
  
  void onGoogleClick()
  {
    this.googleClicks.onNext(null);
  }
  
  void onFacebookClick()
  {
    this.facebookClicks.onNext(null);
  }
}
