/*
 * Wraps one CookieItemView as a list row and re-publishes each of the inner view's events on its
 * own subject, carrying the row's current position. It also keeps a sort state that chooses the
 * inner view's colors. The constructor inflates the layout, finds the item view, subscribes one
 * forwarding listener per event and starts in IDLE. Each listener reads the position field at the
 * moment its event fires, so callers must call setPosition whenever the row is rebound to another
 * item.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.subjects.PublishSubject;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.Cookie;

public class CookieListItem extends RelativeLayout {

    public CookieListItem(Context context) {
        this(context, null);
    }

    public CookieListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CookieListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.cookie_list_item, this);

        // A row built in code without attributes gets full-width LinearLayout params at the
        // standard list item height from resources. A row inflated from XML keeps the layout
        // params it was given there.
        if (attrs == null) {
            final Resources resources = context.getResources();
            final int standardHeight =
                    resources.getDimensionPixelSize(R.dimen.listItemHeight);

            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, standardHeight);
            setLayoutParams(params);
        }

        // The item view has to be found before any subscription. Each listener keeps this row and
        // forwards to the subject of the same meaning declared below.
        itemView = (CookieItemView) findViewById(R.id.item_word_view);
        itemView.onLabelTap.subscribe(new LabelTapListener(this));
        itemView.onActionTap.subscribe(new ActionTapListener(this));
        itemView.markEvent.subscribe(new MarkEventListener(this));
        itemView.bottomEvent.subscribe(new BottomEventListener(this));
        itemView.dimEvent.subscribe(new DimEventListener(this));
        itemView.deleteEvent.subscribe(new DeleteEventListener(this));
        itemView.onCollapsed.subscribe(new CollapseDoneCallback(this));
        itemView.onReset.subscribe(new ResetDoneCallback(this));

        // Going through setState rather than assigning the field also applies the normal colors
        // when the row is created.
        setState(SortState.IDLE);
    }

    public boolean isAnimating() {
        return itemView.isBusy();
    }

    public void cancelAnimations() {
        itemView.reset();
    }

    public boolean isSorting() {
        return state == SortState.SORTING;
    }

    public void slideOutLeft() {
        itemView.dismissToLeft();
    }

    public void slideOutRight() {
        itemView.dismissToRight();
    }

    public boolean isDragging() {
        return itemView.isDragging();
    }

    public int getPosition() {
        return position;
    }

    /**
     * A cookie put back into the list gets top gravity; the item view clears the flag once its row
     * has grown into place.
     */
    public void setCookie(Cookie cookie) {
        if (cookie.isAnimated()) {
            setGravity(Gravity.TOP);
        }

        itemView.setCookie(cookie);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Only IDLE and SORTING recolor the inner view. Any other value is stored, which changes
     * isSorting, but the colors stay as they were.
     */
    public void setState(SortState state) {
        this.state = state;
        if (this.state == SortState.IDLE) {
            itemView.setNormalColors();
        } else if (this.state == SortState.SORTING) {
            itemView.setSortingColors();
        }
    }

    /**
     * The forwarding listeners push the row position, an Integer, on these subjects. They are
     * declared raw, so subscribers receive Object and must cast.
     */
    public PublishSubject labelTapped = PublishSubject.create();
    public PublishSubject actionTapped = PublishSubject.create();
    public PublishSubject markToggled = PublishSubject.create();
    public PublishSubject movedToBottom = PublishSubject.create();
    public PublishSubject dimToggled = PublishSubject.create();
    public PublishSubject deleteRequested = PublishSubject.create();
    public PublishSubject collapseDone = PublishSubject.create();
    public PublishSubject resetDone = PublishSubject.create();

    private SortState state;
    final CookieItemView itemView;

    /**
     * Package-visible so the listener classes can read it. It stays 0 until setPosition is called.
     */
    int position;
}
