/*
 * Connects SlideToastView's child views through the AndroidAnnotations notifier. onFinishInflate
 * inflates biscuit_toast once and notifies a private injector whose only listener is this view.
 * onViewChanged then finds the dialog, word and meaning views and calls slideIn.
 */
package com.dordedor.biscuit.view.toast;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordedor.biscuit.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InjectedToastView extends SlideToastView implements OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public InjectedToastView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initInjection();
  }

  public static SlideToastView create(Context context, AttributeSet attrs) {
    InjectedToastView view = new InjectedToastView(context, attrs);
    // Calling onFinishInflate by hand is what inflates and connects the children when the view is
    // built in code.
    view.onFinishInflate();
    return view;
  }

  private void initInjection() {
    // Registration goes to the current global notifier, so the private injector is swapped in only
    // for this call and the previous one is restored.
    OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousValue);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    dialogLayout = (LinearLayout) finder.findViewById(R.id.dialog_layout);
    wordView = (TextView) finder.findViewById(R.id.dialog_word);
    meaningView = (TextView) finder.findViewById(R.id.dialog_meaning);
    slideIn();
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.biscuit_toast, this);
      // View.findViewById is final and generic, so the view lends it as HasViews instead of
      // implementing it.
      injector.notifyViewChanged(this::findViewById);
    }
    super.onFinishInflate();
  }

}
