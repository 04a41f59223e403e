/*
 * Guide step that shows a dialog view. complete records the bake-it flag without dismissing the
 * dialog, and cancel changes nothing, so the step is offered again.
 */
package com.dordedor.biscuit.controller.guide;

import android.content.Context;

import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.view.guide.DialogView;

/**
 * Completing sets the bake-it flag, which makes shouldShowStepEight false.
 */
public class DialogGuideStep implements GuideStep {

  private final BiscuitPreferences preferences;

  private final DialogView dialog;

  public DialogGuideStep(Context context, DialogView dialog) {
    preferences = new BiscuitPreferences(context);
    this.dialog = dialog;
  }

  @Override
  public void show() {
    dialog.show();
  }

  @Override
  public void complete() {
    // This is the fifth flag; with the other four already set, shouldShowIntro becomes true
    // through its last clause.
    preferences.getGuideBakeIt().put(true);
  }

  @Override
  public void cancel() {
    // ignore
  }
}
