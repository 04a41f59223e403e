package com.dordedor.biscuit.view.cookieboxlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordedor.biscuit.controller.cookiebox.CookieBoxItem;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter of the word-list drawer. It reads the same list that DynamicListView reorders, and each
 * item keeps its id wherever it moves.
 */
public class BoxListAdapter extends BaseAdapter {
    private final Context context;
    private final List<CookieBoxItem> items;
    /**
     * Keyed by identity: equal but distinct items get separate ids, and an id follows its object
     * through moves.
     */
    private final Map<CookieBoxItem, Long> ids = new IdentityHashMap<CookieBoxItem, Long>();
    /**
     * Ids are handed out from 0 in the order positions are first asked for; entries are never
     * removed.
     */
    private long nextId = 0;

    public BoxListAdapter(Context context, List<CookieBoxItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CookieBoxItem getItem(int position) {
        return items.get(position);
    }

    /**
     * -1 for a position outside the list, as DynamicListView asks for the rows around the ends.
     */
    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= items.size()) {
            return -1;
        }
        CookieBoxItem item = items.get(position);
        Long id = ids.get(item);
        if (id == null) {
            id = nextId++;
            ids.put(item, id);
        }
        return id;
    }

    /**
     * False, so the ListView hands row views back by position: DynamicListView hides and shows
     * them as if each view stays at its position.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a BoxItemView; otherwise a new one is built.
        BoxItemView view = convertView instanceof BoxItemView
                ? (BoxItemView) convertView : InflatedBoxItemView.create(context);
        view.setData(items.get(position));
        return view;
    }

    /**
     * Index of the first item with this name, or -1 if none has it.
     */
    public int indexOfName(String name) {
        for (int i = 0; i < items.size(); i++) {
            // The match is case-sensitive, and an item with a null name throws here.
            if (items.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
