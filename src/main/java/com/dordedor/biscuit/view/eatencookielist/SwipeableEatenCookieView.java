/*
 * A swipeable row for one eaten word. A horizontal drag scrolls the content so a restore button to
 * the left or a delete button to the right of the view comes into sight, fading in with distance.
 * Release past half the screen width emits the row position on restoreRelay or deleteRelay;
 * otherwise the Scroller springs the row back. A tap on an idle row emits on tapRelay and speaks
 * the word. It then runs an animation chain tracked by animationState: 1 while the word shrinks, 2
 * while the meaning shows, 3 while the meaning shrinks, and 0 once the word has returned. init
 * must run before use because it creates the Scroller and the animations. The text views and
 * speaker are not assigned in this class.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.account.EatenCookie;
import com.dordedor.biscuit.util.VoicePlayer;
import com.dordedor.biscuit.view.cookielist.SwipeState;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class SwipeableEatenCookieView extends FrameLayout {

    public SwipeableEatenCookieView(Context context) {
        this(context, null);
    }

    public SwipeableEatenCookieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeableEatenCookieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Beyond maxSwipeDistance, the sign picks the action. A negative scroll shows the left-hand
     * restore button and gives RESTORE; a positive scroll gives DELETE. At or within the distance
     * the result is IDLE. For example, with max 540, a scroll of -600 gives RESTORE and 300 gives
     * IDLE.
     */
    private ItemState sideActionFor(final int toX) {
        if (maxSwipeDistance < Math.abs(toX)) {
            return toX < 0 ? ItemState.RESTORE : ItemState.DELETE;
        } else {
            return ItemState.IDLE;
        }
    }

    /**
     * RESTORE and DELETE only emit the position and leave the row scrolled where it is. Any other
     * state scrolls from the current scrollX back to 0 over 200 ms, which computeScroll then steps
     * through. The swipe state returns to IDLE in every case.
     */
    private void finishSwipe(ItemState finalState, final Scroller scroller) {
        switch (finalState) {
            case RESTORE:
                restoreRelay.onNext(position);
                break;
            case DELETE:
                deleteRelay.onNext(position);
                break;
            default:
                scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
                invalidate();
                break;
        }
        swipeState = SwipeState.IDLE;
    }

    /**
     * Alpha is the scroll distance over maxSwipeDistance, capped at 1. For example, a scroll of
     * 270 with a max of 540 gives the delete button an alpha of 0.5. The zero-duration animator
     * sets the value without a visible transition.
     */
    private void updateRevealAlpha(int currScrollX) {
        final TextView sideButton = currScrollX < 0 ? restoreButton : deleteButton;
        final float alpha = (float) Math.abs(currScrollX) / maxSwipeDistance;
        ObjectAnimator.ofFloat(sideButton, "alpha", new float[] { alpha > 1.f ? 1.f : alpha }).setDuration(0L).start();
    }

    /**
     * Each animation's listener starts the next stage. The word's shrink shows the meaning. The
     * meaning's flip schedules the hide. The meaning's shrink brings the word back. The word's
     * flip resets the state to 0. Ending dismissAnimator notifies CollapseStarter.
     */
    private void initAnimations() {
        contentAnimation = new ShrinkAnimation();
        contentAnimation.setAnimationListener(new ShowDeleteAnimationListener(this));

        revealAnimation = new FlipOutAnimation();
        revealAnimation.setAnimationListener(new ScheduleHideAnimationListener(this));

        hideRevealAnimation = new ShrinkAnimation();
        hideRevealAnimation.setAnimationListener(new HideDeleteAnimationListener(this));

        restoreAnimation = new FlipOutAnimation();
        restoreAnimation.setAnimationListener(new ResetAnimationListener(this));

        dismissAnimator = new AnimatorSet();
        dismissAnimator.addListener(new CollapseStarter(this));

        enterAnimator = new AnimatorSet();
    }

    /**
     * Undoes a slide-out: restores initialHeight, puts alpha at 1 and x at 0 through zero-duration
     * animators, and clears any horizontal scroll.
     */
    final void slideIn() {
        final ViewGroup.LayoutParams params = getLayoutParams();
        params.height = initialHeight;
        setLayoutParams(params);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, "alpha",
                new float[]{0.f, 1.f})
                .setDuration(0L);
        ObjectAnimator moveHorizontally = ObjectAnimator.ofFloat(this, "x",
                new float[]{-getWidth(), 0.f})
                .setDuration(0L);
        scrollTo(0, 0);

        enterAnimator.playTogether(fadeIn, moveHorizontally);
        enterAnimator.start();
    }

    /**
     * The state is set to 1 before the animation starts, so isAnimating is already true and
     * another tap in the meantime is not treated as idle.
     */
    private void speakContent() {
        speaker.playVoice(mainText.getText().toString());
        animationState = 1;
        mainText.startAnimation(contentAnimation);
    }

    /**
     * Acts only mid-chain. State 3 marks the shrink back, a stage in which ACTION_UP does nothing.
     */
    final void hideReveal() {
        if (animationState != 0) {
            animationState = 3;
            revealedText.startAnimation(hideRevealAnimation);
        }
    }

    /**
     * Restyles only when the action changes. Entering RESTORE or DELETE sets that button's color
     * and text; IDLE leaves both buttons styled as they were.
     */
    private void setSideAction(ItemState newAction) {
        if (sideAction != newAction) {
            sideAction = newAction;
            switch (sideAction) {
                case IDLE:
                    break;
                case RESTORE:
                    restoreButton.setBackgroundResource(R.color.memorizedBg);
                    restoreButton.setText(R.string.eatencookiebox_action_restore);
                    break;
                case DELETE:
                    deleteButton.setBackgroundResource(R.color.deleteBg);
                    deleteButton.setText(R.string.eatencookiebox_action_delete);
                    break;
            }
        }
    }

    void init() {
        // A fixed 5 px rather than the system slop that the list uses. maxSwipeDistance is half
        // the screen width, for example 540 on a 1080-pixel-wide screen.
        touchSlop = 5;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        maxSwipeDistance = (int) (metrics.widthPixels / 2.0);
        swipeState = SwipeState.IDLE;
        scroller = new Scroller(getContext());
        initAnimations();
        setSideAction(ItemState.IDLE);
    }

    public boolean isDragging() {
        return swipeState == SwipeState.DRAGGING;
    }

    /**
     * Fades out and moves one full width to the left over 250 ms. It uses the same AnimatorSet as
     * slideOutRight, so CollapseStarter hears either one.
     */
    public void slideOutLeft() {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha",
                new float[]{1.f, 0.f})
                .setDuration(250L);
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(this, "x",
                new float[]{0.f, -getWidth() })
                .setDuration(250L);
        dismissAnimator.playTogether(fadeOut, moveOut);
        dismissAnimator.start();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs as part of drawing. While the Scroller still has offsets, each frame scrolls and
        // invalidates to ask for the next frame, until the spring-back finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Same as slideOutLeft but toward +width.
     */
    public void slideOutRight() {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha",
                new float[]{1.f, 0.f})
                .setDuration(250L);
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(this, "x",
                new float[]{0.f, getWidth()})
                .setDuration(250L);
        dismissAnimator.playTogether(fadeOut, moveOut);
        dismissAnimator.start();
    }

    public boolean isAnimating() {
        return animationState != 0;
    }

    /**
     * Cancels every animation that has not ended. It then removes any pending hide and forces the
     * resting look: state 0, word visible, meaning gone, whatever stage the chain was in.
     */
    public void cancelAnimations() {
        if (!contentAnimation.hasEnded()) {
            contentAnimation.cancel();
        }

        if (!revealAnimation.hasEnded()) {
            revealAnimation.cancel();
        }

        if (!hideRevealAnimation.hasEnded()) {
            hideRevealAnimation.cancel();
        }

        if (!restoreAnimation.hasEnded()) {
            restoreAnimation.cancel();
        }

        // A timed hide still waiting goes with the animations.
        removeCallbacks(pendingHide);
        pendingHide = null;

        animationState = 0;

        mainText.setAnimation(null);
        revealedText.setAnimation(null);

        mainText.setVisibility(VISIBLE);
        revealedText.setVisibility(GONE);
    }

    public void speak() {
        speakContent();
    }

    /**
     * If cancelAnimations reset the state to 0 first, the swap is skipped and the word stays as it
     * is.
     */
    protected void showDeleteButton() {
        if (animationState != 0) {
            mainText.setAnimation(null);
            mainText.setVisibility(GONE);
            revealedText.setVisibility(VISIBLE);
            revealedText.startAnimation(revealAnimation);
        }
    }

    /**
     * Same guard as showDeleteButton. The word's return animation then leads to
     * ResetAnimationListener.
     */
    protected void hideDeleteButton() {
        if (animationState != 0) {
            revealedText.setAnimation(null);
            revealedText.setVisibility(GONE);
            mainText.setVisibility(VISIBLE);
            mainText.startAnimation(restoreAnimation);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The buttons are placed just outside the view's bounds, the restore button from minus its
        // width to 0 and the delete button from the width outward, so they only come into sight as
        // the content scrolls.
        restoreButton.layout(-restoreButton.getMeasuredWidth(), 0, 0, getHeight());
        deleteButton.layout(getWidth(), 0, getWidth() + deleteButton.getMeasuredWidth(), getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returning true keeps this view receiving the rest of the gesture.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any spring-back where it is, so the drag continues from that
                // scroll position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                final float x = event.getX();
                final float y = event.getY();

                downX = x;
                downY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                final int currScrollX = getScrollX();

                final float currX = event.getX();
                final float currY = event.getY();

                // Signed deltas since the previous event, not since the down.
                final float xDiff = currX - downX;
                final float yDiff = currY - downY;

                downX = currX;
                downY = currY;

                if (swipeState == SwipeState.DRAGGING) {
                    // Dragging right by 20 at scroll 0 gives nextX -20, so the content moves right
                    // toward the restore button.
                    final int nextX = currScrollX - (int) xDiff;
                    final ItemState newAction = sideActionFor(nextX);
                    updateRevealAlpha(currScrollX - (int) xDiff);
                    setSideAction(newAction);
                    scrollBy(-1 * (int) xDiff, 0);
                    invalidate();
                } else {
                    final float absX = Math.abs(xDiff);
                    final float absY = Math.abs(yDiff);
                    // A drag starts only when the horizontal step is over 5 px and larger than the
                    // vertical step, and that first step already scrolls.
                    if (absX > touchSlop && absX > absY) {
                        final int nextX = currScrollX - (int) xDiff;
                        final ItemState newAction = sideActionFor(nextX);
                        setSideAction(newAction);
                        swipeState = SwipeState.DRAGGING;
                        scrollBy(-1 * (int) xDiff, 0);
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // A finished drag resolves the swipe. A tap while idle emits and speaks. A tap
                // while the meaning shows cancels the timer and hides it early. Taps in states 1
                // and 3 are ignored.
                if (swipeState == SwipeState.DRAGGING) {
                    ItemState finalState = sideActionFor(getScrollX());
                    finishSwipe(finalState, scroller);
                } else if (!isAnimating()) {
                    tapRelay.onNext(position);
                    speak();
                } else if (animationState == 2) {
                    if (pendingHide != null) {
                        removeCallbacks(pendingHide);
                        pendingHide = null;
                    }
                    hideReveal();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // The list took over the gesture, so the row springs back as after a short drag.
                finishSwipe(ItemState.IDLE, scroller);
                break;
        }

        return true;
    }

    public void setEatenCookie(EatenCookie eatenCookie) {
        mainText.setText(eatenCookie.getWord());
        // The word goes to the main text and the formatted meaning to the revealed text, which
        // stays hidden until a tap.
        revealedText.setText(Cookie.formatMeaning(getContext(), eatenCookie.getMeaning()));
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private float downX;
    private float downY;
    private int touchSlop;

    private int maxSwipeDistance;
    private SwipeState swipeState;
    private Scroller scroller;
    private ItemState sideAction;

    public rx.subjects.PublishSubject<Integer> restoreRelay = rx.subjects.PublishSubject.create();
    public rx.subjects.PublishSubject<Integer> deleteRelay = rx.subjects.PublishSubject.create();
    public rx.subjects.PublishSubject<Integer> resetRelay = rx.subjects.PublishSubject.create();
    public rx.subjects.PublishSubject<Integer> tapRelay = rx.subjects.PublishSubject.create();
    int position;

    /**
     * Height given back to the row by slideIn.
     */
    int initialHeight;

    /**
     * Stage of the tap animation chain: 0 idle, 1 word shrinking, 2 meaning shown, 3 meaning
     * shrinking.
     */
    int animationState;
    private Animation contentAnimation;
    private Animation revealAnimation;
    private Animation hideRevealAnimation;
    private Animation restoreAnimation;
    private AnimatorSet dismissAnimator;
    private AnimatorSet enterAnimator;
    /**
     * The scheduled hide while in state 2, or null; kept so it can be removed early.
     */
    Runnable pendingHide;

    VoicePlayer speaker;

    TextView mainText;
    TextView revealedText;
    TextView deleteButton;
    TextView restoreButton;
}
