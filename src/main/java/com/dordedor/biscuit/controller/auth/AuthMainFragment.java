/*
 * Wires the views of the main auth page to click handlers. onCreate installs this fragment's own
 * OnViewChangedNotifier while it registers itself as a listener, and onCreateView keeps the root
 * view. onViewCreated then fires the notifier, which runs onViewChanged. onViewChanged looks up
 * the two text fields and attaches one click listener per button, and each listener calls back
 * into a handler on this fragment. The lifecycle order is fixed: view lookups work only after
 * onCreateView has stored rootView.
 */
package com.dordedor.biscuit.controller.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordedor.biscuit.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Fragment for the main auth screen; it binds its own views, then hands them to the base class
 * through introMessage, termsPolicy and setStyledTexts.
 */
public final class AuthMainFragment
  extends AuthBaseFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Stays null until onCreateView runs; until then findViewById returns null instead of throwing.
   */
  private View rootView;
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
  
  public static AuthMainFragmentBuilder newBuilder()
  {
    return new AuthMainFragmentBuilder();
  }
  
  private void bindViews(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public View findViewById(int id)
  {
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.introMessage = ((TextView)hasViews.findViewById(R.id.auth_main_intro_msg));
    this.termsPolicy = ((TextView)hasViews.findViewById(R.id.auth_main_terms_policy));
    View termsPolicyView = hasViews.findViewById(R.id.auth_main_terms_policy);
    // Each listener is attached only when the layout has that id, so a layout without one of the
    // buttons still binds the rest.
    if (termsPolicyView != null) {
      termsPolicyView.setOnClickListener(new TermsPolicyClickListener(this));
    }
    View closeView = hasViews.findViewById(R.id.auth_close);
    if (closeView != null) {
      closeView.setOnClickListener(new CloseClickListener(this));
    }
    View googleView = hasViews.findViewById(R.id.auth_main_google);
    if (googleView != null) {
      googleView.setOnClickListener(new GoogleClickListener(this));
    }
    View facebookView = hasViews.findViewById(R.id.auth_main_facebook);
    if (facebookView != null) {
      facebookView.setOnClickListener(new FacebookClickListener(this));
    }
    View loginView = hasViews.findViewById(R.id.auth_main_login);
    if (loginView != null) {
      loginView.setOnClickListener(new LoginClickListener(this));
    }
    View signupView = hasViews.findViewById(R.id.auth_main_signup);
    if (signupView != null) {
      signupView.setOnClickListener(new SignupClickListener(this));
    }
    // Runs after all views are looked up, because setStyledTexts uses the fields set above.
    setStyledTexts();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // A view from the superclass is used if there is one; only a null result inflates
    // auth_main_intro_3, unattached, so that the fragment machinery can add it to the container.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.auth_main_intro_3, container, false);
    }
    return this.rootView;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // register this fragment on its own notifier, then restore the previous one
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
    bindViews(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Fired after super.onViewCreated, once rootView is set, so the lookups in onViewChanged find
    // the inflated views.
    this.onViewChangedNotifier.notifyViewChanged(this);
  }
}
