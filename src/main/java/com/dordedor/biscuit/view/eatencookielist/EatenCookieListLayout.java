/*
 * Hosts the eaten-cookie list and its counter header. loadModel fetches the holder and its counts
 * and has to run before initViews, which builds the adapter and binds the header to those counts
 * and the current mode. The listeners created here reach back into these package-private fields.
 * release removes the header bindings and this layout's manager listeners.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.BoxManager;
import com.dordedor.biscuit.account.CookieCounts;
import com.dordedor.biscuit.account.EatenCookieHolder;
import com.dordedor.biscuit.util.UsageLogger;

/**
 * 먹은 쿠키 보관함의 전체적인 뷰 레이아웃.
 * 보관함 정보를 불러와 리스트와 헤더를 생성한다.
 */
public class EatenCookieListLayout extends FrameLayout {

  EatenCookieListAdapter adapter;
  EatenCookieListView listView;
  EatenCookieCounterView header;

  EatenCookieHolder eatenCookieList;
  CookieCounts updater;
  BoxManager eatenCookieManager;

  UsageLogger eventCallback;


  public EatenCookieListLayout(Context context) {
    this(context, null);
  }

  public EatenCookieListLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EatenCookieListLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  int toListPosition(int position) {
    // Converts an adapter position into a child index of the list view; for example, position 7
    // with first visible position 5 and one header gives child 3.
    return position - listView.getFirstVisiblePosition() + listView.getHeaderViewsCount();
  }

  void loadModel() {
    // 보관함에 있는 데이터 가져오기
    eatenCookieList = eatenCookieManager.getEatenCookies();
    updater = eatenCookieList.getCounts();
    eatenCookieList.reload();
  }

  void initViews() {
    listView = (EatenCookieListView) findViewById(R.id.list_eaten_list_view);
    adapter = new EatenCookieListAdapter(this);
    listView.setAdapter(adapter);

    header.setModel(updater);
    header.setMode(eatenCookieList.getMode());
    // Mode changes picked in the header arrive at ModeChangeListener.
    header.modeRelay.subscribe(new ModeChangeListener(this));
  }

  public void release() {
    header.clearBindings();
    eatenCookieManager.removeListeners(this);
  }
}
