/*
 * Guide step for pulling down the cookie list. show starts the list's refresh, and complete ends
 * it and records the pull-down flag; cancel does nothing, so a cancelled step leaves the list
 * refreshing.
 */
package com.dordedor.biscuit.controller.guide;

import android.content.Context;

import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.view.cookielist.PullDownHeaderView;

public class CookieListGuideStep implements GuideStep {

  private final PullDownHeaderView cookieList;

  private final BiscuitPreferences preferences;

  public CookieListGuideStep(Context context, PullDownHeaderView cookieList) {
    this.cookieList = cookieList;
    preferences = new BiscuitPreferences(context);
  }

  @Override
  public void show() {
    cookieList.startRefresh();
  }

  @Override
  public void complete() {
    cookieList.endRefresh();
    // Setting this flag makes GuideState.shouldShowStepOne false and is required by steps two,
    // four, six and eight.
    preferences.getGuidePullDown().put(true);
  }

  @Override
  public void cancel() {
    // ignore
  }
}
