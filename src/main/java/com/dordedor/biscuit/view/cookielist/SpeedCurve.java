package com.dordedor.biscuit.view.cookielist;

/**
 * The SpeedCurve interface maps how far a touch reached into an edge zone
 * to an auto-scroll speed.
 */
public interface SpeedCurve {

    /**
     * AutoScroller multiplies the result by elapsed milliseconds, so it acts as pixels per
     * millisecond.
     */
    public float interpolate(float rate, long duration);

}
