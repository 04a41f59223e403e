/*
 * A ListView whose rows can be reordered by dragging. A touch that lands on a row at or right of
 * dragStartX starts a drag: the row is drawn into a bitmap and hidden, and the bitmap is painted
 * over the list while move events slide it vertically. When the hover passes the top of the row
 * above or below, swapItems swaps the two entries in items and their checked states. The adapter
 * is then refreshed, and an ItemSlideOnPreDraw listener is queued for the next pre-draw pass. On
 * release, the bitmap animates back to the dragged row's slot. The adapter must be a BaseAdapter,
 * and items must be set before any swap.
 */
package com.dordedor.biscuit.view.cookieboxlist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.dordedor.biscuit.R;

import java.util.List;

public class DynamicListView extends ListView {
    /**
     * Adapter index of the row when the drag began. The listener gets it on pick and on cancel,
     * and cancelDrag resets it to -1.
     */
    int draggedPosition;
    /**
     * 없으면 -1
     */
    int lastDropPosition;
    /**
     * 리스트 아이템 목록
     */
    public List items;
    /**
     * Bitmap of the dragged row. dispatchDraw paints it over the children whenever it is non-null,
     * and cancelDrag clears it.
     */
    BitmapDrawable hoverDrawable;
    /**
     * Current bounds of the hover bitmap. Every drag move and the drop animation reposition it.
     */
    private Rect hoverRect;
    /**
     * Bounds of the row at drag start. Move offsets are measured from its top.
     */
    private Rect originRect;
    /**
     * Y of the touch start. It is reset to the current Y after each swap, so the next delta is
     * measured from the new slot.
     */
    private int downY = -1;
    private int downX = -1;
    ListMoveCallback listener;
    /**
     * 스크롤이 발생했을 때, 얼만큼의 dp로 스크롤 할지
     */
    private final int scrollSpeedDp = 15;
    private final int dropAnimDuration = 150;
    /**
     * Interpolates Rect bounds for the drop animation in stopDrag.
     */
    private static final TypeEvaluator boundsEvaluator = new RectEvaluator();
    /**
     * hoverDrawable이 얼만큼의 차이를 두고 생성되었는지
     */
    int hoverOffset = 0;
    private int currentY = -1;
    /**
     * True from startDrag until stopDrag or cancelDrag. Move events reposition the hover only
     * while it is set.
     */
    boolean dragging = false;
    /**
     * Result of the last edge check in updateAutoScroll.
     */
    boolean autoScrolling = false;
    /**
     * 실제로 얼만큼의 간격을 두고 auto scroll을 시킬지
     */
    private int scrollStep = 0;
    private final int noPosition = -1;
    /**
     * 현재 드래그되고 있는 바로 윗 친구
     */
    long aboveItemId = -1;
    /**
     * Stable adapter id of the dragged row. Rows are found by id because the row's position
     * changes on every swap.
     */
    long draggedItemId = -1;
    /**
     * 현재 드래그되고 있는 바로 아랫 친구
     */
    long belowItemId = -1;
    /**
     * 컬렉션에서 존재하지 않는 index
     */
    private final int noIndex = -1;
    private int activePointerId = -1;
    /**
     * Set by stopDrag when a release arrives while slide animations are running. The next stopDrag
     * call treats it like an active drag and finishes the drop.
     */
    boolean dropPending = false;
    /**
     * Number of running slide animations. While it is not 0, stopDrag only marks the drop as
     * pending.
     */
    int pendingAnimations = 0;
    private BaseAdapter adapter;
    /**
     * Left edge of the drag handle strip. Touches left of it are passed on without starting a
     * drag.
     */
    private int dragStartX = 0;
    /**
     * 보여질 리스트의 너비
     */
    private int contentWidth = 0;
    private final AbsListView.OnScrollListener scrollListener = new ReorderScrollListener(this);

    public DynamicListView(Context context) {
        super(context);
        initialize(context);
    }

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public DynamicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public void setOnDynamicListViewListener(ListMoveCallback listener) {
        this.listener = listener;
    }

    /**
     * 리스트의 헤더등을 고려해서 제대로 된 index를 반환한다
     */
    private int toAdapterPosition(int listPosition) {
        // Converts a list position to an adapter index. For example, with one header, list
        // position 3 is adapter index 2.
        return listPosition - getHeaderViewsCount();
    }

    private BitmapDrawable createHoverDrawable(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        int top = v.getTop();
        int left = v.getLeft();

        Bitmap b = captureView(v);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), b);

        originRect = new Rect(left, top, left + w, top + h);
        // hoverRect is a separate copy, so moving the hover never changes originRect.
        hoverRect = new Rect(originRect);
        drawable.setBounds(hoverRect);
        return drawable;
    }

    final void swapIfNeeded() {
        // delta is how far the finger has moved since the last swap, and srcTop is where the
        // hover's top now sits. For example, originRect.top 200, hoverOffset 0, downY 300 and
        // currentY 340 give srcTop 240. That swaps with the row below once that row's top is above
        // 240.
        int delta = currentY - downY;
        int srcTop = originRect.top + hoverOffset + delta;

        // Find index to swap and the swap direction
        View viewBelow = getViewForId(belowItemId);
        View viewDragged = getViewForId(draggedItemId);
        View viewAbove = getViewForId(aboveItemId);

        // Only the immediate neighbours are tested, so one move event swaps at most one step.
        boolean swapWithBelow = viewBelow != null && (srcTop > viewBelow.getTop());
        boolean swapWithAbove = viewAbove != null && (srcTop < viewAbove.getTop());


        if (swapWithBelow || swapWithAbove) {
            long curId;
            View switchView;

            if (swapWithBelow) {
                curId = belowItemId;
                switchView = viewBelow;
            } else {
                curId = aboveItemId;
                switchView = viewAbove;
            }
            // Both positions are taken from the views as they are laid out now, before the swap.
            int switchPos = toAdapterPosition(getPositionForView(viewDragged));

            if (switchView == null) {
                updateNeighbors(draggedItemId);
                return;
            }
            int newSwitchPos = toAdapterPosition(getPositionForView(switchView));

            // The items and checked states change first, and then the adapter refresh rebinds the
            // rows from the swapped list.
            swapItems(switchPos, newSwitchPos);
            adapter.notifyDataSetChanged();

            // Since we switched the positions, we can simply offset the drag by the current switch offset
            // This effectively translates the dragged view to take the switched views position
            downY = currentY;

            final int switchTop = switchView.getTop();

            // After the refresh, the dragged row's old view shows the neighbour's data and stays
            // visible. The neighbour's view will hold the dragged data, so it is hidden under the
            // hover.
            viewDragged.setVisibility(View.VISIBLE);
            switchView.setVisibility(View.INVISIBLE);

            // getViewForId reads ids through the adapter by position, so the neighbours found here
            // already follow the swapped order.
            updateNeighbors(draggedItemId);

            final ViewTreeObserver observer = getViewTreeObserver();
            // The slide is set up on the next pre-draw pass, after the refresh has laid the rows
            // out again. It receives the swapped row's id, the move delta and that row's old top.
            observer.addOnPreDrawListener(new ItemSlideOnPreDraw(this, observer, curId, delta, switchTop));
        }
    }

    /**
     * dragged item 근처의 item들과의 위치를 변경한다.
     */
    private void swapItems(int pos1, int pos2) {
        // The checked mark follows the item. If pos1 is checked the mark moves to pos2; otherwise,
        // if pos2 is checked it moves to pos1. With neither checked, nothing changes.
        boolean isChecked1 = isItemChecked(pos1);
        boolean isChecked2 = isItemChecked(pos2);

        if (isChecked1) {
            setItemChecked(pos1, false);
            setItemChecked(pos2, true);
        } else if (isChecked2) {
            setItemChecked(pos1, true);
            setItemChecked(pos2, false);
        }
        // The entries are swapped in place by adapter index, so both indices must be within the
        // list.
        Object temp = items.get(pos1);
        items.set(pos1, items.get(pos2));
        items.set(pos2, temp);
    }

    private Bitmap captureView(View v) {
        // Draws the view as it looks now into a new ARGB_8888 bitmap of its exact size.
        // createBitmap throws if the view has zero width or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    private void startDrag() {
        // Uses the down point that onTouchEvent has just stored.
        int pos = pointToPosition(downX, downY);
        // 리스트 요소는 아니다 || 드래그 시작 지점이 아니다
        if (pos == AdapterView.INVALID_POSITION || downX < dragStartX) {
            return;
        }

        hoverOffset = 0;
        // The child index is the list position minus the first visible position. For example,
        // position 7 with first visible position 4 is child 3.
        View selectedView = getChildAt(pos - getFirstVisiblePosition());
        draggedPosition = toAdapterPosition(pos);
        draggedItemId = adapter.getItemId(draggedPosition);
        hoverDrawable = createHoverDrawable(selectedView);
        // The real row is hidden, so only the hover bitmap shows where it is.
        selectedView.setVisibility(INVISIBLE);
        dragging = true;
        updateNeighbors(draggedItemId);
        if (listener != null) {
            listener.onItemPicked(draggedPosition);
        }
    }

    final void stopDrag() {
        View draggedView = getViewForId(draggedItemId);

        // dropPending lets a release that was put off earlier finish here on a later call.
        if (dragging || dropPending) {
            dragging = false;
            dropPending = false;
            autoScrolling = false;
            activePointerId = -1;

            // 진행 중인 애니메이션이 있으면 놓기를 미룬다.
            if (pendingAnimations != 0) {
                dropPending = true;
                return;
            }

            // 이 부분은 선택된 영역을 놓았을 때 제 위치로 돌아가는 애니메이션이다.
            hoverRect.offsetTo(originRect.left, draggedView.getTop());
            // Animates the drawable's bounds from where the finger left it to the dragged row's
            // current top, at the original left edge. DynamicListInvalidator is attached for each
            // frame, and ReorderAnimatorListener gets the dragged view.
            ObjectAnimator animator = ObjectAnimator.ofObject(hoverDrawable, "bounds", boundsEvaluator, hoverRect);
            animator.addUpdateListener(new DynamicListInvalidator(this));
            animator.addListener(new ReorderAnimatorListener(this, draggedView));
            animator.start();
            // Recorded as the drag's final adapter index, taken from the row's current position.
            lastDropPosition = toAdapterPosition(getPositionForView(draggedView));
        } else {
            // With no drag and no pending drop, a release only clears the flags in cancelDrag.
            cancelDrag();
        }

    }

    /**
     * 현재 선택된 item이 변경되었을 때, 변경된 item의 이웃 item등을 갱신한다.
     *
     * @param mobileId dragged item
     */
    final void updateNeighbors(long mobileId) {
        // The neighbour ids are read from the adapter one index above and one below the dragged
        // row. For example, a row at adapter index 4 gets the ids at 3 and 5.
        int pos = getPositionForId(mobileId);
        aboveItemId = adapter.getItemId(toAdapterPosition(pos) - 1);
        belowItemId = adapter.getItemId(toAdapterPosition(pos) + 1);
    }

    private void cancelDrag() {
        View draggedView = getViewForId(draggedItemId);
        // Only a running drag has state to undo and a hidden row to show again. The listener hears
        // the start index before it is cleared.
        if (dragging) {
            if (listener != null) {
                listener.onItemDropped(draggedPosition);
            }
            draggedPosition = -1;
            lastDropPosition = -1;
            aboveItemId = -1;
            draggedItemId = -1;
            belowItemId = -1;
            draggedView.setVisibility(VISIBLE);
            hoverDrawable = null;
            invalidate();
        }
        dragging = false;
        autoScrolling = false;
        activePointerId = -1;
    }

    final void updateAutoScroll() {
        autoScrolling = scrollIfAtEdge(hoverRect);
    }

    public View getViewForId(long itemId) {
        // Walks the visible children only, so it returns null for -1 and for an id whose row is
        // scrolled off screen.
        if (itemId != -1) {
            int firstVisiblePosition = getFirstVisiblePosition();

            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                int position = firstVisiblePosition + i;
                // The id comes from the adapter for each child's position, not from the view, so
                // it follows the adapter's current order.
                long id = adapter.getItemId(toAdapterPosition(position));

                if (id == itemId) {
                    return v;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public void initialize(Context context) {
        setOnScrollListener(scrollListener);
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // Computed once from the screen density. For example, density 2 gives (int) (15 / 2.0) =
        // 7.
        scrollStep = (int) (scrollSpeedDp / metrics.density);

        // contentWidth is the screen width less the boxListRestSpaceWidth dimension. The drag
        // strip is the last boxListOrderWidth pixels of it. For example, a 1080 px screen, 120 px
        // rest space and 96 px order width put dragStartX at 864.
        contentWidth = metrics.widthPixels - r.getDimensionPixelOffset(R.dimen.boxListRestSpaceWidth);
        dragStartX = contentWidth - r.getDimensionPixelSize(R.dimen.boxListOrderWidth);
    }

    /**
     * Scroll the list if hoverRect is at or overlapping with top or bottom boundaries.
     *
     * @param rect The bounding {@code Rect} of hoverRect with its new location inside the {@code ListView}.
     * @return Returns true if list is scrolled up or down, false otherwise.
     */
    public boolean scrollIfAtEdge(Rect rect) {
        int offset = computeVerticalScrollOffset();
        int height = getHeight();
        int extent = computeVerticalScrollExtent();
        int range = computeVerticalScrollRange();
        int hoverViewTop = rect.top;
        int hoverHeight = rect.height();

        // Scrolls up when the hover's top reaches the list's top edge and content lies above it.
        // An offset of 0 means the list is already at the top.
        if (hoverViewTop <= 0 && offset > 0)
        {
            smoothScrollBy(-scrollStep, 0);
            return true;
        }
        else if (hoverViewTop+hoverHeight >= height && (offset + extent) < range)
        {
            // Reached when the hover's bottom meets the list's bottom and offset plus extent is
            // still less than range, so content remains below.
            smoothScrollBy(scrollStep, 0);
            return true;
        }

        return false;
    }

    public int getPositionForId(long itemId) {
        // Returns -1 when the row is not on screen.
        View v = getViewForId(itemId);
        if (v == null) {
            return -1;
        } else {
            return getPositionForView(v);
        }
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the hover bitmap sits on top of them.
        super.dispatchDraw(canvas);
        if (hoverDrawable != null) {
            hoverDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The mask strips the pointer index bits that multi-touch actions carry.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // The first pointer owns the drag, and later moves are read through this id.
                activePointerId = event.getPointerId(0);
                startDrag();
                break;

            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            case MotionEvent.ACTION_UP:
                stopDrag();
                break;

            case MotionEvent.ACTION_MOVE:
                // No down has been recorded, or the drag has ended, so the event goes straight to
                // the ListView.
                if (activePointerId == -1) {
                    break;
                }

                int pointerIndex = event.findPointerIndex(activePointerId);

                currentY = (int) event.getY(pointerIndex);
                int yDelta = currentY - downY;

                if (dragging) {
                    // Update the drawable position and onscreen location
                    hoverRect.offsetTo(originRect.left, originRect.top + yDelta + hoverOffset);
                    hoverDrawable.setBounds(hoverRect);
                    invalidate();
                    // Swaps itemView is it was dragged over another one
                    swapIfNeeded();

                    // Checks to see if the list needs to scroll and scrolls accordingly
                    autoScrolling = false;
                    updateAutoScroll();
                    // Returning false without calling super keeps drag moves away from the
                    // ListView, so the list does not scroll under the finger.
                    return false;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Extracts which pointer went up. If it is the pointer driving the drag, the drag
                // ends as it would on ACTION_UP.
                pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    stopDrag();
                }
                break;

            default:
                break;
        }

        // Every event except a drag move also reaches the ListView's own handling.
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast requires a BaseAdapter, because drags call getItemId and notifyDataSetChanged
        // on it.
        this.adapter = (BaseAdapter)adapter;
    }

    /**
     * 리스트 아이템들을 저장하는 list값을 설정한다.
     */
    public void setItemList(List items) {
        this.items = items;
    }
}
