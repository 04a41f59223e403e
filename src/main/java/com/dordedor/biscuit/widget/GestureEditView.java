/*
 * A LinearLayout that wraps an EditTextPreIme, reads its look from styled attributes, and passes
 * touches through a GestureDetector. The detector decides in onInterceptTouchEvent whether a touch
 * reaches the inner edit text. The field starts read-only: setEditable(true) restores the saved
 * KeyListener and setEditable(false) removes it and adds an end ellipsis. setFocused and unfocus
 * share the focused flag and the one TextChangeWatcher. setFocused attaches the watcher and, when
 * asked, focuses the field and shows the keyboard. unfocus detaches the watcher and hides the
 * keyboard only if the field was focused.
 */
package com.dordedor.biscuit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.Styleables;
import com.dordedor.biscuit.service.etc.FontManager;
import gesture.state.GestureState;

public class GestureEditView extends LinearLayout {

	private final GestureListener gestureListener;
	private final GestureDetector gestureDetector;
	final int minFlingVelocity;
	final int maxFlingVelocity;

	public GestureState stateA = GestureState.create();
	public GestureState stateB = GestureState.create();
	public GestureState stateC = GestureState.create();
	public GestureState stateD = GestureState.create();
	public GestureState stateE = GestureState.create();
	public GestureState stateF = GestureState.create();

	public GestureEditView(Context context) {
		this(context, null);
	}

	@SuppressWarnings("deprecation")
	public GestureEditView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The inflated layout must contain an EditTextPreIme with id gesture_edit_text, which is
		// looked up below.
		inflate(context, R.layout.gesture_edit, this);

		// These defaults apply when there is no AttributeSet, and some are also fallbacks for
		// unset attributes; hint and font are read at indexes 1 and 0 with no fallback of their
		// own.
		CharSequence hint = "";
		int textColor = Color.BLACK;
		int textHintColor = Color.BLACK;
		int textSize = 20;
		boolean singleLine = false;
		int paddingLeft = 5;
		int paddingRight = 5;
		int font = -1;
		if (attrs != null) {
			TypedArray a = this.getContext().obtainStyledAttributes(attrs, Styleables.GestureEditView);
			hint = a.getText(1);
			singleLine = a.getBoolean(2, false);
			textColor = a.getColor(3, Color.BLACK);
			textHintColor = a.getColor(4, Color.BLACK);
			// The size is in pixels, since it is later applied with COMPLEX_UNIT_PX, so the 20
			// default means 20 px, not 20 sp.
			textSize = a.getDimensionPixelSize(5, textSize);
			paddingLeft = a.getDimensionPixelSize(6, paddingLeft);
			paddingRight = a.getDimensionPixelSize(7, paddingRight);
			font = a.getInt(0, -1);
			a.recycle();
		}

		gestureListener = new GestureListener(this);
		gestureDetector = new GestureDetector(context, gestureListener);

		// Fling velocity limits are scaled for the device's screen density.
		ViewConfiguration vc = ViewConfiguration.get(context);
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

		editText = (EditTextPreIme) findViewById(R.id.gesture_edit_text);
		editText.setHint(hint);
		editText.setSingleLine(singleLine);
		editText.setTextColor(textColor);
		editText.setHintTextColor(textHintColor);
		// The original KeyListener must be saved before setEditable(false) sets it to null;
		// otherwise setEditable(true) would have nothing to restore.
		keyListener = editText.getKeyListener();
		// The field starts read-only and shows an ellipsis at the end when the text overflows.
		setEditable(false);

		if (font != -1 && !isInEditMode()) {
			editText.setTypeface(FontManager.getInstance().getTypeface(getContext(), font));
			editText.setIncludeFontPadding(false);
		}
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		editText.setPadding(paddingLeft, 0, paddingRight, 0);

		editText.setDelegate(new GestureDelegateStart(this));
        // setDelegate keeps a single field, so this call replaces the previous one and only
        // GestureDelegateEnd receives back-key events.
        editText.setDelegate(new GestureDelegateEnd(this));

		editText.setOnFocusChangeListener(new FocusChangeListener(this));
	}

	final EditTextPreIme editText;
	private final KeyListener keyListener;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When the detector returns true, the touch is taken from the inner edit text and later
		// events go to this layout.
		return gestureDetector.onTouchEvent(ev);
	}

	public void setText(CharSequence text) {
		editText.setText(text);
	}

	public Editable getText() {
		return editText.getText();
	}

	public void setSelection(int index) {
		editText.setSelection(index);
	}

	public void selectAll() {
		editText.selectAll();
	}

	private boolean focused;
	private final TextWatcher textWatcher = new TextChangeWatcher(this);
	/**
	 * The watcher is attached on every call, even when flag is false, but only once; unfocus is
	 * the call that removes it.
	 */
	public void setFocused(boolean flag) {
		editText.removeTextChangedListener(textWatcher);
		editText.addTextChangedListener(textWatcher);

		focused = flag;
		// A false flag only records the state and leaves focus and keyboard unchanged.
		if (focused) {
			editText.requestFocus();
			// The caret moves to the end; for example, with text "abc" the selection becomes index
			// 3.
			editText.setSelection(editText.getText().length());
			showKeyboard();
		}
	}

	public void unfocus() {
		editText.removeTextChangedListener(textWatcher);

		// The keyboard is hidden only when setFocused(true) was the last state, so calling unfocus
		// twice does no extra work.
		if (focused) {
			editText.clearFocus();
			hideKeyboard();
		}
		focused = false;
	}

	final void setEditable(boolean flag) {
		if (flag) {
			// While editable, the full text is shown without ellipsis and typing is allowed again.
			editText.setEllipsize(null);
			editText.setKeyListener(keyListener);
		} else {
			editText.setEllipsize(TextUtils.TruncateAt.END);
			editText.setKeyListener(null);
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the edit text, so the keyboard tied to that window is
		// hidden.
		imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
	}

	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}

}
