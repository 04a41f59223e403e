/*
 * Builds one eaten-cookie row in code. The constructor registers the view with its own
 * OnViewChangedNotifier; onFinishInflate then inflates the row layout and fires that notifier,
 * which calls onViewChanged to bind the four TextViews and run init(). Instances come from create,
 * which calls onFinishInflate itself because no XML inflater does it for a view built in code.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.content.Context;
import android.widget.TextView;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.util.SharedVoicePlayer;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 먹은 쿠키 보관함 안에 있는 개별적인 쿠키
 */
public final class EatenCookieItemView extends SwipeableEatenCookieView implements OnViewChangedListener {

  /**
   * Keeps the layout from being inflated twice if onFinishInflate runs again.
   */
  private boolean inflated = false;

  private final OnViewChangedNotifier dataBinder = new OnViewChangedNotifier();

  public EatenCookieItemView(Context context) {
    super(context);
    initAnimations();
  }

  public static SwipeableEatenCookieView create(Context context){
    final EatenCookieItemView instance = new EatenCookieItemView(context);
    instance.onFinishInflate();
    return instance;
  }


  private void initAnimations() {
    OnViewChangedNotifier defaultListener = OnViewChangedNotifier.replaceNotifier(dataBinder); // install this view's notifier, keeping the previous one
    // dataBinder is the current notifier at this point, so this view is registered on it, and its
    // later notifyViewChanged reaches onViewChanged.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    speaker = SharedVoicePlayer.getInstance(getContext());
    OnViewChangedNotifier.replaceNotifier(defaultListener); // restore the previous notifier
  }

  @Override
  public void onViewChanged(HasViews dataBinder) {
    restoreButton = (TextView)dataBinder.findViewById(R.id.leftSide);
    mainText = (TextView)dataBinder.findViewById(R.id.wordText);
    revealedText = (TextView)dataBinder.findViewById(R.id.meaningText);
    deleteButton = (TextView)dataBinder.findViewById(R.id.rightSide);
    // Runs only after all four fields are assigned, so init() can use any of them.
    init();
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.eaten_cookie_list_item, this);
      // View.findViewById is final and generic, so the view lends it as HasViews instead of
      // implementing it.
      dataBinder.notifyViewChanged(this::findViewById);
    }

    // Reached on every call, including repeat calls that skip the inflation.
    super.onFinishInflate();
  }

}
