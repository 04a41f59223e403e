/*
 * An EditText that can take a custom typeface from a styled integer attribute and look it up
 * through FontManager. When a font is given, it also drops the font's built-in top and bottom
 * padding. Without the attribute, the view keeps its default typeface.
 */
package com.dordedor.biscuit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dordedor.biscuit.Styleables;
import com.dordedor.biscuit.service.etc.FontManager;

public class CustomFontEditText extends EditText {
	// TODO: 리팩토링. CustomFontTextView랑 똑같아.

	public CustomFontEditText(Context context) {
		// No AttributeSet is given here, so no font is read and the default typeface stays.
		super(context);
	}

	public CustomFontEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.CustomFontEditText);
			// -1 means the attribute was not set, and setFont then changes nothing.
			int font = a.getInteger(0, -1); // TODO: 상수 -1 은 어떻게 처리할까
			a.recycle();

			setFont(font);
		}
	}

	private void setFont(int font) {
		if (font != -1) {
			// In the layout editor preview the typeface is not loaded, but the padding change
			// still applies.
			if (!isInEditMode()) {
				setTypeface(FontManager.getInstance().getTypeface(getContext(), font));
			}

			setIncludeFontPadding(false); // 폰트 자체 상하단 여백 제거
		}
	}
}
