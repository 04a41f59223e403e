/*
 * Builds a floating snapshot of a list row for dragging. createDragView copies the visible row
 * into a bitmap shown by one reused ImageView, and recycleDragView detaches and frees that bitmap
 * once the drag ends, so the two calls pair up.
 */
package com.dordedor.biscuit.view.cookielist;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

public class DragViewHelper {
  private final ListView listView;
  private Bitmap dragBitmap;
  private ImageView dragImageView;
  private final int dragOffset;

  public DragViewHelper(ListView listView) {
    dragOffset = 0;
    this.listView = listView;
  }

  public View createDragView(int itemIndex) {
    // Adapter position becomes child index: item 5 with 1 header while position 3 is first visible
    // gives child 3, and rows off screen yield null.
    View item = listView.getChildAt(
        itemIndex + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
    if (item == null) {
      return null;
    }
    // Cleared so the snapshot does not capture the pressed highlight.
    item.setPressed(false);

    // Snapshot the item's drawing cache into a bitmap of its own
    item.setDrawingCacheEnabled(true);
    dragBitmap = Bitmap.createBitmap(item.getDrawingCache());
    item.setDrawingCacheEnabled(false);

    if (dragImageView == null) {
      dragImageView = new ImageView(listView.getContext());
    }
    dragImageView.setBackgroundColor(0x00000000);
    dragImageView.setPadding(0, 0, 0, 0);
    dragImageView.setImageBitmap(dragBitmap);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(item.getWidth(), item.getHeight());
    dragImageView.setLayoutParams(layoutParams);
    return dragImageView;
  }

  /**
   * Expects a bitmap from a preceding createDragView; the image is detached first so the view
   * never draws a recycled bitmap.
   */
  public void recycleDragView(View dragView) {
    ((ImageView) dragView).setImageDrawable(null);
    dragBitmap.recycle();
    dragBitmap = null;
  }

  public void onDragStarted(View dragView, Point lastTouch, Point dragViewDropLocation) { }
}
