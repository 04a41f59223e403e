/*
 * Builds a drag-reorder list of four boxes, A to D, in a bare activity and sends it raw touch
 * events near its right edge, recording each listener callback as text. A cancelled drag must
 * report the picked row and its drop without any move, and leave the item order unchanged. With no
 * listener set, it must also show the hidden row again.
 */
package com.dordedor.biscuit.view.cookieboxlist;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dordedor.biscuit.AppTestSupport;
import com.dordedor.biscuit.controller.cookiebox.CookieBoxItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drag-reorder of the word-list drawer: a cancelled drag reports the row it picked (the drag that
 * moves a list is tested through the main screen).
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicListViewTest {
    private final List<String> calls = new ArrayList<String>();
    /**
     * The same list backs the adapter and the view's reordering, so names() reads the order the
     * view keeps.
     */
    private final List<CookieBoxItem> items = new ArrayList<CookieBoxItem>();
    private DynamicListView list;
    private int rowHeight;
    private float x;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String name : new String[] {"A", "B", "C", "D"}) {
            items.add(new CookieBoxItem(name, 1));
        }
        list = new DynamicListView(activity);
        list.setAdapter(new BoxListAdapter(activity, items));
        list.setItemList(items);
        list.setOnDynamicListViewListener(new ListMoveCallback() {
            public void onItemPicked(int index) { calls.add("picked " + index); }
            public void onItemMoved(int from, int to) { calls.add("moved " + from + " " + to); }
            public void onItemDropped(int index) { calls.add("dropped " + index); }
        });
        activity.setContentView(list);
        idle();
        // Row positions are worked out from the first row's height.
        rowHeight = list.getChildAt(0).getHeight();
        // Inside the right-hand order strip, where a drag starts.
        x = list.getWidth() - 2;
    }

    @Test
    public void cancelledDragReportsThePickedRow() {
        // One and a half row heights is the middle of the second row, index 1.
        touch(MotionEvent.ACTION_DOWN, rowHeight + rowHeight / 2);
        touch(MotionEvent.ACTION_CANCEL, rowHeight + rowHeight / 2);

        // Pick and drop both name row 1, and no move is reported.
        assertEquals(Arrays.asList("picked 1", "dropped 1"), calls);
        assertEquals("A B C D", names());

        // With no listener set, the cancelled row shows again.
        list.setOnDynamicListViewListener(null);
        touch(MotionEvent.ACTION_DOWN, rowHeight + rowHeight / 2);
        touch(MotionEvent.ACTION_CANCEL, rowHeight + rowHeight / 2);
        assertEquals(View.VISIBLE, list.getChildAt(1).getVisibility());
        assertEquals("A B C D", names());
    }

    private void touch(int action, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0; the event is recycled after
        // dispatch, and half a second of main-looper time lets posted work run.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Joins the names with single spaces, as in A B C D.
     */
    private String names() {
        StringBuilder b = new StringBuilder();
        for (CookieBoxItem item : items) {
            b.append(b.length() == 0 ? "" : " ").append(item.getName());
        }
        return b.toString();
    }
}
