/*
 * Hosts the cookie list for the current box and wires its collaborators together. initList must
 * run before initViews, which subscribes the guide callbacks into controllerSubscriptions, and
 * initPartButtons must run before the editor reports meaning focus, because that callback reads
 * partsGroup. Editing runs from startEditing, through saveWord via the editor or the list
 * delegate, to finishEditing, with selectedPosition telling an edit apart from a new entry. Guide
 * steps arrive as guideState events whose callbacks swap the shared controller field, and release
 * detaches the listeners, the sensor and the subscriptions.
 */
package com.dordedor.biscuit.view.cookielist;

import rx.Subscription;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.SensorManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.BoxManager;
import com.dordedor.biscuit.account.Cookie;
import com.dordedor.biscuit.account.CookieStore;
import com.dordedor.biscuit.account.EatenCookieHolder;
import com.dordedor.biscuit.account.ItemList;
import com.dordedor.biscuit.controller.guide.GuideState;
import com.dordedor.biscuit.controller.guide.GuideStep;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.util.UsageLogger;
import com.dordedor.biscuit.util.VoicePlayer;
import com.dordedor.login.AppUtils;
import com.squareup.seismic.ShakeDetector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * List screen for the current box: shows its cookies, runs inline editing, reacts to shake sensing
 * and drives the guide steps through the guideState subscriptions.
 */
public class CookieListView extends RelativeLayout {
    BoxManager boxManager;
    CookieStore cookieStore;
    BiscuitPreferences modeSource;
    VoicePlayer voicePlayer;
    /**
     * The guide step on screen. Each start callback replaces it, each stop callback completes it
     * and sets it to null, and release cancels it.
     */
    GuideStep controller;
    GuideState guideState;
    UsageLogger listTracker;
    WindowManager windowManager;
    PullDownHeaderView headerView;
    DelegatingListView listView;
    WordEditView editView;
    LinearLayout partsGroup;
    /**
     * The box being shown; null when initViews finds no current box.
     */
    ItemList currentBox;
    /**
     * The rows the adapter reads: normally the very list returned by currentBox.getItems(), or a
     * separate empty list when there is no box.
     */
    List cookies;
    private CookieListAdapter adapter;
    /**
     * Index into cookies of the row open in the editor, or -1 when the editor holds a new entry.
     */
    private int selectedPosition;
    /**
     * True from startEditing until finishEditing. While it is set, shakes are ignored and touches
     * are consumed.
     */
    boolean editing;
    /**
     * Set by ModeSwitchCallback while it handles a shake.
     */
    boolean modeSwitching;
    private ShakeDetector sensorListener;
    /**
     * Guide subscriptions made by initControllers; the list is created in initList and emptied by
     * release.
     */
    private List controllerSubscriptions;
    /**
     * Receives onUndo for each undo that a shake performs.
     */
    EatenCookieHolder boxState;

    public CookieListView(final Context context) {
        this(context, null);
    }

    public CookieListView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Subtracts the first visible position and adds the header count. For example, position 5,
     * first visible 3 and one header give 3.
     */
    int toAdapterPosition(final int position) {
        return position - this.listView.getFirstVisiblePosition() + this.listView.getHeaderViewsCount();
    }

    /**
     * Handles a built cookie in two cases keyed on selectedPosition. With -1, a non-empty cookie
     * is logged and placed at index 0 of the box, and an empty one is dropped.
     */
    void saveWord(Cookie cookie) {
        if (!cookie.isEmpty() && this.selectedPosition == -1) {
            this.currentBox.insertItem(0, cookie);
            this.listTracker.addWordAdded(cookie.getWord());
            // Skipped when cookies is the box's own list, which already holds the cookie, so it is
            // not added twice.
            if (this.cookies != this.currentBox.getItems()) {
                this.cookies.add(0, cookie);
            }
        }
        if (this.selectedPosition != -1) {
            // Emptying an existing cookie deletes it from the box.
            if (cookie.isEmpty()) {
                this.currentBox.removeAt(this.selectedPosition);
            } else {
                Cookie existing = (Cookie)this.currentBox.getItems().get(this.selectedPosition);
                // A changed word counts as a newly added word: it is logged and its creation date
                // is reset to now.
                if (!existing.getWord().equals(cookie.getWord())) {
                    this.listTracker.addWordAdded(cookie.getWord());
                    existing.setCreatedDate(Calendar.getInstance().getTime());
                }
                // The edits are copied into the stored object, which is then passed to cookieStore
                // for updating.
                existing.copyFrom(cookie);
                this.cookieStore.updateCookieAsync(this.currentBox, existing, null);
            }
        }
    }

    /**
     * Reverses startEditing and resets selectedPosition to -1, so the next save counts as new.
     */
    void finishEditing(final boolean animate) {
        this.editing = false;
        this.setPositionSelected(-1);
        this.listView.setIsEditing(false);
        this.listView.setChildAlpha(1.0f);
        this.editView.setVisibility(View.GONE);
        this.updateArrow();
        this.listView.endEditMode();
        this.editView.clearWord();
        // With animate, the slide-in is queued for the next draw and the list reset is skipped.
        if (animate) {
            this.addPreDrawAnimation();
            return;
        }
        if (this.listView.needsReset()) {
            this.listView.reset();
        }
    }

    // True when the raw screen position, less the status bar, differs from the position inside this view.
    private boolean hasMoved(final MotionEvent event) {
        final int statusbarHeight = AppUtils.getStatusBarHeight(this.getContext());
        final int viewY = (int)event.getY();
        final int screenY = (int)event.getRawY() - statusbarHeight;
        return screenY - viewY != 0;
    }

    /**
     * Opens the inline editor and dims the rows to 0.85 alpha; a null cookie gives a blank entry.
     * Callers set selectedPosition first when they edit an existing row.
     */
    void startEditing(Cookie cookie) {
        this.voicePlayer.play(VoicePlayer.SOUND_NEW);
        this.editing = true;
        this.listView.setIsEditing(true);
        this.listView.beginEditMode();
        this.listView.setChildAlpha(0.85f);
        this.editView.setVisibility(View.VISIBLE);
        if (cookie == null) {
            this.editView.reset();
        } else {
            this.editView.setWordData(cookie);
        }
        this.editView.clearInputFocus();
        // Fires guide step one when its condition holds for the current box.
        if (this.guideState.shouldShowStepOne(this.currentBox)) {
            this.guideState.stepOneShown.onNext(null);
        }
    }

    /**
     * Bounds are inclusive list positions, headers included. With rows 2 to 6 on screen, 6 is
     * visible and 7 is not.
     */
    boolean isVisibleRow(int position) {
        int first = this.listView.getFirstVisiblePosition();
        int last = this.listView.getLastVisiblePosition();
        return position >= first && position <= last;
    }

    /**
     * The listener removes itself after its first layout, so each call sets the margin once.
     */
    void addLayoutListener() {
        this.partsGroup.getViewTreeObserver().addOnGlobalLayoutListener(new BottomMarginLayoutListener(this));
    }

    /**
     * Throws ClassCastException unless the context is an ActionBarActivity.
     */
    final ActionBar getSupportActionBar() {
        return ((ActionBarActivity) this.getContext()).getSupportActionBar();
    }

    /**
     * The PreDrawAnimator removes itself on the next draw.
     */
    private void addPreDrawAnimation() {
        listView.getViewTreeObserver().addOnPreDrawListener(new PreDrawAnimator(this));
    }

    /**
     * Pairs each guide event with its callback. Intro, two, four, six and eight start a step; one,
     * three, five, seven and nine stop it. Each subscription is kept so release can end it.
     */
    private void initControllers() {
        Subscription introSubscription = this.guideState.introShown.subscribe(new StartListControllerCallback(this));
        controllerSubscriptions.add(introSubscription);
        Subscription stepOneSubscription = this.guideState.stepOneShown.subscribe(new StopListControllerCallback(this));
        controllerSubscriptions.add(stepOneSubscription);
        Subscription stepTwoSubscription = this.guideState.stepTwoShown.subscribe(new StartGroupControllerCallback(this));
        controllerSubscriptions.add(stepTwoSubscription);
        Subscription stepThreeSubscription = this.guideState.stepThreeShown.subscribe(new StopGroupControllerCallback(this));
        controllerSubscriptions.add(stepThreeSubscription);
        Subscription stepFourSubscription = this.guideState.stepFourShown.subscribe(new StartFilterControllerCallback(this));
        controllerSubscriptions.add(stepFourSubscription);
        Subscription stepFiveSubscription = this.guideState.stepFiveShown.subscribe(new StopFilterControllerCallback(this));
        controllerSubscriptions.add(stepFiveSubscription);
        Subscription stepSixSubscription = this.guideState.stepSixShown.subscribe(new StartSearchControllerCallback(this));
        controllerSubscriptions.add(stepSixSubscription);
        Subscription stepSevenSubscription = this.guideState.stepSevenShown.subscribe(new StopSearchControllerCallback(this));
        controllerSubscriptions.add(stepSevenSubscription);
        Subscription stepEightSubscription = this.guideState.stepEightShown.subscribe(new StartDialogControllerCallback(this));
        controllerSubscriptions.add(stepEightSubscription);
        Subscription stepNineSubscription = this.guideState.stepNineShown.subscribe(new StopDialogControllerCallback(this));
        controllerSubscriptions.add(stepNineSubscription);
    }

    /**
     * Re-emits only the start events whose conditions hold for the current box, in this order;
     * stop events are not replayed here.
     */
    final void restoreControllers() {
        if (this.guideState.shouldShowStepOne(this.currentBox)) {
            this.guideState.introShown.onNext(null);
        }
        if (this.guideState.shouldShowStepTwo(this.currentBox)) {
            this.guideState.stepTwoShown.onNext(null);
        }
        if (this.guideState.shouldShowStepFour(this.currentBox)) {
            this.guideState.stepFourShown.onNext(null);
        }
        if (this.guideState.shouldShowStepSix(this.currentBox)) {
            this.guideState.stepSixShown.onNext(null);
        }
        if (this.guideState.shouldShowStepEight(this.currentBox)) {
            this.guideState.stepEightShown.onNext(null);
        }
    }

    final void refreshState() {
        // While editing, the arrow is left as it is; finishEditing updates it on exit.
        if (!editing) {
            this.updateArrow();
        }
        this.notifyAdapter();
    }

    final void startNewEdit() {
        this.startEditing(null);
    }

    private PullDownHeaderView createHeaderView() {
        PullDownHeaderView header = new PullDownHeaderView(this.getContext());
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return header;
    }

    private void updateArrow() {
        // The pull arrow shows only when the list is empty.
        if (this.cookies.size() == 0) {
            this.headerView.setArrowVisibility(View.VISIBLE);
        } else {
            this.headerView.setArrowVisibility(View.GONE);
        }
        this.listView.refresh();
    }

    final void notifyAdapter() {
        this.adapter.notifyDataSetChanged();
    }

    final void setPositionSelected(int position) {
        this.selectedPosition = position;
    }

    void initList() {
        // Must run before initViews, whose initControllers adds to this list.
        this.controllerSubscriptions = new ArrayList();
    }

    /**
     * Needs boxManager, guideState and the other injected fields to be set, and needs the layout
     * to be inflated.
     */
    void initViews() {
        this.editView = (WordEditView)this.findViewById(R.id.list_edit_view);
        this.editView.setVisibility(View.GONE);
        this.editView.dismissRequests.subscribe(new EditDismissCallback(this));
        this.editView.saveRequests.subscribe(new EditItemCallback(this));
        this.editView.meaningFocusChanges.subscribe(new BottomBarVisibilityCallback(this));
        this.listView = (DelegatingListView)this.findViewById(R.id.list_list_view);
        this.listView.setItemsCanFocus(true);
        this.listView.setDelegate(new EditListDelegate(this));
        // The header is added before setAdapter, which older ListView versions require.
        this.headerView = this.createHeaderView();
        this.headerView.playPullAnimation();
        this.listView.addHeaderView(this.headerView);
        this.setPositionSelected(-1);
        // The detector is built here but listens only between startSensing and stopSensing.
        this.sensorListener = new ShakeDetector(new ModeSwitchCallback(this));
        // Both listeners are keyed by this view, so release removes them in one call.
        this.boxManager.addListener("event_update_current_box", this, new UpdateBoxListener(this));
        this.boxManager.addListener("event_change_list_name", this, new ListNameChangeListener(this));
        this.currentBox = this.boxManager.getCurrentBox();
        // Without a current box, an empty list keeps the row count at 0.
        if (this.currentBox != null) {
            this.cookies = this.currentBox.getItems();
        } else {
            this.cookies = new ArrayList();
        }
        this.adapter = new CookieListAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.updateArrow();
        this.boxState = this.boxManager.getEatenCookies();
        // Subscribing comes before the intro event is emitted, so the intro guide receives it.
        this.initControllers();
        if (this.guideState.shouldShowStepOne(this.currentBox)) {
            this.guideState.introShown.onNext(null);
        }
    }

    void initPartButtons() {
        this.partsGroup = (LinearLayout)this.findViewById(R.id.parts_group);
        // One listener serves all six buttons; it reads the text of whichever button was tapped.
        final PartButtonClickListener listener = new PartButtonClickListener(this);
        this.findViewById(R.id.part_n).setOnClickListener(listener);
        this.findViewById(R.id.part_v).setOnClickListener(listener);
        this.findViewById(R.id.part_adj).setOnClickListener(listener);
        this.findViewById(R.id.part_adv).setOnClickListener(listener);
        this.findViewById(R.id.part_prep).setOnClickListener(listener);
        this.findViewById(R.id.part_conj).setOnClickListener(listener);
    }

    public void startSensing() {
        SensorManager manager = (SensorManager)this.getContext().getSystemService(Context.SENSOR_SERVICE);
        this.sensorListener.start(manager);
        // The rows are also refreshed whenever sensing resumes.
        this.notifyAdapter();
    }

    public void stopSensing() {
        this.sensorListener.stop();
    }

    /**
     * Detaches the box listeners, stops the shake detector, cancels any guide step and
     * unsubscribes each guide callback. Clearing the list leaves nothing to unsubscribe on a
     * second call.
     */
    public void release() {
        this.boxManager.removeListeners(this);
        this.sensorListener.stop();
        if (this.controller != null) {
            this.controller.cancel();
        }
        Iterator iterator = this.controllerSubscriptions.iterator();
        while (iterator.hasNext()) {
            ((Subscription) iterator.next()).unsubscribe();
            iterator.remove();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (this.editing) {
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(final MotionEvent event) {
        boolean ret = true;
        final int act = event.getAction();
        // While editing, every touch is consumed here and never reaches RelativeLayout's handler.
        if (this.editing) {
            if ((act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) && !this.hasMoved(event)) {

            }
        } else {
            ret = super.onTouchEvent(event);
        }
        return ret;
    }

}
