/*
 * Extends the platform text field with three additions: an optional typeface read from XML, a Done
 * action that ImeActionListener turns into the delegate's onSubmit, and back-key interception that
 * calls the delegate's onCancel. There is one delegate field, and setDelegate replaces any earlier
 * one.
 */
package com.dordedor.biscuit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dordedor.biscuit.R;
import com.dordedor.view.FontManager;

public class EditTextPreIme extends EditText {
	/**
	 * Package-visible so that ImeActionListener can read it, and null until setDelegate is called.
	 */
	EditTextDelegate delegate;

	public EditTextPreIme(Context context) {
		this(context, null);
	}

	public EditTextPreIme(Context context, AttributeSet attrs) {
		// Passing the platform edit-text style attribute keeps the default text-field look for
		// views built from code or XML.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public EditTextPreIme(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// -1 means no font attribute, and then the platform typeface and font padding stay as they
		// are.
		int font = -1;
		if (attrs != null) {
			TypedArray array = getContext().obtainStyledAttributes(attrs,
					R.styleable.EditTextPreIme);
			font = array.getInt(R.styleable.EditTextPreIme_font, -1);
			array.recycle();
		}

		if (font != -1) {
			setTypeface(FontManager.getInstance().getTypeface(getContext(), font));
			setIncludeFontPadding(false);
		}

		setupEditor();
	}

	private void setupEditor() {
		// The keyboard then offers a Done action, which arrives at the listener as
		// IME_ACTION_DONE.
		setImeOptions(EditorInfo.IME_ACTION_DONE);
		setOnEditorActionListener(new ImeActionListener(this));
	}

	// Releasing the back key is reported to the delegate instead of being handled by the IME.
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the release matches, so the press of the back key still goes to default handling.
		if (event.getAction() == KeyEvent.ACTION_UP &&
			event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			// With no delegate, the release also falls through to default handling.
			if (delegate == null)
				return super.onKeyPreIme(keyCode, event);

			delegate.onCancel();
			// Returning true stops the release from reaching the IME or any later handler.
			return true;
		}

		return super.onKeyPreIme(keyCode, event);
	}

	public void setDelegate(EditTextDelegate delegate) {
		this.delegate = delegate;
	}
}
