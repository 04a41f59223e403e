/*
 * Shows a row of page-indicator dots built once from XML attributes: dotCount image views, each
 * with a right margin except the last, with the first given the selected drawable. setCurrentDot
 * moves the selected drawable from the current dot to the given one and records the new index.
 */
package com.dordedor.biscuit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordedor.biscuit.R;

public class PagerDot extends LinearLayout {
	private int activeDotRes;
	private ImageView[] dots;
	private int currentIndex;
	private int dotCount;
	private int dotMargin;
	private int inactiveDotRes;

	public PagerDot(Context context) {
		this(context, null);
	}

	public PagerDot(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.pager_dot, this);

		dotCount = 0;
		dotMargin = 0;
		// -1 stands for a drawable attribute that was not set.
		inactiveDotRes = -1;
		activeDotRes = -1;

		if (attrs != null) {
			final TypedArray array = getContext().obtainStyledAttributes(attrs,
					R.styleable.PagerDot);
			dotCount = array.getInt(R.styleable.PagerDot_dotCount, 0);
			dotMargin = array.getDimensionPixelSize(R.styleable.PagerDot_dotMargin, 0);
			inactiveDotRes = array.getResourceId(R.styleable.PagerDot_dotNormal, -1);
			activeDotRes = array.getResourceId(R.styleable.PagerDot_dotSelected, -1);
			array.recycle();
		}

		// With a count of zero, as when built from code, no dots are created and dots stays null;
		// setCurrentDot(0) then returns at once.
		if (dotCount != 0)
			createDots(context);
	}

	private void createDots(Context context) {
		currentIndex = 0;
		dots = new ImageView[dotCount];

		for (int i = 0; i < dotCount; i++) {
			final ImageView dot = new ImageView(context);
			dot.setImageResource(currentIndex == i ? activeDotRes
					: inactiveDotRes);

			final LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Example: 3 dots with a 4 px margin get 4, 4 and 0 px on their right, so spacing
			// falls only between dots.
			if (i != dotCount - 1)
				params.rightMargin = dotMargin;
			dot.setLayoutParams(params);

			addView(dot);

			dots[i] = dot;
		}
	}

	public void setCurrentDot(int position) {
		// Repeating the current position changes nothing, so at most two images change per call.
		if (currentIndex == position)
			return;

		dots[currentIndex].setImageResource(inactiveDotRes);
		// position must lie in 0 to dotCount - 1, since it indexes the array directly.
		dots[position].setImageResource(activeDotRes);

		currentIndex = position;
	}
}
