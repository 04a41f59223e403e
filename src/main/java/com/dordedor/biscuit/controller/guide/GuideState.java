/*
 * Decides which first-run guide screen applies from three inputs: whether the item list is named
 * "Biscuit Box", how many items it holds, and five preference flags. The guide steps set those
 * flags in order: pull down, touch here, swipe right, swipe left, bake it. Each step check needs a
 * "Biscuit Box" list of a given size, with all earlier flags set and its own flag unset. The
 * preferences field must be assigned before any check runs.
 */
package com.dordedor.biscuit.controller.guide;

import com.dordedor.biscuit.account.ItemList;
import com.dordedor.biscuit.util.BiscuitPreferences;

public class GuideState {

  /**
   * Ten public subjects, one for the intro and one per step from one to nine; nothing here emits
   * on them, and steps three, five, seven and nine have no check method.
   */
  public rx.subjects.PublishSubject introShown = rx.subjects.PublishSubject.create();
  public rx.subjects.PublishSubject stepOneShown = rx.subjects.PublishSubject.create();
  public rx.subjects.PublishSubject stepTwoShown = rx.subjects.PublishSubject.create();
  public rx.subjects.PublishSubject stepThreeShown = rx.subjects.PublishSubject.create();
  public rx.subjects.PublishSubject stepFourShown = rx.subjects.PublishSubject.create();
  public rx.subjects.PublishSubject stepFiveShown = rx.subjects.PublishSubject.create();
  public rx.subjects.PublishSubject stepSixShown = rx.subjects.PublishSubject.create();
  public rx.subjects.PublishSubject stepSevenShown = rx.subjects.PublishSubject.create();
  public rx.subjects.PublishSubject stepEightShown = rx.subjects.PublishSubject.create();
  public rx.subjects.PublishSubject stepNineShown = rx.subjects.PublishSubject.create();

  /**
   * Left null by this class; SharedGuideState assigns it in getInstance before handing out the
   * instance.
   */
  BiscuitPreferences preferences;

  public boolean shouldShowIntro(ItemList itemList) {
    // Since && binds tighter than ||, this is false only for an empty "Biscuit Box" list with at
    // least one flag unset. A null list yields a null name and so returns true. Example: an empty
    // "Biscuit Box" list with only pull-down set gives false, false, false, so the result is
    // false.
    return !"Biscuit Box".equals(itemList != null ? itemList.getName() : null) ||
        (itemList != null ? itemList.size() : 0) >= 1 ||
        preferences.getGuidePullDown().get() &&
            preferences.getGuideTouchHere().get() &&
            preferences.getGuideSwipeRight().get() &&
            preferences.getGuideSwipeLeft().get() &&
            preferences.getGuideBakeIt().get();
  }

  public boolean shouldShowStepOne(ItemList itemList) {
    // True only for an empty "Biscuit Box" list before pull-down is set; that same case makes
    // shouldShowIntro false, so the two are never both true.
    return "Biscuit Box".equals(itemList != null ? itemList.getName() : null) &&
        (itemList != null ? itemList.size() : 0) == 0 &&
        !preferences.getGuidePullDown().get();
  }

  /**
   * Steps two, four, six and eight (named after the event that opens each guide) each need
   * exactly one item, all earlier flags set and their own flag still unset, so at most one of them
   * is true at a time.
   */
  public boolean shouldShowStepTwo(ItemList itemList) {
    // Example: a one-item "Biscuit Box" list with pull-down and touch-here set fails here on
    // touch-here and passes shouldShowStepFour instead.
    return "Biscuit Box".equals(itemList != null ? itemList.getName() : null) &&
        (itemList != null ? itemList.size() : 0) == 1 &&
        preferences.getGuidePullDown().get() &&
        !preferences.getGuideTouchHere().get();
  }

  public boolean shouldShowStepFour(ItemList itemList) {
    // Turns true when TouchHereGuideStep.complete sets touch-here and false again when
    // SwipeRightGuideStep.complete sets swipe-right.
    return "Biscuit Box".equals(itemList != null ? itemList.getName() : null) &&
        (itemList != null ? itemList.size() : 0) == 1 &&
        preferences.getGuidePullDown().get() &&
        preferences.getGuideTouchHere().get() &&
        !preferences.getGuideSwipeRight().get();
  }

  public boolean shouldShowStepSix(ItemList itemList) {
    // Turns true when SwipeRightGuideStep.complete sets swipe-right and stays true until
    // SwipeLeftGuideStep.complete sets swipe-left.
    return "Biscuit Box".equals(itemList != null ? itemList.getName() : null) &&
        (itemList != null ? itemList.size() : 0) == 1 &&
        preferences.getGuidePullDown().get() &&
        preferences.getGuideTouchHere().get() &&
        preferences.getGuideSwipeRight().get() &&
        !preferences.getGuideSwipeLeft().get();
  }

  public boolean shouldShowStepEight(ItemList itemList) {
    // Once DialogGuideStep.complete sets bake-it, no step check here returns true, and
    // shouldShowIntro returns true because all five flags are set.
    return "Biscuit Box".equals(itemList != null ? itemList.getName() : null) &&
        (itemList != null ? itemList.size() : 0) == 1 &&
        preferences.getGuidePullDown().get() &&
        preferences.getGuideTouchHere().get() &&
        preferences.getGuideSwipeRight().get() &&
        preferences.getGuideSwipeLeft().get() &&
        !preferences.getGuideBakeIt().get();
  }
}
