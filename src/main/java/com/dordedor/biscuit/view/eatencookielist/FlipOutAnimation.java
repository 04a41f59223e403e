/*
 * Scales a view about its center over 390 ms, linearly, and keeps the last frame. The vertical
 * factor comes from a rotation curve and the horizontal factor from an ease.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/** 먹은 쿠키 보관함에 있는 쿠키의 카드가 플립되는 애니메이션 */
class FlipOutAnimation extends Animation {
  private float pivotX;
  private float pivotY;

  public FlipOutAnimation() {
    setInterpolator(new LinearInterpolator());
    setDuration(390);
    setFillAfter(true);
  }

  @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
    super.applyTransformation(interpolatedTime, t);

    // The run is split at this fraction, about the first 90 ms of 390.
    float pivot = 0.23076923F;
    float rotationAngle;
    if (interpolatedTime < pivot) {
      // At t=0 this gives 0.7, which the next line remaps to 0.49*2-1 = -0.02; at the pivot it
      // gives 1, which remaps to 1.
      rotationAngle = 0.7F + 0.3F * interpolatedTime / pivot;
      rotationAngle = rotationAngle * rotationAngle * 2 - 1;
    } else {
      float x = (interpolatedTime - 1) * 0.93F / (1 - pivot) + 1;
      float x2 = x * x;
      float x3 = x2 * x;
      // At t=1, x=1 and the polynomial sums to 20-100+200+56-175 = 1, so the flip ends at full
      // height.
      rotationAngle = x * 20 + (x2 * -100 + (x3 * 200 + (56 * x3 * x2 + -175 * x2 * x2)));
    }

    float scale;
    if (interpolatedTime < pivot) {
      float x = 1 - interpolatedTime / pivot;
      float x2 = x * x;
      float x3 = x * x2;
      // Smoothstep of x rescaled onto 0.98..1: it is 0.98 at t=0 and reaches 1 at the pivot.
      scale = (1 - (x3 * 10 + (x2 * (-15 * x2) + 6 * x3 * x2))) * (1F - 0.98F) + 0.98F;
    } else {
      scale = 1;
    }

    // An angle of 1 gives cos(0)=1, full height; -0.02 gives about -0.03, nearly edge-on.
    float sy = (float) Math.cos((1 - rotationAngle) * Math.PI / 2);
    // Translating, scaling and translating back scales the view about pivotX and pivotY, which
    // initialize sets.
    t.getMatrix().setTranslate(-pivotX, -pivotY);
    t.getMatrix().postScale(scale, sy * scale);
    t.getMatrix().postTranslate(pivotX, pivotY);
  }

  @Override public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    pivotX = 0.5F * width;
    pivotY = 0.5F * height;
  }
}
