/*
 * Binds the five views of the sign-up layout into the fields of BaseSignupFragment and then calls
 * bindListeners. onCreate registers this fragment with its own OnViewChangedNotifier, onCreateView
 * stores the root view, and onViewCreated fires the notifier so that onViewChanged runs once the
 * view exists. The field assignments must come before bindListeners, which reads submitButton and
 * confirmInput.
 */
package com.dordedor.biscuit.controller.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dordedor.biscuit.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignupFragment
  extends BaseSignupFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Stays null until onCreateView runs; until then findViewById returns null instead of throwing.
   */
  private View rootView;
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
  
  private void bindViews(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  public static SignupFragmentBuilder newBuilder()
  {
    return new SignupFragmentBuilder();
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
    this.submitButton = hasViews.findViewById(R.id.auth_signup_submit);
    this.passwordInput = ((EditText)hasViews.findViewById(R.id.auth_signup_password));
    this.confirmInput = ((EditText)hasViews.findViewById(R.id.auth_signup_confirm));
    this.nameInput = ((EditText)hasViews.findViewById(R.id.auth_signup_full_name));
    this.emailInput = ((EditText)hasViews.findViewById(R.id.auth_signup_email));
    bindListeners();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // A view from the superclass is used if there is one; only a null result inflates auth_signup,
    // unattached, so that the fragment machinery can add it to the container.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.auth_signup, container, false);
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
    // the views.
    this.onViewChangedNotifier.notifyViewChanged(this);
  }
}
