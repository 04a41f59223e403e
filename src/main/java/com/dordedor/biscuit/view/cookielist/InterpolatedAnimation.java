/*
 * A frame-by-frame animation that posts itself to the list until its time runs out. start records
 * the time, calls onStart and posts; each run turns elapsed time into a fraction, eases it and
 * passes it to onUpdate. Once the fraction reaches 1, a final onUpdate(1, 1) is followed by onEnd.
 * cancel stops the loop at the next frame and skips onEnd. Subclasses override the three hooks.
 */
package com.dordedor.biscuit.view.cookielist;

import android.os.SystemClock;

class InterpolatedAnimation implements Runnable {

	private final float linearSlope;

	private final float linearOffset;

	private float curveScale;

	private final float accelScale;

	protected long startTime;

	private boolean cancelled;

	private final float ratio;

	private final float duration;

	final DelegatingListView owner;

	/**
	 * The ease curve accelerates, runs linearly, then decelerates, and the pieces meet smoothly;
	 * reachRatio must be strictly between 0 and 1. With 0.25, curveScale is 2.667, linearOffset is
	 * -0.167 and linearSlope is 1.333, so both sides give 0.833 at 0.75.
	 */
	public InterpolatedAnimation(DelegatingListView listView, float reachRatio, int duration) {
		owner = listView;
		ratio = reachRatio;
		this.duration = duration;
		curveScale = 1f / (2f * ratio * (1f - ratio));
		accelScale = curveScale;
		linearOffset = ratio / (2f * (ratio - 1f));
		linearSlope = 1f / (1f - ratio);
	}

	public float ease(float reachRate) {
		float eased;

		if (reachRate < ratio) {
			eased = accelScale * reachRate * reachRate;
		} else if (reachRate < 1f - ratio) {
			eased = linearOffset + linearSlope * reachRate;
		} else {
			eased = 1f - curveScale * (reachRate - 1f) * (reachRate - 1f);
		}

		return eased;
	}

	public void onStart() {}

	public void onUpdate(float reachRatio, float reachRate) {}

	public void onEnd() {}

	public void start() {
		startTime = SystemClock.uptimeMillis();
		cancelled = false;
		onStart();
		owner.post(this);
	}

	public void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		if (!cancelled) {
			// duration is a float, so this division isn't truncated.
			float reachRatio = (SystemClock.uptimeMillis() - startTime) / duration;
			if (reachRatio >= 1f) {
				onUpdate(1f, 1f);
				onEnd();
			} else {
				float reachRate = ease(reachRatio);
				onUpdate(reachRatio, reachRate);
				owner.post(this);
			}
		}
	}

}
