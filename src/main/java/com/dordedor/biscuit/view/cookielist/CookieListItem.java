package com.dordedor.biscuit.view.cookielist;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.Cookie;

/**
 * Row view for one cookie; it forwards each action of its inner item view to a relay, tagged with
 * this row's current position.
 */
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

        // With no XML attributes the view was built in code, so it sets its own full-width,
        // standard-height row params.
        if (attrs == null) {
            final Resources resources = context.getResources();
            final int standardHeight =
                    resources.getDimensionPixelSize(R.dimen.listItemHeight);

            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, standardHeight);
            setLayoutParams(params);
        }

        // The listeners read position when an event fires, not when they are attached, so
        // setPosition must be called on reuse before events arrive.
        itemView = (CookieItemView) findViewById(R.id.item_word_view);
        itemView.firstAction.a(new FirstActionListener(this));
        itemView.secondAction.a(new SecondActionListener(this));
        itemView.thirdAction.a(new ThirdActionListener(this));
        itemView.fourthAction.a(new FourthActionListener(this));
        itemView.fifthAction.a(new FifthActionListener(this));
        itemView.sixthAction.a(new SixthActionListener(this));
        itemView.seventhAction.a(new SortCompleteCallback(this));
        itemView.eighthAction.a(new SortStartCallback(this));

        // Starting in IDLE makes the inner view show its idle look before the first bind.
        setState(SortState.IDLE);
    }

    public boolean isAnimating() {
        return itemView.isAnimating();
    }

    public void cancelAnimations() {
        itemView.cancelAnimations();
    }

    public boolean isSorting() {
        return state == SortState.SORTING;
    }

    public void slideOutLeft() {
        itemView.slideOutLeft();
    }

    public void slideOutRight() {
        itemView.slideOutRight();
    }

    public boolean isDragging() {
        return itemView.isDragging();
    }

    public int getPosition() {
        return position;
    }

    /**
     * A newly added cookie gets top gravity once; the flag is cleared here, so a second bind of
     * the same cookie keeps the gravity already set but will not set it again.
     */
    public void setCookie(Cookie cookie) {
        if (cookie.isNewlyAdded()) {
            setGravity(Gravity.TOP);
            cookie.setNewlyAdded(false);
        }

        itemView.setCookie(cookie);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Only IDLE and SORTING change what the inner view shows; any other state is stored without a
     * visual update.
     */
    public void setState(SortState state) {
        this.state = state;
        if (this.state == SortState.IDLE) {
            itemView.showIdleState();
        } else if (this.state == SortState.SORTING) {
            itemView.showSortingState();
        }
    }

    /**
     * Outbound relays, one per inner action; subscribers receive the row position.
     */
    public c.g.f firstAction = c.g.f.c();
    public c.g.f secondAction = c.g.f.c();
    public c.g.f thirdAction = c.g.f.c();
    public c.g.f fourthAction = c.g.f.c();
    public c.g.f fifthAction = c.g.f.c();
    public c.g.f sixthAction = c.g.f.c();
    public c.g.f seventhAction = c.g.f.c();
    public c.g.f eighthAction = c.g.f.c();

    private SortState state;
    final CookieItemView itemView;

    int position;
}
