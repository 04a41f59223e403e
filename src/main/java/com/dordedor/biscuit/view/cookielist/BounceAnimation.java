/*
 * Plays a 390 ms bounce about the view's center: the height springs up from nearly flat while the
 * overall scale eases up to 1.0 in the first 90 ms. setFillAfter keeps the final full-size matrix,
 * and initialize supplies the pivot before any frame is drawn.
 */
package com.dordedor.biscuit.view.cookielist;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

class BounceAnimation extends Animation {
  private float pivotX;
  private float pivotY;

  public BounceAnimation() {
    setInterpolator(new LinearInterpolator());
    setDuration(390L);
    setFillAfter(true);
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    super.applyTransformation(interpolatedTime, t);
    float s1;
    // 0.23076923 of 390 ms is the first 90 ms; here x runs from 0.7 to 1.0, so s1 = 2x² − 1 goes
    // from −0.02 to 1.
    if (interpolatedTime < 0.23076923f) {
      float x = 0.7f + 0.3f * interpolatedTime / 0.23076923f;
      s1 = x * x * 2.0f - 1.0f;
    } else {
      // For the rest of the time x runs from 0.07 to 1.0, and the polynomial gives s1 = 1 at x =
      // 1, so the height ends unscaled.
      float x = (interpolatedTime - 1.0f) * 0.93f / (1.0f - 0.23076923f) + 1.0f;
      float t2 = x * x;
      float t3 = t2 * x;
      s1 = x * 20.0f + (t2 * -100.0f + (t3 * 200.0f + (56.0f * t3 * t2 + -175.0f * t2 * t2)));
    }
    float s2;
    // s2 is a quintic smoothstep of r, which falls from 1 to 0: at t = 0 it is 0.98, and from 90
    // ms on it holds 1.0.
    if (interpolatedTime < 0.23076923f) {
      float r = 1.0f - interpolatedTime / 0.23076923f;
      float r2 = r * r;
      float r3 = r * r2;
      s2 = (1.0f - (r3 * 10.0f + (r2 * (-15.0f * r2) + 6.0f * r3 * r2))) * 0.01999998f + 0.98f;
    } else {
      s2 = 1.0f;
    }
    // s1 = 1 gives cos 0 = 1, full height; s1 = −0.02 gives about −0.03, nearly flat.
    float scaleY = (float) Math.cos((1.0f - s1) * Math.PI / 2.0);
    Matrix m = t.getMatrix();
    // Translating by the negative pivot, scaling, then translating back scales about the center
    // instead of the top-left corner.
    m.setTranslate(-pivotX, -pivotY);
    m.postScale(s2, s2 * scaleY);
    m.postTranslate(pivotX, pivotY);
  }

  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    pivotX = width * 0.5f;
    pivotY = height * 0.5f;
  }
}
