package com.dordedor.biscuit.controller.guide;

import com.dordedor.biscuit.account.ItemList;
import com.dordedor.biscuit.util.BiscuitPreferences;

/**
 * Decides which guide step applies from the current item list and the completion flags in
 * preferences.
 */
public class GuideState {

  public c.g.f introShown = c.g.f.c();
  public c.g.f stepOneShown = c.g.f.c();
  public c.g.f stepTwoShown = c.g.f.c();
  public c.g.f stepThreeShown = c.g.f.c();
  public c.g.f stepFourShown = c.g.f.c();
  public c.g.f stepFiveShown = c.g.f.c();
  public c.g.f stepSixShown = c.g.f.c();
  public c.g.f stepSevenShown = c.g.f.c();
  public c.g.f stepEightShown = c.g.f.c();
  public c.g.f stepNineShown = c.g.f.c();

  BiscuitPreferences preferences;

  /**
   * Intro is shown when the list is not "Biscuit Box", has any items, or every guide flag is set;
   * && binds tighter than ||, so the flag chain is one term.
   */
  public boolean shouldShowIntro(ItemList itemList) {
    return !"Biscuit Box".equals(itemList != null ? itemList.getName() : null) ||
        (itemList != null ? itemList.size() : 0) >= 1 ||
        preferences.getGuidePullDown().d() &&
            preferences.getGuideTouchHere().d() &&
            preferences.getGuideSwipeRight().d() &&
            preferences.getGuideSwipeLeft().d() &&
            preferences.getGuideBakeIt().d();
  }

  /**
   * A null list counts as size 0 with no name, so it never matches "Biscuit Box".
   */
  public boolean shouldShowStepOne(ItemList itemList) {
    return "Biscuit Box".equals(itemList != null ? itemList.getName() : null) &&
        (itemList != null ? itemList.size() : 0) == 0 &&
        !preferences.getGuidePullDown().d();
  }

  /**
   * Steps two to five each need exactly one item, all earlier flags set and their own flag still
   * unset, so at most one of them is true at a time.
   */
  public boolean shouldShowStepTwo(ItemList itemList) {
    return "Biscuit Box".equals(itemList != null ? itemList.getName() : null) &&
        (itemList != null ? itemList.size() : 0) == 1 &&
        preferences.getGuidePullDown().d() &&
        !preferences.getGuideTouchHere().d();
  }

  public boolean shouldShowStepThree(ItemList itemList) {
    return "Biscuit Box".equals(itemList != null ? itemList.getName() : null) &&
        (itemList != null ? itemList.size() : 0) == 1 &&
        preferences.getGuidePullDown().d() &&
        preferences.getGuideTouchHere().d() &&
        !preferences.getGuideSwipeRight().d();
  }

  public boolean shouldShowStepFour(ItemList itemList) {
    return "Biscuit Box".equals(itemList != null ? itemList.getName() : null) &&
        (itemList != null ? itemList.size() : 0) == 1 &&
        preferences.getGuidePullDown().d() &&
        preferences.getGuideTouchHere().d() &&
        preferences.getGuideSwipeRight().d() &&
        !preferences.getGuideSwipeLeft().d();
  }

  public boolean shouldShowStepFive(ItemList itemList) {
    return "Biscuit Box".equals(itemList != null ? itemList.getName() : null) &&
        (itemList != null ? itemList.size() : 0) == 1 &&
        preferences.getGuidePullDown().d() &&
        preferences.getGuideTouchHere().d() &&
        preferences.getGuideSwipeRight().d() &&
        preferences.getGuideSwipeLeft().d() &&
        !preferences.getGuideBakeIt().d();
  }
}
