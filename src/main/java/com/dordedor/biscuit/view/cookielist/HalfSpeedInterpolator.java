/*
 * A speed curve that ignores the duration and returns half the reach rate, so 0.8 gives 0.4.
 */
package com.dordedor.biscuit.view.cookielist;

class HalfSpeedInterpolator implements SpeedCurve {

	final DelegatingListView owner;

	HalfSpeedInterpolator(DelegatingListView delegate) {
		owner = delegate;
	}

	@Override
	public float interpolate(float reachRate, long duration) {
		return 0.5f * reachRate;
	}

}
