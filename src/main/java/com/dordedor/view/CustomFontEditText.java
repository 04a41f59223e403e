/*
 * Text input field that reads an integer font number from its XML attributes and, when one is
 * present, sets the matching typeface from FontManager and turns off extra font padding. The XML
 * constructors call applyAttributes, which reads the number once and passes it to setFont.
 */
package com.dordedor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dordedor.biscuit.ViewStyleables;

/**
 * A variation on {@link EditText} that allows setting a specific custom font.
 *
 */
public class CustomFontEditText extends EditText {

    /**
     * Built without attributes, so no font number is read and the platform typeface stays.
     */
    public CustomFontEditText(Context context) {
        super(context);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // parse font attribute
            TypedArray arr = getContext().obtainStyledAttributes(attrs, ViewStyleables.CustomFontEditText);
            // Index 0 is the styleable's first attribute; -1 marks it absent, which makes setFont
            // do nothing.
            int fontNum = arr.getInteger(0, -1);
            // The TypedArray goes back to the system before the font is applied, since the value
            // is already copied out.
            arr.recycle();

            setFont(fontNum);
        }
    }

    private void setFont(int fontNum) {
        // apply font
        if (fontNum != -1) {
            // Asset fonts are not loaded in the layout editor, but padding is still removed there.
            if (!isInEditMode()) {
                setTypeface(FontManager.getInstance().getTypeface(getContext(), fontNum));
            }
            setIncludeFontPadding(false);
        }
    }

}
