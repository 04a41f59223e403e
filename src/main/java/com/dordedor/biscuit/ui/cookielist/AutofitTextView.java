package com.dordedor.biscuit.ui.cookielist;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.dordedor.biscuit.Styleables;

/**
 * {@link TextView} that shrinks its text size so the text fits its width.
 */
public class AutofitTextView extends TextView {

  /**
   * minimum size of the text. default: 10dp
   */
  private float minTextSize = 10 * getResources().getDisplayMetrics().density;

  /**
   * Initial text size on the xml.
   */
  private final float defaultTextSize = getTextSize();

  /**
   * Precision of search. The bigger it is, the lighter computation is.
   */
  private final float precision = 0.5f;

  /**
   * Paint that is used to calculate the measured text width. It is copied from the one
   * that is given by {@link #getPaint()} before measuring.
   */
  private final Paint paint = new Paint();

  public AutofitTextView(Context context) {
    this(context, null);
  }

  public AutofitTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (attrs != null) {
      TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleables.AutofitTextView);
      minTextSize = typedArray.getDimension(0, minTextSize);
      typedArray.recycle();
    }
  }

  /**
   * Does nothing until the view has a positive width, so text set before layout keeps its size
   * until a later call.
   */
  private void fitText(String text, int controlWidth) {
    if (controlWidth <= 0) {
      return;
    }
    Context context = getContext();
    Resources res = Resources.getSystem();
    int targetWidth = controlWidth - getPaddingLeft() - getPaddingRight();
    float newTextSize = defaultTextSize;
    float hi = defaultTextSize;
    float lo = 0;
    if (context != null) {
      res = context.getResources();
    }

    // Copies the view's paint each time so typeface and style changes are measured, while the
    // view's own paint is left unchanged by trial sizes.
    paint.set(getPaint());
    paint.setTextSize(newTextSize);

    // Text that already fits at the xml size is set back to that size, so a longer text shrinking
    // it never leaves later shorter text small.
    if (paint.measureText(text) > targetWidth) {
      newTextSize = findTextSize(res, text, targetWidth, lo, hi);
      // shrink, but no smaller than minTextSize
      newTextSize = Math.max(newTextSize, minTextSize);
    }

    // sizes here are in pixels
    setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
  }

  // binary search for the text size whose measured width matches targetWidth
  private float findTextSize(Resources res, String text, float targetWidth, float lowerBound, float upperBound) {
    float temporaryTextSize = (lowerBound + upperBound) / 2;
    float measuredWidth;

    // The size is already in pixels, so applying the PX unit returns it unchanged.
    paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, temporaryTextSize, res.getDisplayMetrics()));
    measuredWidth = paint.measureText(text);

    // Stops once the range is narrower than precision and returns the lower bound, which errs
    // toward text that fits; with a start size of 40 the range halves from 40 to under 0.5 in
    // about seven steps.
    if (upperBound - lowerBound < precision) {
      return lowerBound;
    }

    if (measuredWidth > targetWidth) {
      return findTextSize(res, text, targetWidth, lowerBound, temporaryTextSize);
    } else if (measuredWidth < targetWidth) {
      return findTextSize(res, text, targetWidth, temporaryTextSize, upperBound);
    }

    // Reached only when the measured width equals the target exactly.
    return temporaryTextSize;
  }

  @Override
  protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
    super.onTextChanged(text, start, before, after);
    fitText(text.toString(), getWidth());
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (w != oldw) {
      fitText(getText().toString(), w);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Uses the size from the width spec, which may differ from the final width when the spec is
    // not exact.
    int w = MeasureSpec.getSize(widthMeasureSpec);
    fitText(getText().toString(), w);
  }

}
