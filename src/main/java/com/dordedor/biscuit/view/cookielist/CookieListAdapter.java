/*
 * Feeds the ListView from owner.cookies, reading the field on every call so that a box swap done
 * in UpdateBoxRunnable shows after notifyAdapter. Each new row has its events wired once to
 * callbacks that hold this adapter, and recycled rows keep those subscriptions, so each row view
 * carries a single set. Binding then points the row at the cookie and index it now shows.
 */
package com.dordedor.biscuit.view.cookielist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dordedor.biscuit.account.Cookie;

public class CookieListAdapter extends BaseAdapter {
    final CookieListView owner;

    public CookieListAdapter(final CookieListView owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        // Counts the owner's current list. An empty list, used when there is no box, gives 0 rows.
        return this.owner.cookies.size();
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0L;
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup viewGroup) {
        View convertView;
        // Only freshly created rows subscribe; subscribing again on reuse would stack duplicate
        // callbacks on the same row.
        if (view == null) {
            convertView = new CookieListItem(this.owner.getContext());
            // Rows fill the list's width and size their height to their content.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            final CookieListItem item = (CookieListItem)convertView;
            item.labelTapped.subscribe(new PositionSelectCallback(this));
            item.actionTapped.subscribe(new EditRefreshCallback(this));
            item.markToggled.subscribe(new CookieMarkListener(this));
            item.movedToBottom.subscribe(new CookieToBottomListener(this));
            item.dimToggled.subscribe(new CookieDimListener(this));
            item.deleteRequested.subscribe(new CookieMemorizedListener(this));
            item.collapseDone.subscribe(new CookieDeleteListener(this));
            item.resetDone.subscribe(new CookieClearListener(this));
        } else {
            convertView = view;
        }
        // A recycled row may still be animating for the cookie it showed before, so its animations
        // are cancelled before it is rebound.
        if (((CookieListItem)convertView).isAnimating()) {
            ((CookieListItem)convertView).cancelAnimations();
        }
        ((CookieListItem)convertView).setCookie((Cookie)this.owner.cookies.get(position));
        ((CookieListItem)convertView).setPosition(position);
        return convertView;
    }
}
