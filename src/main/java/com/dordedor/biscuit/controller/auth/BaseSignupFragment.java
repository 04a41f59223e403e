/*
 * Validates a four-field sign-up form and publishes it. Clicking submit or pressing Done on the
 * confirm field runs submit, which copies the text fields into a SignupForm, runs the checks, and
 * emits the form on presenter only if every check passes. Each failed check shows one message and
 * stops. The EditText and button fields are filled by a subclass, and bindListeners must run after
 * that, since it dereferences submitButton and confirmInput.
 */
package com.dordedor.biscuit.controller.auth;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dordedor.biscuit.R;
import com.dordedor.login.AppUtils;
import com.dordedor.login.DialogHelper;

import rx.subjects.PublishSubject;

public class BaseSignupFragment
  extends Fragment
{
  EditText nameInput;
  EditText emailInput;
  EditText passwordInput;
  EditText confirmInput;
  View submitButton;
  /**
   * Emits only forms that passed validation; AuthPagerFragment.createSignupFragment subscribes to
   * it and calls signUp.
   */
  public PublishSubject presenter = PublishSubject.create();
  
  private ActionBar getActionBarCompat()
  {
    // Precondition: the host activity is an ActionBarActivity, otherwise this cast throws
    // ClassCastException.
    return ((ActionBarActivity)getActivity()).getSupportActionBar();
  }
  
  private boolean validateEmail(SignupForm form)
  {
    if (TextUtils.isEmpty(form.email))
    {
      DialogHelper.showMessageRes(getActivity(), R.string.auth_signup_enter_email);
      return false;
    }
    if (!AppUtils.isValidEmail(form.email))
    {
      DialogHelper.showMessageRes(getActivity(), R.string.auth_signup_invalid_email);
      return false;
    }
    return true;
  }
  
  private boolean validateName(SignupForm form)
  {
    if (TextUtils.isEmpty(form.name))
    {
      DialogHelper.showMessageRes(getActivity(), R.string.auth_signup_enter_name);
      return false;
    }
    return true;
  }
  
  private boolean validatePassword(SignupForm form)
  {
    if (TextUtils.isEmpty(form.password))
    {
      DialogHelper.showMessageRes(getActivity(), R.string.auth_signup_enter_password);
      return false;
    }
    // Minimum length is six: "abc12" (5 characters) is rejected as too weak, while "abc123" (6)
    // goes on to the confirm checks.
    if (form.password.length() < 6)
    {
      DialogHelper.showMessageRes(getActivity(), R.string.auth_signup_password_too_weak);
      return false;
    }
    if (TextUtils.isEmpty(form.passwordConfirm))
    {
      DialogHelper.showMessageRes(getActivity(), R.string.auth_signup_enter_password_confirm);
      return false;
    }
    // Compared only after both are non-empty; equals is case-sensitive, so "Secret1" and "secret1"
    // count as a mismatch.
    if (!form.password.equals(form.passwordConfirm))
    {
      DialogHelper.showMessageRes(getActivity(), R.string.auth_signup_passwords_dont_match);
      return false;
    }
    return true;
  }
  
  private boolean validate(SignupForm form)
  {
    // Short-circuit order is name, email, password, so only the first failing check shows a
    // message; an empty name, for example, hides any email error.
    return validateName(form) && validateEmail(form) && validatePassword(form);
  }
  
  void bindListeners()
  {
    this.submitButton.setOnClickListener(new SubmitClickListener(this));
    this.confirmInput.setOnEditorActionListener(new EditorActionListener(this));
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ActionBar actionBar = getActionBarCompat();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.show();
    actionBar.setTitle(R.string.auth_signup_title);
  }
  
  final void submit()
  {
    String email = this.emailInput.getText().toString();
    String password = this.passwordInput.getText().toString();
    String passwordConfirm = this.confirmInput.getText().toString();
    String name = this.nameInput.getText().toString();
    SignupForm form = new SignupForm(this, email, password, passwordConfirm, name);
    if (validate(form)) {
      this.presenter.onNext(form);
    }
  }
}
