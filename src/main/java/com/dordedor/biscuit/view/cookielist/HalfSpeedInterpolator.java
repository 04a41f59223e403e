package com.dordedor.biscuit.view.cookielist;

/**
 * Speed is half the reach rate and ignores duration: a reach of 0.8 gives 0.4.
 */
class HalfSpeedInterpolator implements SpeedCurve {

	final CookieListView3 owner;

	HalfSpeedInterpolator(CookieListView3 delegate) {
		owner = delegate;
	}

	@Override
	public float interpolate(float reachRate, long duration) {
		return 0.5f * reachRate;
	}

}
