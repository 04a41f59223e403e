/*
 * A TextView that can take a custom typeface from a styled integer attribute and look it up
 * through FontManager. When a font is given, it also removes the font's own top and bottom
 * padding. The constructors all go through readAttributes, which skips a null AttributeSet.
 */
package com.dordedor.biscuit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dordedor.biscuit.Styleables;
import com.dordedor.biscuit.service.etc.FontManager;

public class CustomFontTextView extends TextView {
	public CustomFontTextView(Context context) {
		super(context);
		// A null AttributeSet makes readAttributes do nothing, so the default typeface stays.
		readAttributes(null);
	}

	public CustomFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.CustomFontTextView);
			int font = a.getInteger(0, -1); // TODO: 상수 -1 은 어떻게 처리할까
			a.recycle();

			setFont(font);
		}
	}

	private void setFont(int font) {
		// Only an explicit font index changes the view; -1 leaves typeface and padding as they
		// are.
		if (font != -1) {
			if (!isInEditMode()) {
				setTypeface(FontManager.getInstance().getTypeface(getContext(), font));
			}

			setIncludeFontPadding(false); // 폰트 자체 상하단 여백 제거
		}
	}
}
