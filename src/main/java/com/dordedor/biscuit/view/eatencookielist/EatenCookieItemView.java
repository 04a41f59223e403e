package com.dordedor.biscuit.view.eatencookielist;

import android.content.Context;
import android.widget.TextView;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.util.SharedVoicePlayer;

/**
 * 먹은 쿠키 보관함 안에 있는 개별적인 쿠키
 */
public final class EatenCookieItemView extends SwipeableEatenCookieView implements b.a.a.b.a_2, b.a.a.b.b_2 {

  /**
   * Guards against inflating twice, because create() and the framework may both call
   * onFinishInflate().
   */
  private boolean inflated = false;

  private final b.a.a.b.c_2 dataBinder = new b.a.a.b.c_2();

  public EatenCookieItemView(Context context) {
    super(context);
    initAnimations();
  }

  /**
   * Builds the view in code and runs inflation right away, so its child views are bound before it
   * is returned.
   */
  public static SwipeableEatenCookieView create(Context context){
    final EatenCookieItemView instance = new EatenCookieItemView(context);
    instance.onFinishInflate();
    return instance;
  }


  /**
   * The notifier is swapped only while the voice player is fetched, and the previous one is put
   * back afterwards.
   */
  private void initAnimations() {
    b.a.a.b.c_2 defaultListener = b.a.a.b.c_2.a(dataBinder); // install this view's notifier, keeping the previous one
    b.a.a.b.c_2.a((b.a.a.b.b_2) this);
    speaker = SharedVoicePlayer.getInstance(getContext());
    b.a.a.b.c_2.a(defaultListener); // restore the previous notifier
  }

  @Override
  public void a(b.a.a.b.a_2 dataBinder) {
    restoreButton = (TextView)dataBinder.findViewById(R.id.leftSide);
    mainText = (TextView)dataBinder.findViewById(R.id.wordText);
    revealedText = (TextView)dataBinder.findViewById(R.id.meaningText);
    deleteButton = (TextView)dataBinder.findViewById(R.id.rightSide);
    init();
  }

  @Override
  public void onFinishInflate() {
    // Inflation and binding happen only on the first call; super is called every time.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.eaten_cookie_list_item, this);
      dataBinder.a((b.a.a.b.a_2) this);
    }

    super.onFinishInflate();
  }

}
