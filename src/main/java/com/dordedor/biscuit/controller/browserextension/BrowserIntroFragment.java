package com.dordedor.biscuit.controller.browserextension;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordedor.biscuit.R;

/**
 * Screen for one guide step; its title, description and image resource ids come from the argument
 * bundle set by BrowserIntroBuilder.
 */
public final class BrowserIntroFragment extends GuideStepFragment implements b.a.a.b.a_2, b.a.a.b.b_2 {

  public static BrowserIntroBuilder builder() {
    return new BrowserIntroBuilder();
  }

  /**
   * Each key is optional; a missing key or a null bundle leaves the current field value unchanged.
   */
  private void readArguments() {
    Bundle arguments = h();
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

  /**
   * Uses the view from the superclass when it returns one and inflates browser_intro only when it
   * returns null.
   */
  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.a(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.browser_intro, container, false);
    }
    return rootView;
  }

  private void injectAndRestore(Bundle state) {
    b.a.a.b.c_2.a((b.a.a.b.b_2) this);
    readArguments();
  }

  private final b.a.a.b.c_2 injector = new b.a.a.b.c_2();

  /**
   * Installs this fragment's injector as current for the duration of creation and restores the
   * previous one afterwards, even when that was null.
   */
  @Override
  public void a(Bundle savedInstanceState) {
    b.a.a.b.c_2 previousInjector = b.a.a.b.c_2.a(injector);
    injectAndRestore(savedInstanceState);
    super.a(savedInstanceState);
    b.a.a.b.c_2.a(previousInjector);
  }

  /**
   * Views are bound only after the superclass has handled the created view, so the lookups below
   * can find them.
   */
  @Override
  public void a(View path, Bundle arguments) {
    super.a(path, arguments);
    injector.a((b.a.a.b.a_2) this);
  }

  /**
   * Binding content here means the views must already exist; a missing id leaves a null field.
   */
  @Override
  public void a(b.a.a.b.a_2 finder) {
    this.titleView = (TextView) finder.findViewById(R.id.titleView);
    this.descriptionView = (TextView) finder.findViewById(R.id.descriptionView);
    this.imageView = (ImageView) finder.findViewById(R.id.imageView);
    bindContent();
  }

  /**
   * Returns null before the view is created instead of throwing.
   */
  @Override
  public View findViewById(int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }
}
