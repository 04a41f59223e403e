/*
 * Draws a row of dot images for a pager, with one dot shown as selected. The dot count, the
 * spacing and the two drawables come from styled attributes. The dots are created once, in the
 * constructor, with the first dot selected. setCurrentDot then swaps the images of the old and new
 * dot. With a count of 0, no dots are made and the dots array stays null.
 */
package com.dordedor.biscuit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.Styleables;

public class PagerDot extends LinearLayout {
	private int dotCount;
	private int dotMargin;
	private int normalDotRes;
	private int selectedDotRes;
	private int currentDot;
	private ImageView[] dots;

	public PagerDot(Context context) {
		this(context, null);
	}

	public PagerDot(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(context, R.layout.pager_dot, this);

		dotCount = 0;
		dotMargin = 0;
		// -1 marks a missing drawable resource.
		normalDotRes = -1;
		selectedDotRes = -1;

		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.PagerDot);
			dotCount = a.getInt(0, 0);
			dotMargin = a.getDimensionPixelSize(1, 0);
			normalDotRes = a.getResourceId(2, -1);
			selectedDotRes = a.getResourceId(3, -1);
			a.recycle();
		}

		// Dots are built only for a non-zero count, so setCurrentDot relies on dots having been
		// created.
		if (dotCount != 0) {
			createDots(context);
		}
	}

	private void createDots(Context context) {
		currentDot = 0;
		dots = new ImageView[dotCount];

		for (int i = 0; i < dotCount; i++) {
			ImageView image = new ImageView(context);
			// Dot 0 starts selected, because currentDot was just set to 0.
			image.setImageResource((currentDot == i) ? selectedDotRes : normalDotRes);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margin goes only between dots; for example, 3 dots with an 8px margin get two gaps,
			// 16px in all, and none after the last dot.
			if (i != (dotCount-1)) params.rightMargin = dotMargin;
			image.setLayoutParams(params);
			addView(image);
			dots[i] = image;
		}
	}

	/**
	 * The index must be from 0 to dotCount-1. Only the previously selected dot and the new one are
	 * redrawn, and the same index does nothing.
	 */
	public void setCurrentDot(int currentDot) {
		if (this.currentDot != currentDot) {
			dots[this.currentDot].setImageResource(normalDotRes);
			dots[currentDot].setImageResource(selectedDotRes);
			this.currentDot = currentDot;
		}
	}
}
