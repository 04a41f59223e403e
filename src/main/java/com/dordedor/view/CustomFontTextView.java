/*
 * Text label that applies a custom font chosen by an integer XML attribute, using the same flow as
 * the edit field. Each constructor calls applyAttributes, which reads the font number and passes
 * it to setFont. That method loads the typeface through FontManager and drops the extra font
 * padding.
 */
package com.dordedor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dordedor.biscuit.ViewStyleables;

/**
 * A variation of {@link TextView} that allows setting a specific custom font.
 *
 */
public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);
        // With null attributes, applyAttributes returns at once, so this path keeps the default
        // font.
        applyAttributes(null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // parse font attribute
            TypedArray arr = getContext().obtainStyledAttributes(attrs, ViewStyleables.CustomFontTextView);
            // A missing attribute yields -1, the value setFont treats as no font requested.
            int fontNum = arr.getInteger(0, -1);
            arr.recycle();

            setFont(fontNum);
        }
    }

    private void setFont(int fontNum) {
        // apply font
        if (fontNum != -1) {
            // Outside the layout editor the cached asset typeface is set; in the editor only the
            // padding change takes effect.
            if (!isInEditMode()) {
                setTypeface(FontManager.getInstance().getTypeface(getContext(), fontNum));
            }
            setIncludeFontPadding(false);
        }
    }

}
