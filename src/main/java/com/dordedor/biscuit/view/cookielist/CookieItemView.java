/*
 * A list row that shows a word, can be swiped sideways to pick an action, and on tap runs an
 * animated sequence from the word to its meaning. On release, the swipe distance is mapped to a
 * SideAction, performAction runs it and emits on the matching PublishSubject, and computeScroll
 * plays back the Scroller-driven snap. Tapping starts a chain of four view animations that are
 * linked through their listeners and gated by animationState. initViews must run before touches or
 * setCookie, because it finds the child views, builds the gesture detector and creates the
 * animations.
 */
package com.dordedor.biscuit.view.cookielist;

import android.support.v4.view.MotionEventCompat;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ArgbEvaluator;

import rx.subjects.PublishSubject;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.util.VoicePlayer;

/**
 * CookieItemView shows a word & meaning pair that can be swiped sideways.
 * You must attach this view as list item.
 */
public class CookieItemView extends FrameLayout {

    private Animation wordOutAnimation;
    private Animation meaningInAnimation;
    private Animation meaningOutAnimation;
    private Animation wordInAnimation;
    /**
     * Set back to IDLE after every action.
     */
    SwipeState dragState;
    /**
     * One sixteenth of the screen width (67 px on a 1080 px screen); shorter swipes do nothing.
     */
    private int minThreshold;
    /**
     * Half the screen width (540 px on a 1080 px screen); swipes this long pick the far actions.
     */
    private int maxThreshold;
    /**
     * Set by expand; while it is true, isBusy reports busy and reset restores alpha and scroll.
     */
    boolean removing;
    private boolean marked;
    private boolean dimmed;
    /**
     * Remembers the last applied action, so setSideAction only restyles a label when the action
     * changes.
     */
    private SideAction sideAction;
    // 0: idle, 1: word animating out, 3: meaning animating out
    int animationState;
    private View wordLayout;
    private AnimatorSet dismissSet;
    private AnimatorSet restoreSet;
    private AnimatorSet textColorSet;
    private ScrollGestureListener scrollController;
    private GestureDetector gestureDetector;
    private TextView rightSideText;
    private TextView leftSideText;
    private AutofitTextView meaningText;
    TextView wordText;
    private ImageView markImage;
    int inputMargin;
    int paddingLeft;
    /**
     * Height captured by expand and restored by animateIn.
     */
    int savedHeight;
    int touchSlop;
    BiscuitPreferences preferences;
    VoicePlayer speaker;
    Runnable pendingAction;

    public CookieItemView(Context context) {
        this(context, null);
    }

    public CookieItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CookieItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * On a 1080 px screen, |scrollPos| under 67 gives IDLE, from 67 to 539 gives MARK for a
     * negative scroll and DIM for a positive one, and 540 or more gives SEND_TO_BOTTOM or
     * MEMORIZED. For example, -300 gives MARK and 600 gives MEMORIZED.
     */
    SideAction sideActionFor(int scrollPos) {
        int scrollLen = Math.abs(scrollPos);
        if (scrollLen < minThreshold) {
            return SideAction.IDLE;
        } else if (scrollLen < minThreshold || scrollLen >= maxThreshold) {
            if (scrollPos < 0) {
                return SideAction.SEND_TO_BOTTOM;
            } else {
                return SideAction.MEMORIZED;
            }
        } else {
            if (scrollPos < 0) {
                return SideAction.MARK;
            } else {
                return SideAction.DIM;
            }
        }
    }

    /**
     * Every action except MEMORIZED scrolls the content back to zero over 200 ms and invalidates,
     * so computeScroll animates the return. MEMORIZED leaves the row displaced and only emits
     * deleteEvent. Mark and dim each clear the other, so a row is never both.
     */
    final void performAction(SideAction action, Scroller scroller) {
        switch (action) {
        case MARK:
            setMarked(!marked);
            setDimmed(false);
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
            invalidate();
            markEvent.onNext(null);
            break;

        case SEND_TO_BOTTOM:
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
            invalidate();
            bottomEvent.onNext(null);
            break;

        case DIM:
            setDimmed(!dimmed);
            setMarked(false);
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
            invalidate();
            dimEvent.onNext(null);
            break;

        case MEMORIZED:
            deleteEvent.onNext(null);
            break;

        case IDLE:
        default:
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
            invalidate();
            break;
        }

        dragState = SwipeState.IDLE;
    }

    /**
     * Must run after the views are found, since the text color animators target wordText. When the
     * word-out animation ends, ShowMeaningListener moves the chain on to the meaning.
     */
    private void initAnimations() {
        wordOutAnimation = new ScaleOutAnimation();
        wordOutAnimation.setAnimationListener(new ShowMeaningListener(this));

        meaningInAnimation = new BounceAnimation();
        meaningInAnimation.setAnimationListener(new AutoHideStartListener(this));

        meaningOutAnimation = new ScaleOutAnimation();
        meaningOutAnimation.setAnimationListener(new HideAnimationEndListener(this));

        wordInAnimation = new BounceAnimation();
        wordInAnimation.setAnimationListener(new ResetAnimationEndListener(this));

        dismissSet = new AnimatorSet();
        dismissSet.addListener(new CollapseAnimatorListener(this));

        restoreSet = new AnimatorSet();

        ObjectAnimator textColorUp = ObjectAnimator.ofInt(wordText, "textColor",
                0xff323232, 0xff28b446);
        textColorUp.setDuration(0L);
        textColorUp.setEvaluator(new ArgbEvaluator());

        // Played after textColorUp: it waits 1000 ms, then fades back to the first color over 500
        // ms.
        ObjectAnimator textColorDown = ObjectAnimator.ofInt(wordText, "textColor",
                0xff28b446, 0xff323232);
        textColorDown.setStartDelay(1000L);
        textColorDown.setDuration(500L);
        textColorDown.setEvaluator(new ArgbEvaluator());

        textColorSet = new AnimatorSet();
        textColorSet.playSequentially(textColorUp, textColorDown);
    }

    /**
     * The zero-duration animators show the row at once, fully opaque and at x 0, and scrollTo
     * clears any leftover swipe offset.
     */
    final void animateIn() {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = savedHeight;
        setLayoutParams(params);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f).setDuration(0L);
        ObjectAnimator position = ObjectAnimator.ofFloat(this, "x", -getWidth(), 0.0f).setDuration(0L);
        scrollTo(0, 0);
        restoreSet.playTogether(alpha, position);
        restoreSet.start();
    }

    public PublishSubject onLabelTap = PublishSubject.create();

    public PublishSubject onActionTap = PublishSubject.create();

    public PublishSubject markEvent = PublishSubject.create();

    public PublishSubject bottomEvent = PublishSubject.create();

    public PublishSubject dimEvent = PublishSubject.create();

    public PublishSubject deleteEvent = PublishSubject.create();

    public PublishSubject onCollapsed = PublishSubject.create();

    public PublishSubject onReset = PublishSubject.create();

    private void speakWord() {
        speaker.playVoice(wordText.getText().toString());
        // The state is set before the word-out animation starts, so showMeaning accepts the end
        // callback.
        animationState = 1;
        wordLayout.startAnimation(wordOutAnimation);
    }

    /**
     * Does nothing when idle (state 0).
     */
    final void hideMeaning() {
        if (animationState != 0) {
            animationState = 3;
            meaningText.startAnimation(meaningOutAnimation);
        }
    }

    private void setDimmed(boolean isDimmed) {
        if (isDimmed) {
            wordText.setBackgroundResource(R.color.biscuitBgDimmed);
            wordText.setTextColor(getResources().getColor(R.color.biscuitTextDimmed));
        } else {
            wordText.setBackgroundResource(R.color.biscuitBg);
            wordText.setTextColor(getResources().getColor(R.color.biscuitText));
        }
        dimmed = isDimmed;
    }

    private void setMarked(boolean isMarked) {
        if (isMarked) {
            markImage.setVisibility(View.VISIBLE);
        } else {
            markImage.setVisibility(View.GONE);
        }
        marked = isMarked;
    }

    /**
     * IDLE leaves the labels as they are. MARK and SEND_TO_BOTTOM restyle the left label and DIM
     * and MEMORIZED the right one, matching the sides set in onLayout.
     */
    final void setSideAction(SideAction action) {
        if (sideAction != action) {
            sideAction = action;
            switch (action) {
            case MARK:
                leftSideText.setBackgroundResource(R.color.markBg);
                leftSideText.setText(R.string.cookielist_action_mark);
                break;

            case SEND_TO_BOTTOM:
                leftSideText.setBackgroundResource(R.color.sendToBottomBg);
                leftSideText.setText(R.string.cookielist_action_bottom);
                break;

            case DIM:
                rightSideText.setBackgroundResource(R.color.dimBg);
                rightSideText.setText(R.string.cookielist_action_dim);
                break;

            case MEMORIZED:
                rightSideText.setBackgroundResource(R.color.memorizedBg);
                rightSideText.setText(R.string.cookielist_action_delete);
                break;

            case IDLE:
            default:
                break;
            }
        }
    }

    void initViews() {
        Resources resources = getResources();
        minThreshold = (int) (resources.getDisplayMetrics().widthPixels / 16.0);
        maxThreshold = (int) (resources.getDisplayMetrics().widthPixels / 2.0);
        paddingLeft = resources
                .getDimensionPixelSize(R.dimen.wordViewPaddingLeft);
        inputMargin = resources
                .getDimensionPixelSize(R.dimen.wordViewInputMarginSide);

        dragState = SwipeState.IDLE;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // This Scroller is reached only through scrollController, which both performAction and
        // computeScroll use.
        Scroller scroller = new Scroller(getContext());

        scrollController = new ScrollGestureListener(this, scroller);

        gestureDetector = new GestureDetector(getContext(), scrollController);

        leftSideText = (TextView) findViewById(R.id.word_left_side_text_view);
        rightSideText = (TextView) findViewById(R.id.word_right_side_text_view);
        markImage = (ImageView) findViewById(R.id.word_word_mark_image_view);

        wordLayout = findViewById(R.id.word_word_layout);
        wordText = (TextView) findViewById(R.id.word_word_text_view);
        meaningText = (AutofitTextView) findViewById(R.id.word_meaning_text_view);

        initAnimations();

        marked = false;
        dimmed = false;

        // sideAction starts as null, so this call always stores IDLE.
        setSideAction(SideAction.IDLE);
    }

    public boolean isDragging() {
        return dragState == SwipeState.DRAGGING;
    }

    public boolean isBusy() {
        return animationState != 0 || removing;
    }

    /**
     * Called during drawing; while the scroller is still moving, each call scrolls to its current
     * point and invalidates to ask for the next frame.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scrollController.computeScrollOffset()) {
            scrollTo(scrollController.currentX(), scrollController.currentY());
            invalidate();
        }
    }

    /**
     * Cancels any running animation, forces state 0, and shows the word with the meaning hidden.
     * When removing is set it also restores full alpha and zero scroll, but it leaves the flag
     * itself set.
     */
    public void reset() {
        if (!wordOutAnimation.hasEnded()) {
            wordOutAnimation.cancel();
        }
        if (!meaningInAnimation.hasEnded()) {
            meaningInAnimation.cancel();
        }
        if (!meaningOutAnimation.hasEnded()) {
            meaningOutAnimation.cancel();
        }
        if (!wordInAnimation.hasEnded()) {
            wordInAnimation.cancel();
        }
        animationState = 0;

        wordLayout.setAnimation(null);
        meaningText.setAnimation(null);

        wordLayout.setVisibility(VISIBLE);
        meaningText.setVisibility(GONE);

        if (removing) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1.0f).setDuration(0L);
            alpha.start();
            scrollTo(0, 0);
        }
    }

    /**
     * Over 250 ms this fades the row out and slides x from -scrollX to -width. The dismissSet
     * listener added in initAnimations is notified when it ends.
     */
    public void dismissToLeft() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f).setDuration(250L);
        ObjectAnimator position = ObjectAnimator.ofFloat(this, "x", (float) -getScrollX(), -getWidth()).setDuration(
                250L);
        dismissSet.playTogether(alpha, position);
        dismissSet.start();
    }

    /**
     * The mirror of dismissToLeft: it slides from scrollX to +width.
     */
    public void dismissToRight() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f).setDuration(250L);
        ObjectAnimator position = ObjectAnimator.ofFloat(this, "x", (float) getScrollX(), getWidth()).setDuration(
                250L);
        dismissSet.playTogether(alpha, position);
        dismissSet.start();
    }

    /**
     * Records the current height, hides the row at once, then runs a 200 ms animator from 0 to 1
     * whose progress drives ExpandUpdateListener and FadeInAnimatorListener.
     */
    public void expand() {

        removing = true;

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200L);
        savedHeight = getHeight();

        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0.0f).setDuration(0L);
        alpha.start();

        animator.addUpdateListener(new ExpandUpdateListener(this));
        animator.addListener(new FadeInAnimatorListener(this));

        animator.start();
    }

    public void speak() {
        speakWord();
    }

    public void setNormalColors() {
        wordText.setBackgroundResource(R.color.biscuitBg);
        wordText.setTextColor(getResources().getColor(R.color.biscuitText));
    }

    public void setSortingColors() {
        wordText.setBackgroundDrawable(null);
        wordText.setTextColor(getResources().getColor(R.color.biscuitBg));
    }

    /**
     * Runs only while a tap sequence is in progress; it swaps the word for the meaning and bounces
     * the meaning in.
     */
    protected void showMeaning() {
        if (animationState != 0) {
            wordLayout.setAnimation(null);
            wordLayout.setVisibility(GONE);
            meaningText.setVisibility(VISIBLE);
            meaningText.startAnimation(meaningInAnimation);
        }
    }

    /**
     * The reverse of showMeaning, also ignored when the state is 0.
     */
    protected void showWord() {
        if (animationState != 0) {
            meaningText.setAnimation(null);
            meaningText.setVisibility(GONE);
            wordLayout.setVisibility(VISIBLE);
            wordLayout.startAnimation(wordInAnimation);
        }
    }

    /**
     * Places the side labels just outside the left and right edges, so a negative scrollX reveals
     * the left label and a positive one reveals the right.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        leftSideText.layout(-leftSideText.getMeasuredWidth(), 0, 0, getHeight());
        rightSideText
                .layout(getWidth(), 0, getWidth() + rightSideText.getMeasuredWidth(), getHeight());
    }

    /**
     * Every event goes to the gesture detector, and ACTION_UP also snaps the row to a side.
     * Returning true keeps the rest of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        gestureDetector.onTouchEvent(event);

        if (action == MotionEvent.ACTION_UP) {
            scrollController.snapToSide(event);
        }

        return true;
    }

    public void setCookie(Cookie cookie) {
        wordText.setText(cookie.getWord());
        meaningText.setText(Cookie.formatMeaning(getContext(), cookie.getMeaning()));
        setMarked(cookie.isChecked());
        setDimmed(cookie.isDimmed());

        // The animated flag is cleared after expanding, so rebinding the same cookie won't expand
        // it again.
        if (cookie.isAnimated()) {
            expand();
            cookie.setAnimated(false);
        }
    }

}
