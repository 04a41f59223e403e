/*
 * Base for guide overlays shown in a window of their own. Subclasses supply start and stop.
 * getWindowManagerLayoutParams builds full-width, content-height params anchored at the top and
 * shifted by the values from setOffset.
 */
package com.dordedor.biscuit.view.guide;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public abstract class OverlayView extends LinearLayout {
    protected int offsetX;
    protected int offsetY;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void start();

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public abstract void stop();

    public WindowManager.LayoutParams getWindowManagerLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The overlay neither takes focus nor receives touches, so input passes to the window
        // beneath it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        // The offsets are copied when the params are built, so setOffset must run before this
        // call.
        params.x = offsetX;
        params.y = offsetY;
        params.verticalMargin = 0f;
        params.horizontalMargin = 0f;
        return params;
    }
}
