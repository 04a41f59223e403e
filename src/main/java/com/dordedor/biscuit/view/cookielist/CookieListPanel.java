/*
 * Concrete list view that builds CookieListView's collaborators from the context and inflates the
 * cookie list layout. The constructor creates preferences and the window manager, fetches the
 * shared voice player, logger, guide state, database and box manager, runs initList, and registers
 * itself on a private notifier. The first onFinishInflate inflates the layout and fires that
 * notifier, which calls onViewChanged to set up the part buttons and views. create builds an
 * instance in code and triggers this inflation step itself.
 */
package com.dordedor.biscuit.view.cookielist;

import android.content.Context;
import android.view.WindowManager;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.AsyncCookieDatabase;
import com.dordedor.biscuit.account.BoxManagerInstance;
import com.dordedor.biscuit.controller.guide.SharedGuideState;
import com.dordedor.biscuit.util.AppUsageLogger;
import com.dordedor.biscuit.util.BiscuitPreferences;
import com.dordedor.biscuit.util.SharedVoicePlayer;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CookieListPanel extends CookieListView implements OnViewChangedListener {
  /**
   * Keeps repeated onFinishInflate calls from inflating the layout more than once.
   */
  private boolean inflated = false;
  private final OnViewChangedNotifier changeNotifier = new OnViewChangedNotifier();

  public CookieListPanel(Context context) {
    super(context);
    init_();
  }

  public static CookieListView create(Context context) {
    CookieListPanel list = new CookieListPanel(context);
    // A view built in code gets no onFinishInflate from a layout inflater, so this call inflates
    // the children and binds them.
    list.onFinishInflate();
    return list;
  }

  private void init_() {
    // Use this view's notifier while wiring dependencies, then restore the previous one
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(changeNotifier);
    {
      modeSource = new BiscuitPreferences(getContext());
      windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
      voicePlayer = SharedVoicePlayer.getInstance(getContext());
      listTracker = AppUsageLogger.getInstance(getContext());
      guideState = SharedGuideState.getInstance(getContext());
      cookieStore = AsyncCookieDatabase.getInstance(getContext());
      boxManager = BoxManagerInstance.getInstance(getContext());

      // initList runs after every collaborator field above is assigned.
      initList();
    }
    // This must register while changeNotifier is the current notifier; afterwards the previous one is
    // restored so other views are not affected.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previous);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    initPartButtons();
    initViews();
  }

  @Override public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.cookie_list, this);
      // findViewById is passed so the listeners can look up the newly inflated children. This call
      // is what invokes onViewChanged.
      changeNotifier.notifyViewChanged(this::findViewById);
    }
    super.onFinishInflate();
  }
}
