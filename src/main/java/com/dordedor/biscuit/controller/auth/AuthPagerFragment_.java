/*
 * Runs the AndroidAnnotations view-change pattern for AuthPagerFragment: init runs inside onCreate
 * under this fragment's notifier, onCreateView keeps the root view, and onViewCreated fires that
 * notifier so onViewChanged binds the pager and dots before building the pages. Arguments are read
 * first in init, so finishOnDone is set before the dialogs and steps are prepared.
 */
package com.dordedor.biscuit.controller.auth;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.ContextCache;
import com.dordedor.biscuit.view.PagerDot;
import com.dordedor.login.SharedFacebookManager;
import com.dordedor.login.SharedGoogleLogin;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass of AuthPagerFragment: reads the finishOnDone argument, injects the
 * account, Facebook and Google helpers, prepares the dialogs and the sign-up and login steps, and
 * builds the pages once the auth_pager layout is bound.
 */
public final class AuthPagerFragment_
  extends AuthPagerFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * One key for both the builder's Bundle and injectFragmentArguments, so the value written is the
   * one read.
   */
  public static final String FINISH_ON_DONE_ARG = "finishOnDone";
  private View rootView;
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
  
  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }
  
  private void init(Bundle savedInstanceState)
  {
    // Joins whichever notifier is current, which onCreate has just made this fragment's own.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments();
    this.accountManager = ContextCache.getInstance(getActivity());
    this.facebookManager = SharedFacebookManager.getInstance(getActivity());
    this.googleLogin = SharedGoogleLogin.getInstance(getActivity());
    setupResetDialogs();
    createSignupFragment();
    observeLoginFragment();
    observeGoogleLogin();
  }
  
  private void injectFragmentArguments()
  {
    Bundle args = getArguments();
    // With no arguments or no such key, finishOnDone keeps its existing value.
    if ((args != null) && args.containsKey(FINISH_ON_DONE_ARG)) {
      this.finishOnDone = args.getBoolean(FINISH_ON_DONE_ARG);
    }
  }
  
  @Override
  public View findViewById(int id)
  {
    // Before onCreateView has stored a root, lookups return null.
    if (this.rootView == null) {
      return null;
    }
    return this.rootView.findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Listeners registered during init attach to this fragment's notifier; the previous one is
    // restored afterwards so outer code keeps its own.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
    init(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // A view from the superclass wins; otherwise auth_pager is inflated without attaching it to
    // the container.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.auth_pager, container, false);
    }
    return this.rootView;
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Runs once the view exists, so onViewChanged can find the pager and dots.
    this.onViewChangedNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.pager = ((ViewPager)hasViews.findViewById(R.id.auth_pager));
    this.pagerDot = ((PagerDot)hasViews.findViewById(R.id.auth_pager_dot));
    // setupPages comes after both views are assigned.
    setupPages();
  }
  
  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, AuthPagerFragment>
  {
    public FragmentBuilder_ finishOnDone(boolean finishOnDone)
    {
      this.args.putBoolean(FINISH_ON_DONE_ARG, finishOnDone);
      return this;
    }
    
    @Override
    public AuthPagerFragment build()
    {
      AuthPagerFragment_ fragment = new AuthPagerFragment_();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
}
