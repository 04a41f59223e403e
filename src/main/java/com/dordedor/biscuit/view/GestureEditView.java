/*
 * Wraps an inflated EditTextPreIme in a layout that reads hint, color, size, padding and font
 * attributes, exposes the field's events as Rx subjects, and detects horizontal flings over it.
 * The field starts read-only: its key listener is removed and its text is end-ellipsized.
 * GestureEditFocusListener restores the saved key listener while the field holds focus. setFocused
 * attaches the text watcher, requests focus and forces the keyboard, while unfocus detaches the
 * watcher and reverses the focus and keyboard. Touches pass through onInterceptTouchEvent to the
 * gesture detector, whose fling listener reads the velocity bounds and fires the swipe subjects.
 */
package com.dordedor.biscuit.view;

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
import com.dordedor.view.FontManager;

import rx.subjects.PublishSubject;

public class GestureEditView extends LinearLayout {
	/**
	 * The subjects are raw and public. The delegates and listeners push into them: null for
	 * cancel, submit and swipes, and a Boolean for focus changes.
	 */
	public PublishSubject onCancel = PublishSubject.create();
	public PublishSubject onSubmit = PublishSubject.create();
	public PublishSubject onCommit = PublishSubject.create();

	public PublishSubject onSwipeLeft = PublishSubject.create();
	public PublishSubject onSwipeRight = PublishSubject.create();
	public PublishSubject onFocusChange = PublishSubject.create();
	/**
	 * Package-visible so that the focus listener can move its cursor.
	 */
	final EditTextPreIme editText;

	/**
	 * Records what setFocused last asked for; unfocus clears focus and hides the keyboard only
	 * while it is true.
	 */
	private boolean focused;

	/**
	 * Bounds read by the fling listener, in pixels per second scaled for screen density.
	 */
	final int minFlingVelocity;
	final int maxFlingVelocity;

	/**
	 * The key listener the field was inflated with, saved so that setEditable can restore it after
	 * removing it.
	 */
	private final KeyListener defaultKeyListener;

	private final GestureDetector gestureDetector;
	private final GestureEditFlingListener gestureListener;

	private final TextWatcher textWatcher = new GestureEditTextWatcher(this);

	public GestureEditView(Context context) {
		this(context, null);
	}

	public GestureEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.gesture_edit, this);

		// Defaults used when there are no attributes; textSize and the paddings are raw pixels, so
		// 20 means 20 px, not 20 sp.
		CharSequence hint = "";
		boolean singleLine = false;

		int textColor = Color.BLACK;
		int hintTextColor = textColor;
		int textSize = 20;
		int paddingStart = 5;
		int paddingEnd = 5;

		int font = -1;

		if (attrs != null) {
			final TypedArray array = getContext().obtainStyledAttributes(
					attrs, R.styleable.GestureEditView);

			// getText returns null when the hint attribute is absent, which replaces the empty
			// default.
			hint = array.getText(R.styleable.GestureEditView_hint);
			singleLine = array.getBoolean(R.styleable.GestureEditView_singleLine, false);
			textColor = array.getColor(R.styleable.GestureEditView_textColor, textColor);
			hintTextColor = array.getColor(R.styleable.GestureEditView_hintTextColor, hintTextColor);
			textSize = array.getDimensionPixelSize(R.styleable.GestureEditView_textSize, textSize);
			paddingStart = array.getDimensionPixelSize(R.styleable.GestureEditView_paddingStart, paddingStart);
			paddingEnd = array.getDimensionPixelSize(R.styleable.GestureEditView_paddingEnd, paddingEnd);
			font = array.getInt(R.styleable.GestureEditView_font, -1);
			array.recycle();
		}

		gestureListener = new GestureEditFlingListener(this);
		gestureDetector = new GestureDetector(context, gestureListener);

		final ViewConfiguration viewConfiguration = ViewConfiguration
				.get(context);
		minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();

		editText = (EditTextPreIme) findViewById(R.id.gesture_edit_text);

		editText.setHint(hint);
		editText.setSingleLine(singleLine);
		editText.setTextColor(textColor);
		editText.setHintTextColor(hintTextColor);

		// This must be read before setEditable(false) clears the key listener; otherwise the saved
		// value would be null and the field could never take typing.
		defaultKeyListener = editText.getKeyListener();

		setEditable(false);

		if (font != -1) {
			editText.setTypeface(FontManager.getInstance().getTypeface(getContext(), font));
			editText.setIncludeFontPadding(false);
		}

		// COMPLEX_UNIT_PX applies the size as given, since getDimensionPixelSize has already
		// converted it to pixels.
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		editText.setPadding(paddingStart, 0, paddingEnd, 0);

		editText.setDelegate(new GestureEditDelegate(this));
		editText.setDelegate(new GestureEditFallbackDelegate(this));
		editText.setOnFocusChangeListener(new GestureEditFocusListener(this));
	}

	private void hideKeyboard() {
		((InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				editText.getApplicationWindowToken(), 0);
	}

	/**
	 * SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as hideKeyboard does from
	 * unfocus.
	 */
	private void showKeyboard() {
		((InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE)).showSoftInput(editText,
				InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Without a key listener the field ignores typing, and END ellipsizing cuts long text with an
	 * ellipsis; editable mode clears both.
	 */
	final void setEditable(boolean editable) {
		if (editable) {
			editText.setEllipsize(null);
			editText.setKeyListener(defaultKeyListener);
		} else {
			editText.setEllipsize(TextUtils.TruncateAt.END);
			editText.setKeyListener(null);
		}
	}

	public void selectAllText() {
		editText.selectAll();
	}

	/**
	 * The watcher is attached on every call, even with false, but only once; unfocus removes it.
	 */
	public void setFocused(boolean focused) {
		editText.removeTextChangedListener(textWatcher);
		editText.addTextChangedListener(textWatcher);
		this.focused = focused;

		if (this.focused) {
			editText.requestFocus();
			// Selecting at the text length puts the cursor after the last character, for example
			// at index 5 for "hello".
			editText.setSelection(editText.getText().length());
			showKeyboard();
		}
	}

	public void unfocus() {
		editText.removeTextChangedListener(textWatcher);

		if (focused) {
			editText.clearFocus();
			hideKeyboard();
		}

		focused = false;
	}

	public Editable getText() {
		return editText.getText();
	}

	/**
	 * The detector's result decides interception: it is true when the fling listener consumes a
	 * fling, and the field then receives a cancel in place of the rest of the gesture.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public void setSelection(int index) {
		editText.setSelection(index);
	}

	public void setText(CharSequence text) {
		editText.setText(text);
	}
}
