/*
 * A checkable footer row that inflates the cookie_box_eaten layout into itself and shows an image
 * and a label. Checking it fades the image to full opacity and switches the label to the checked
 * colour. Unchecking fades the image down to 0.15 alpha and switches the label to the plain
 * colour.
 */
package com.dordedor.biscuit.view.cookieboxlist;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.dordedor.biscuit.R;

public class BoxListFooterView extends LinearLayout implements Checkable {
    private final ImageView image;
    private final TextView label;
    private boolean checked;

    public BoxListFooterView(Context context) {
        this(context, null);
    }

    public BoxListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The child views exist only after this inflate, so the findViewById lookups below must
        // follow it.
        inflate(context, R.layout.cookie_box_eaten, this);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.btn_box_list_eaten_item_bg_selector);
        image = (ImageView) findViewById(R.id.box_eaten_image);
        label = (TextView) findViewById(R.id.box_eaten_text);
        image.setImageResource(R.drawable.list_img_memorized);
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        Resources r = getResources();

        if (checked) {
            // With a single value, the animator runs from the image's current alpha to the target.
            // A quick re-check therefore continues from wherever the last fade stopped.
            ObjectAnimator.ofFloat(image, "alpha", 1f).start();
            label.setTextColor(r.getColor(R.color.boxEatenCheckedText));
        } else {
            ObjectAnimator.ofFloat(image, "alpha", 0.15f).start();
            label.setTextColor(r.getColor(R.color.boxEatenText));
        }
    }

    @Override
    public void toggle() {
        // Flips only the flag. The image and label keep their look until setChecked runs.
        this.checked = !this.checked;
    }
}
