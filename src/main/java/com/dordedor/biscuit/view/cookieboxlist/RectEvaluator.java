/*
 * Type evaluator that animates a Rect by interpolating each of its four edges linearly, with each
 * result truncated to an int.
 */
package com.dordedor.biscuit.view.cookieboxlist;

import android.graphics.Rect;

import com.nineoldandroids.animation.TypeEvaluator;

final class RectEvaluator implements TypeEvaluator {
    /**
     * Example: a 10, b 30 and fraction 0.25 give 10 + 0.25 * 20 = 15.
     */
    public int interpolate(int a, int b, float fraction) {
        return (int) (a + fraction * (b - a));
    }

    public Rect evaluateRect(float fraction, Rect startValue, Rect endValue) {
        return new Rect(interpolate(startValue.left, endValue.left, fraction),
                interpolate(startValue.top, endValue.top, fraction),
                interpolate(startValue.right, endValue.right, fraction),
                interpolate(startValue.bottom, endValue.bottom, fraction));
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Rect instances, or the cast throws.
        return evaluateRect(fraction, (Rect) startValue, (Rect) endValue);
    }
}
