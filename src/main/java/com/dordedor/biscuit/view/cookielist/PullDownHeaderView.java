/*
 * Header row above the cookie list that coaches the pull gesture and pulses while a refresh runs.
 * setMode swaps the prompt text and rotates the arrow as a pull enters DRAGGING and returns to
 * IDLE. playPullAnimation builds a looping alpha pulse, startRefresh runs it, and endRefresh stops
 * it and restores the colors. playPullAnimation must come before startRefresh or endRefresh, since
 * both use animatorSet.
 */
package com.dordedor.biscuit.view.cookielist;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.AnimatorSet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordedor.biscuit.R;

public class PullDownHeaderView extends LinearLayout {

	public PullDownHeaderView(Context context) {
		this(context, null);
	}

	public PullDownHeaderView(Context context, AttributeSet attrs) {
		super(context,attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		inflate(context, R.layout.cookie_list_header, this);

		headerLayout = (LinearLayout) findViewById(R.id.header_layout);
		headerText = (TextView) findViewById(R.id.header_text_view);
		arrowView = (ImageView) findViewById(R.id.header_image_arrow);

		gestureDetector = new GestureDetector(context, new HeaderTapListener(this));

		// Needs the three views found above, because it sets their text and arrow rotation.
		resetToIdle();
	}

	public void playPullAnimation() {
		animatorSet = new AnimatorSet();

		headerText.setTextColor(Color.WHITE);
		arrowView.setImageResource(R.drawable.img_arrowsdown_guide);

		// 처음에 4분의 1로 초기화
		ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(headerLayout, "alpha", new float[]{0.25f}).setDuration(0L);
		firstAnimator.start();

		ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(headerLayout, "alpha", new float[]{0.25f, 1f}).setDuration(500L);
		ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(headerLayout, "alpha", new float[]{1f, 0.25f}).setDuration(500L);

		ObjectAnimator fullAnimator = ObjectAnimator.ofFloat(headerLayout, "alpha", new float[]{1f}).setDuration(500L);
		ObjectAnimator quarterAnimator = ObjectAnimator.ofFloat(headerLayout, "alpha", new float[]{0.25f}).setDuration(500L);

		// Not started here. One pass takes 2000 ms: hold at 0.25, rise to 1, hold at 1, then fall
		// to 0.25.
		animatorSet.playSequentially(quarterAnimator, alphaAnimator1, fullAnimator, alphaAnimator2);
	}

	public void startRefresh() {
		// The listener reposts a start after every pass, so the pulse repeats until endRefresh.
		animatorSet.addListener(new RefreshStartListener(this));
		animatorSet.start();
	}

	public void endRefresh() {
		// Listeners are removed first because cancel also reports the end to listeners, which
		// would otherwise post a restart.
		animatorSet.removeAllListeners();
		animatorSet.cancel();

		// 선택 취소시 원래 상태로
		ObjectAnimator.ofFloat(headerLayout, "alpha", new float[]{1f}).setDuration(0L).start();
		headerText.setTextColor(getResources().getColor(R.color.biscuitHeadViewText));
		arrowView.setImageResource(R.drawable.img_arrowsdown);
	}

	public void resetToIdle() {
		// Assigned directly, bypassing setMode, so the arrow snaps to 0° with no 200 ms rotation.
		mode = HeaderState.IDLE;

		// 처음에는 가이드를 당기는 방식으로
		headerText.setText(R.string.cookielist_edit_pull_down);

		// 화살표 향상 돌아올수 있게 초기화
		ObjectAnimator.ofFloat(arrowView, "rotation", new float[]{0f}).setDuration(0L).start();
	}

	public boolean isDragging() {
		return mode == HeaderState.DRAGGING;
	}

	public int getItemHeight() {
		// Sums the declared layout heights; the arrow counts only while VISIBLE, so hiding it
		// lowers the result.
		int layoutHeight = 0;

		layoutHeight += headerText.getLayoutParams().height;
		if (arrowView.getVisibility() == View.VISIBLE) {
			layoutHeight += arrowView.getLayoutParams().height;
		}

		return layoutHeight;
	}

	public int getThreshold() {
		// Uses just the text row height, which is below getItemHeight whenever the arrow is
		// visible with a positive height.
		return headerText.getLayoutParams().height;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning true keeps the rest of each gesture coming to this view, so the detector sees
		// the up event that completes a tap.
		return true;
	}


	public void setArrowVisibility(int visibility) {
		arrowView.setVisibility(visibility);
	}

	public void setDelegate(PullDownDelegate pullDownDelegate) {
		this.delegate = pullDownDelegate;
	}


	public void setMode(HeaderState newMode) {
		// Returns early on an unchanged mode, so the arrow does not replay its rotation.
		if (this.mode == newMode) {
			return;
		}

		this.mode = newMode;
		// IDLE and DRAGGING rotate the arrow between 0° and −180° over 200 ms in opposite
		// directions; EDITING is stored but changes neither text nor arrow.
		if (mode == HeaderState.IDLE) {
			headerText.setText(R.string.cookielist_edit_pull_down);

			ObjectAnimator r = ObjectAnimator.ofFloat(arrowView, "rotation", new float[]{-180f, 0f}).setDuration(200L);
			r.start();
		} else if (mode == HeaderState.DRAGGING) {
			headerText.setText(R.string.cookielist_edit_pull_enough);

			ObjectAnimator r = ObjectAnimator.ofFloat(arrowView, "rotation", new float[]{0f, -180f}).setDuration(200L);
			r.start();
		}
	}

	private final LinearLayout headerLayout;
	private final TextView headerText;
	private final ImageView arrowView;
	private final GestureDetector gestureDetector;

	private HeaderState mode;
	/**
	 * Package-private so HeaderTapListener can read it; while it is null, taps do nothing.
	 */
	PullDownDelegate delegate;

	/**
	 * Null until playPullAnimation runs; package-private so StartAnimationRunnable can restart it.
	 */
	AnimatorSet animatorSet;
}
