/*
 * Guide step that shows a swipe-left overlay in its own window. show adds the overlay to the
 * WindowManager with the overlay's own layout params and starts it. complete stops and removes it,
 * drops the reference and records the swipe-left flag. cancel does the same removal only if the
 * overlay is still held, and records nothing.
 */
package com.dordedor.biscuit.controller.guide;

import android.content.Context;
import android.view.WindowManager;

import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.view.guide.OverlayView;

public class SwipeLeftGuideStep implements GuideStep {

  private final BiscuitPreferences preferences;

  private final WindowManager windowManager;

  /**
   * Set to null once removed; cancel checks this to tell whether the overlay is still attached.
   */
  private OverlayView overlay;

  public SwipeLeftGuideStep(Context context, OverlayView overlay) {
    preferences = new BiscuitPreferences(context);
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    this.overlay = overlay;
  }

  @Override
  public void show() {
    windowManager.addView(overlay, overlay.getWindowManagerLayoutParams());
    overlay.start();
  }

  @Override
  public void complete() {
    // Must follow show and come before any cancel, because overlay is null after either one.
    overlay.stop();
    windowManager.removeViewImmediate(overlay);
    overlay = null;
    // This flag ends step six in GuideState and opens step eight.
    preferences.getGuideSwipeLeft().put(true);
  }

  @Override
  public void cancel() {
    // Makes cancel a no-op after complete or an earlier cancel; the flag stays unset, so step six
    // is offered again.
    if (overlay != null) {
      overlay.stop();
      windowManager.removeViewImmediate(overlay);
      overlay = null;
    }
  }
}
