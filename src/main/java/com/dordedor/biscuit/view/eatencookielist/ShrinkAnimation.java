/*
 * Over 210 ms, linearly, the vertical factor falls from 1 to about 0.03 while the horizontal
 * factor eases from 1 to 0.98. Both are applied about the view's center and kept after the end.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/** 뷰 중심을 기준으로 세로로 접히는 애니메이션 */
class ShrinkAnimation extends Animation {
  private float pivotX;
  private float pivotY;

  public ShrinkAnimation() {
    setInterpolator(new LinearInterpolator());
    setDuration(210);
    setFillAfter(true);
  }

  @Override protected void applyTransformation(float interpolatedTime, Transformation t) {
    super.applyTransformation(interpolatedTime, t);

    float t5smooth = 0.7F * interpolatedTime;

    float t3s2 = interpolatedTime * interpolatedTime;
    float t5s2 = t3s2 * interpolatedTime;

    // Smoothstep of t mapped onto 1..0.98: 1 at t=0 and 0.98 at t=1.
    float sx = (1 - (t3s2 * (-15 * t3s2) + 6 * t5s2 * t3s2 + t5s2 * 10)) * (1F - 0.98F) + 0.98F;

    // At t=1, t5smooth is 0.7, so this gives cos(0.49π), about 0.03.
    float sy = (float) Math.cos(t5smooth * t5smooth * 2 * Math.PI / 2);
    t.getMatrix().setTranslate(-pivotX, -pivotY);
    t.getMatrix().postScale(sx, sy * sx);
    t.getMatrix().postTranslate(pivotX, pivotY);
  }

  @Override public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    pivotX = 0.5F * width;
    pivotY = 0.5F * height;
  }
}
