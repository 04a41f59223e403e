/*
 * A checkable row that shows a box's name and word count and can collapse itself. setData fills
 * the text views from a CookieBoxItem and stores its position. It starts the shared height
 * animator when the item is marked removed. BoxItemHeightListener then shrinks the row on each
 * frame, and BoxItemAnimationListener restores the height and publishes the position on
 * collapseListener. The checked flag picks the text colours in both setChecked and setData.
 */
package com.dordedor.biscuit.view.cookieboxlist;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.dordedor.biscuit.R;
import com.dordedor.biscuit.controller.cookiebox.CookieBoxItem;

import rx.subjects.PublishSubject;

public class BoxItemView extends LinearLayout implements Checkable {
    public PublishSubject selectListener = PublishSubject.create();
    /**
     * Receives the row's position each time its collapse animation ends.
     */
    public PublishSubject collapseListener = PublishSubject.create();
    /**
     * Set by InflatedBoxItemView after inflating and null before that, so setData and setChecked need
     * it to have run first.
     */
    TextView nameText;
    TextView countText;
    /**
     * Copied from the item in setData. It is the value published when the collapse ends.
     */
    int position;
    /**
     * 선택된 아이템의 색상 설정등을 위함
     */
    private boolean checked;
    /**
     * Full row height in pixels, taken from the boxItemViewHeight dimension. Every collapse starts
     * from it and every reset returns to it.
     */
    final int itemHeight;
    /**
     * 뷰를 접는 애니메이션에 사용된다.
     */
    private final ValueAnimator heightAnimator;

    public BoxItemView(Context context) {
        this(context, null);
    }

    public BoxItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(0, 0, 0, 0);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.btn_box_list_item_bg_selector);

        // Read once here, so the collapse and the later reset always agree on the same height.
        itemHeight = getResources().getDimensionPixelSize(R.dimen.boxItemViewHeight);
        // Runs from 0 to 1. The update listener turns each fraction into a height, and the end
        // listener undoes it.
        heightAnimator = ValueAnimator.ofFloat(0f, 1f);
        heightAnimator.addUpdateListener(new BoxItemHeightListener(this));
        heightAnimator.addListener(new BoxItemAnimationListener(this));
    }

    /**
     * Assumes the view already has layout params, as it does once it is added to a parent.
     */
    public void resetHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = itemHeight;
        setLayoutParams(params);
    }

    public String getBoxName() {
        return nameText.getText().toString();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        Resources r = getResources();
        // Checked rows use the Checked colour pair and other rows use the plain pair. setData
        // makes the same choice when the row is bound.
        if (this.checked) {
            nameText.setTextColor(r.getColor(R.color.boxItemNameCheckedText));
            countText.setTextColor(r.getColor(R.color.boxItemCountCheckedText));
        } else {
            nameText.setTextColor(r.getColor(R.color.boxItemNameText));
            countText.setTextColor(r.getColor(R.color.boxItemCountText));
        }
    }

    public void setData(CookieBoxItem item) {
        nameText.setText(item.getName());
        Resources r = getResources();
        // The resource is a format pattern, and String.format fills it with the word count.
        String infoCount = r.getString(R.string.cookieboxlist_info_count);
        countText.setText(String.format(infoCount, item.getWordCount()));
        position = item.getPosition();
        // A removed item starts the collapse as soon as it is bound. When the animation ends, the
        // end listener reports the position stored just above.
        if (item.isRemoved()) {
            heightAnimator.start();
        }
        // Colours are reapplied from the current flag, so a row bound to new data matches its
        // checked state.
        if (checked) {
            nameText.setTextColor(r.getColor(R.color.boxItemNameCheckedText));
            countText.setTextColor(r.getColor(R.color.boxItemCountCheckedText));
        } else {
            nameText.setTextColor(r.getColor(R.color.boxItemNameText));
            countText.setTextColor(r.getColor(R.color.boxItemCountText));
        }
    }

    @Override
    public void toggle() {
        // Flips only the flag. The text colours change on the next setChecked or setData call.
        checked = !checked;
    }
}
