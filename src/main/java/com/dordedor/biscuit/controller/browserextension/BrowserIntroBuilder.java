/*
 * Collects integer resource ids into a Bundle under fixed string keys and, on build, attaches that
 * Bundle as the arguments of a new BrowserIntroFragment. Each setter returns the builder so calls
 * can be chained.
 */
package com.dordedor.biscuit.controller.browserextension;

import android.os.Bundle;

public class BrowserIntroBuilder {
  private Bundle arguments = new Bundle();

  /**
   * Package-private, so code outside this package gets a builder through
   * BrowserIntroFragment.builder().
   */
  BrowserIntroBuilder() {

  }

  public GuideStepFragment build() {
    BrowserIntroFragment fragment = new BrowserIntroFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  public BrowserIntroBuilder setDescriptionResId(int value) {
    // These key strings must match the ones readArguments looks up in BrowserIntroFragment.
    arguments.putInt("descriptionResId", value);
    return this;
  }

  public BrowserIntroBuilder setImageResId(int value) {
    arguments.putInt("imageResId", value);
    return this;
  }

  public BrowserIntroBuilder setTitleResId(int value) {
    arguments.putInt("titleResId", value);
    return this;
  }
}
