/*
 * Builds the e-mail login step: onCreate shows the action bar with an up arrow and the login
 * title, onCreateView inflates auth_login and binds the two inputs and two buttons, and both the
 * submit button and the keyboard's Done action lead into submit.
 */
package com.dordedor.biscuit.controller.auth;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dordedor.biscuit.R;

import rx.subjects.PublishSubject;

/**
 * E-mail login step: a submit publishes the form on loginEvents, the "forgot password" link
 * publishes on resetEvents. AuthPagerFragment subscribes both.
 */
public class LoginFragment
  extends Fragment
  implements View.OnClickListener, TextView.OnEditorActionListener
{
  EditText emailInput;
  EditText passwordInput;
  public final PublishSubject loginEvents = PublishSubject.create();
  public final PublishSubject resetEvents = PublishSubject.create();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Same action bar as the sign-up step: shown, with the up arrow.
    ActionBar actionBar = ((ActionBarActivity)getActivity()).getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.show();
    actionBar.setTitle(R.string.auth_login_title);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.auth_login, container, false);
    this.emailInput = ((EditText)view.findViewById(R.id.auth_login_email));
    this.passwordInput = ((EditText)view.findViewById(R.id.auth_login_password));
    this.passwordInput.setOnEditorActionListener(this);
    view.findViewById(R.id.auth_login_submit).setOnClickListener(this);
    view.findViewById(R.id.auth_login_reset).setOnClickListener(this);
    return view;
  }
  
  @Override
  public void onClick(View view)
  {
    // Only the reset link is told apart; the submit button, or any other view given this listener,
    // submits.
    if (view.getId() == R.id.auth_login_reset) {
      this.resetEvents.onNext(null);
    } else {
      submit();
    }
  }
  
  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      submit();
    }
    // Returning false leaves the Done action unconsumed, so the default handling still runs.
    return false;
  }
  
  void submit()
  {
    // Both fields are read as typed, with no trimming or empty check, so an empty e-mail or
    // password is still published.
    this.loginEvents.onNext(new LoginForm(this.emailInput.getText().toString(), this.passwordInput.getText().toString()));
  }
}
