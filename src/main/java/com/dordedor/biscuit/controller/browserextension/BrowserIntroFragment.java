/*
 * Shows one guide screen with a title, a description and an image, whose resource ids arrive as
 * arguments written by BrowserIntroBuilder. onCreate makes injector the current view-change
 * notifier, registers this fragment with it, copies the arguments into descriptionRes, imageRes
 * and titleRes, then restores the previous notifier. onCreateView keeps the superclass view or
 * inflates browser_intro. onViewCreated then fires injector, whose callback looks up the three
 * views by id and calls bindContent.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordedor.biscuit.R;

public final class BrowserIntroFragment extends GuideStepFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  public static BrowserIntroBuilder builder() {
    return new BrowserIntroBuilder();
  }

  /**
   * A null Bundle or an absent key leaves that field at the value it already held.
   */
  private void readArguments() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      if (arguments.containsKey("descriptionResId")) {
          descriptionRes = arguments.getInt("descriptionResId");
      }
      if (arguments.containsKey("imageResId")) {
          imageRes = arguments.getInt("imageResId");
      }
      if (arguments.containsKey("titleResId")) {
          titleRes = arguments.getInt("titleResId");
      }
    }
  }

  private View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The superclass view takes precedence; browser_intro is inflated only when the superclass
    // returns null.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.browser_intro, container, false);
    }
    return rootView;
  }

  /**
   * Registration goes to whichever notifier is current, which onCreate has just set to injector;
   * the state Bundle is not read here.
   */
  private void injectAndRestore(Bundle state) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    readArguments();
  }

  private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // injectAndRestore must run while injector is current so this fragment registers with it;
    // putting the previous notifier back afterwards leaves the setup of other objects untouched.
    org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
    injectAndRestore(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fired after onCreateView has stored rootView, so the findViewById calls in onViewChanged can
    // resolve views.
    injector.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
    this.titleView = (TextView) finder.findViewById(R.id.titleView);
    this.descriptionView = (TextView) finder.findViewById(R.id.descriptionView);
    this.imageView = (ImageView) finder.findViewById(R.id.imageView);
    bindContent();
  }

  @Override
  public View findViewById(int id) {
    // Returns null before onCreateView has stored a view.
    return rootView == null ? null : rootView.findViewById(id);
  }
}
