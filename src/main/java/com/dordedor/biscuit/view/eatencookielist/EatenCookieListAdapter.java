/*
 * Feeds the eaten-cookie list view from the layout's EatenCookieHolder. A newly created row view
 * gets the restore, delete, reset and tap listeners once, plus a fixed item height. On every call,
 * for new and recycled views alike, running animations are cancelled and the view is rebound to
 * the row's position and cookie.
 */
package com.dordedor.biscuit.view.eatencookielist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dordedor.biscuit.R;
import com.dordedor.biscuit.account.EatenCookie;

public class EatenCookieListAdapter extends BaseAdapter {

  final EatenCookieListLayout parent;

  public EatenCookieListAdapter(EatenCookieListLayout parent) {
    this.parent = parent;
  }

  @Override public int getCount() { return parent.eatenCookieList.size(); }

  @Override public Object getItem(int position) { return null; }

  @Override public long getItemId(int position) { return 0; }

  @Override public View getView(int position, View v, ViewGroup parent) {
    if (v == null) {
      SwipeableEatenCookieView inflated = EatenCookieItemView.create(this.parent.getContext());
      v = inflated;

      // Subscribed only once per created view; the listeners take the row from each emitted value
      // instead of holding it, so they stay correct after the view is recycled for another row.
      inflated.restoreRelay.subscribe(new RestoreSwipeListener(this));
      inflated.deleteRelay.subscribe(new DeleteSwipeListener(this));
      inflated.resetRelay.subscribe(new ItemUpdateListener(this));
      inflated.tapRelay.subscribe(new EatenCookieTapListener(this));

      int itemHeight = this.parent.getResources().getDimensionPixelSize(R.dimen.listItemHeight);
      inflated.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
    }

    SwipeableEatenCookieView object = (SwipeableEatenCookieView) v;
    // A recycled view may still be animating from the row it showed before.
    if (object.isAnimating()) object.cancelAnimations();
    EatenCookie model = this.parent.eatenCookieList.getEatenCookie(position);

    object.setPosition(position);
    object.setEatenCookie(model);

    return v;
  }

}
