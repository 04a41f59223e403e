/*
 * Text view that shrinks its text size until the measured text width fits the view's width minus
 * its padding. The largest size is the text size the view had when it was built. The smallest is
 * 10 dp, or the minTextSize attribute if one is given. fitText runs on measure, on a width change
 * and on a text change. It keeps the largest size when the text fits and otherwise binary-searches
 * for a smaller one.
 */
package com.dordedor.biscuit.view.cookielist;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dordedor.biscuit.R;


public class AutofitTextView extends TextView {

    private float minTextSize;
    private final float precision;
    /**
     * This is fixed at construction, because fitText's own setTextSize calls change what
     * getTextSize returns.
     */
    private final float maxTextSize;
    private final Paint paint;
    
    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        minTextSize = 10 * getResources().getDisplayMetrics().density;
        maxTextSize = getTextSize();
        // The search stops once the remaining size interval is narrower than half a pixel.
        precision = 0.5f;
        paint = new Paint();
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.AutofitTextView);
            // A minimum given in the attributes replaces the dp default; without one it stays.
            minTextSize = arr.getDimension(R.styleable.AutofitTextView_minTextSize, minTextSize);
            arr.recycle();
        }
    }

    // Binary search for a text size whose measured width matches targetWidth.
    private float findTextSize(final Resources res, final String text, final float targetWidth, float startSize, float endSize) {
        // Each call halves the interval [startSize, endSize]. At the end it returns startSize,
        // which is either 0 or a size measured narrower than the target. Example: with max 40, the
        // width at 20 is too wide, giving [0, 20]; the width at 10 is too narrow, giving [10, 20];
        // and so on. Converting px to px leaves the size unchanged.
        float textSize = (startSize + endSize) / 2;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, res.getDisplayMetrics()));
        
        final float measuredWidth = paint.measureText(text);
        if (endSize - startSize < precision) {
            return startSize;
        }
            
        if (measuredWidth > targetWidth) {
            return findTextSize(res, text, targetWidth, startSize, textSize);
        } else if (measuredWidth < targetWidth) {
            return findTextSize(res, text, targetWidth, textSize, endSize);
        } else {
            return textSize;
        }
    }
    
    private void fitText(String text, int textWidth) {
        // A width of 0 or less, as before layout, leaves the text size as it is.
        if (textWidth > 0) {
            final Context context = getContext();
            Resources res = Resources.getSystem();
            int avaliableWidth = textWidth - getPaddingLeft() - getPaddingRight();
            float textSize = maxTextSize;
            float endSize = maxTextSize;
            
            if (context != null) {
                res = context.getResources();
            }
            
            // Copies the view's paint so that typeface and style match what is actually drawn.
            paint.set(getPaint());
            paint.setTextSize(textSize);
            
            if (paint.measureText(text) > avaliableWidth) {
                textSize = findTextSize(res, text, avaliableWidth, 0, endSize);
                // Text that fits only below the minimum is still set at the minimum size and can
                // then be wider than the available width.
                if (textSize < minTextSize) {
                    textSize = minTextSize;
                }
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the size from the width spec, so a spec whose size is 0 skips fitting.
        final int textWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        fitText(getText().toString(), textWidth);
    }
    
    protected void onSizeChanged(int width, int height, int prevWidth, int prevHeight) {
        super.onSizeChanged(width, height, prevWidth, prevHeight);
        
        if (width != prevWidth) {
            fitText(getText().toString(), width);
        }
    }
    
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        fitText(text.toString(), getWidth());
    }

}
