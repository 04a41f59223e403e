package com.dordedor.biscuit.view.toast;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordedor.biscuit.R;

/**
 * SlideToastView that inflates its own layout and binds its child views.
 */
public final class InjectedToastView extends SlideToastView implements b.a.a.b.a_2, b.a.a.b.b_2 {

  private boolean inflated = false;

  private final b.a.a.b.c_2 injector = new b.a.a.b.c_2();

  public InjectedToastView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initInjection();
  }

  /**
   * Built in code rather than from XML, so onFinishInflate() has to be called by hand.
   */
  public static SlideToastView create(Context context, AttributeSet attrs) {
    InjectedToastView view = new InjectedToastView(context, attrs);
    view.onFinishInflate();
    return view;
  }

  private void initInjection() {
    // The previous static value is restored afterwards so other views are unaffected.
    b.a.a.b.c_2 previousValue = b.a.a.b.c_2.a(injector);
    b.a.a.b.c_2.a((b.a.a.b.b_2) this);
    b.a.a.b.c_2.a(previousValue);
  }

  @Override
  public void a(b.a.a.b.a_2 finder) {
    dialogLayout = (LinearLayout) finder.findViewById(R.id.dialog_layout);
    wordView = (TextView) finder.findViewById(R.id.dialog_word);
    meaningView = (TextView) finder.findViewById(R.id.dialog_meaning);
    slideIn();
  }

  @Override
  public void onFinishInflate() {
    // The guard keeps the children from being inflated twice if onFinishInflate() runs again.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.biscuit_toast, this);
      injector.a((b.a.a.b.a_2) this);
    }
    super.onFinishInflate();
  }

}
