/*
 * Squeezes the view toward a horizontal line about its center over 210 ms, shrinking it slightly
 * as it goes. setFillAfter holds the end state, and initialize sets the pivot before frames are
 * drawn.
 */
package com.dordedor.biscuit.view.cookielist;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

class ScaleOutAnimation extends Animation {
  private float pivotX;
  private float pivotY;

  public ScaleOutAnimation() {
    setInterpolator(new LinearInterpolator());
    setDuration(210L);
    setFillAfter(true);
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    super.applyTransformation(interpolatedTime, t);
    float t1 = interpolatedTime * 0.70f;
    float t2 = interpolatedTime * interpolatedTime;
    float t3 = t2 * interpolatedTime;
    // Quintic smoothstep easing the scale from 1.0 down to 0.98
    float scale = (1.0f - (t2 * (-15.0f * t2) + 6.0f * t3 * t2 + t3 * 10.0f)) * 0.01999998f + 0.98f;

    // This is cos(π·t1²) with t1 = 0.7·t: it is 1 at the start and cos(0.49π) ≈ 0.03 at the end,
    // so the height nearly vanishes without flipping.
    float scaleY = (float) Math.cos(t1 * t1 * 2.0f * Math.PI / 2.0);
    Matrix m = t.getMatrix();
    // Scales about the center pivot rather than the top-left corner.
    m.setTranslate(-pivotX, -pivotY);
    m.postScale(scale, scale * scaleY);
    m.postTranslate(pivotX, pivotY);
  }

  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    pivotX = width * 0.5f;
    pivotY = height * 0.5f;
  }
}
