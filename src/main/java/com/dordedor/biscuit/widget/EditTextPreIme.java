/*
 * An EditText whose keyboard action is Done and which can hand the back key to an ImeDelegate
 * before the input method sees it. The constructors chain to the three-argument one. That
 * constructor applies an optional FontManager typeface and then sets up the Done action listener.
 * A delegate set with setDelegate decides what a back-key release does; with no delegate, the
 * normal behaviour applies.
 */
package com.dordedor.biscuit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dordedor.biscuit.Styleables;
import com.dordedor.biscuit.service.etc.FontManager;

public class EditTextPreIme extends EditText {
    ImeDelegate delegate;

	public EditTextPreIme(Context context) {
		this(context, null);
	}

	public EditTextPreIme(Context context, AttributeSet attrs) {
		// The platform's editTextStyle is passed as the default style, so the view keeps the
		// normal EditText look.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public EditTextPreIme(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// -1 means no font attribute, so the typeface is left alone.
		int font = -1;
		if (attrs != null) {
			TypedArray a = this.getContext().obtainStyledAttributes(attrs, Styleables.EditTextPreIme);
			font = a.getInt(0, -1);
			a.recycle();
		}

		if (font != -1) {
			setTypeface(FontManager.getInstance().getTypeface(getContext(), font));
			setIncludeFontPadding(false); // 폰트 자체 상하단 여백 제거
		}

		setupImeOptions();
	}

	public void setDelegate(ImeDelegate delegate) {
		this.delegate = delegate;
	}

	private void setupImeOptions() {
		// Done shows as the keyboard action, and ImeActionListener receives it.
		setImeOptions(EditorInfo.IME_ACTION_DONE);
		setOnEditorActionListener(new ImeActionListener(this));
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Starts as true so that when the delegate handles the back key, the event counts as
		// consumed.
		boolean result = true;

		// the back key is handed to the delegate before the IME closes
		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (this.delegate == null) {
				result = super.onKeyPreIme(keyCode, event);
			} else {
                // Returning true consumes the event, so the input method does not act on this
                // back-key release itself.
                this.delegate.onBackKey();
			}
		} else {
			result = super.onKeyPreIme(keyCode, event);
		}

		return result;
	}
}
