/*
 * Draws a wheel of rows supplied by a WheelViewAdapter and turns vertical drags into changes of
 * the current index. A drag accumulates in scrollingOffset; each time it passes half a row, one
 * row is taken off and setCurrentItem moves the index, notifying every changing listener, so one
 * fast move can fire several onChanged calls. Scrolling listeners hear when a touch goes down and
 * when it is lifted or cancelled, and at that point the offset snaps back to zero. setViewAdapter
 * must come first, since count() is zero without an adapter and setCurrentItem then does nothing.
 */
package com.peldadex.btcomlib.views.dialogs.picktime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peldadex.btcomlib.utils.DipUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel whose rows come from a WheelViewAdapter. Five rows show, the middle one is the current
 * item. Dragging moves the current item row by row (around the ends when cyclic); changes go to
 * the changing listeners, the start and end of a drag to the scrolling listeners.
 */
public class WheelView extends View {

    /**
     * Rows that fit in the preferred height; onDraw also paints one extra row above and below, so
     * rows sliding in during a drag are already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Row height in px, set once from DipUtil.dip2px(context, 40); five of these make the
     * preferred height.
     */
    private final int itemHeight;
    private final Paint linePaint = new Paint();
    private WheelViewAdapter viewAdapter;
    private boolean isCyclic;
    private int currentItem;
    /** How far the rows are dragged from their place, in px (down is positive). */
    private float scrollingOffset;
    /**
     * Y of the previous touch event, so each move adds only the change since then to
     * scrollingOffset.
     */
    private float lastY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = DipUtil.dip2px(context, 40);
        linePaint.setColor(0x80FFFFFF);
        linePaint.setStrokeWidth(DipUtil.dip2px(context, 1));
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int count() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Makes index the current item (wrapped when cyclic, else kept in range) and tells the changing listeners. */
    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) return;
        if (isCyclic) {
            // Floor modulo keeps negative indexes in range: with 12 items, -1 becomes ((-1 % 12) +
            // 12) % 12 = 11 and 12 becomes 0.
            index = ((index % count) + count) % count;
        } else {
            // Non-cyclic indexes clamp to the ends, so 15 with 12 items becomes 11.
            index = Math.max(0, Math.min(count - 1, index));
        }
        // No listener is called when the index does not change, as when a clamp lands back on the
        // current end item.
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height; resolveSize caps this at the parent's limit under AT_MOST
        // and replaces it under EXACTLY.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        // Top of the middle row; the two lines drawn next frame the current item.
        float middleTop = (getHeight() - itemHeight) / 2f;
        canvas.drawLine(0, middleTop, getWidth(), middleTop, linePaint);
        canvas.drawLine(0, middleTop + itemHeight, getWidth(), middleTop + itemHeight, linePaint);
        // i runs from -3 to 3, because VISIBLE_ITEMS / 2 is 2 in integer division and one spare
        // row is added on each side.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            View item;
            if (isCyclic && count > 0) {
                item = viewAdapter.getItem(((index % count) + count) % count, null, null);
            } else if (index >= 0 && index < count) {
                item = viewAdapter.getItem(index, null, null);
            } else if (viewAdapter != null) {
                item = viewAdapter.getEmptyItem(null, null);
            } else {
                continue;
            }
            if (item == null) continue;
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), itemHeight);
            canvas.save();
            // Row i sits i rows from the middle, shifted by the drag: with itemHeight 100 on a 500
            // px view, middleTop is 200, so row -1 draws at 100, or at 130 during a 30 px downward
            // drag.
            canvas.translate(0, middleTop + i * itemHeight + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the gesture once the finger is on the
                // wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollingOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging up by a row brings the next item to the middle.
                while (scrollingOffset < -itemHeight / 2f && (isCyclic || currentItem < count() - 1)) {
                    // With itemHeight 100, an offset of -130 passes -50, becomes -30 and the index
                    // rises by one; -30 then ends the loop.
                    scrollingOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                // Dragging down by more than half a row brings the previous item instead; at the
                // first item of a non-cyclic wheel the loop stops and the offset keeps following
                // the finger.
                while (scrollingOffset > itemHeight / 2f && (isCyclic || currentItem > 0)) {
                    scrollingOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Nothing animates here: the rows jump back to the current item's place when the
                // finger lifts.
                scrollingOffset = 0;
                invalidate();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                break;
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view
        // after DOWN.
        return true;
    }
}
