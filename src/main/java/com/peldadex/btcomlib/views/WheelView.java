package com.peldadex.btcomlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldadex.btcomlib.utils.DipUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of strings on a ScrollView. offset blank rows sit above and below the items, so
 * offset * 2 + 1 rows show and the middle one is selected. When a scroll stops, the wheel snaps to
 * a row and reports it: selectedIndex is the item's index plus the offset.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int OTHER_COLOR = 0x80FFFFFF;

    private final LinearLayout views;
    /** The items with offset blanks at each end. */
    private final List<String> items = new ArrayList<>();
    private final int itemHeight;
    private final Paint linePaint = new Paint();
    /**
     * Set before setItems, which pads with this count and whose indices include it.
     */
    private int offset = 1;
    /**
     * Counts the padding, so with offset 1 the first item is index 1.
     */
    private int selectedIndex = 1;
    private int initialY;
    private OnWheelViewListener onWheelViewListener;

    /**
     * Polls every 50 ms until two reads of the scroll position match, then snaps to the nearest
     * row and reports it.
     */
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != initialY) {
                // Still moving (a fling): look again shortly.
                initialY = y;
                postDelayed(this, 50);
                return;
            }
            // The row at the top of the wheel. With itemHeight 120 px, y 170 rounds to row 1, and
            // the middle row is row + offset.
            int row = Math.round(y / (float) itemHeight);
            selectedIndex = row + offset;
            smoothScrollTo(0, row * itemHeight);
            // Never reports an index beyond the padded list.
            if (onWheelViewListener != null && selectedIndex < items.size()) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // 40 dp per row, converted once at construction.
        itemHeight = DipUtil.dip2px(context, 40);
        linePaint.setColor(OTHER_COLOR);
        linePaint.setStrokeWidth(DipUtil.dip2px(context, 1));
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        // Blank rows at both ends let the first and last items reach the middle row.
        for (int i = 0; i < offset; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < offset; i++) items.add("");
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setText(item);
            views.addView(tv);
        }
        // Recolours the rows for the current scroll position, since the new views start
        // uncoloured.
        refreshItemView(getScrollY());
        requestLayout();
    }

    /** position: the item's 0-based index, without the offset. */
    public void setSeletion(final int position) {
        // Set at once, without calling the listener. The scroll is posted so it runs after layout,
        // when the new rows have height to scroll through.
        selectedIndex = position + offset;
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at offset * 2 + 1 rows whatever the parent asks. For example, with
        // offset 1 this is 3 rows of 40 dp.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    /** The row in the middle is drawn bright, the others faint. */
    private void refreshItemView(int y) {
        // The index in views of the row in the middle, counting the blank rows.
        int middle = Math.round(y / (float) itemHeight) + offset;
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == middle ? SELECTED_COLOR : OTHER_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines above and below the middle row; the canvas is scrolled with the content.
        float top = getScrollY() + offset * itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The starting point for the first check. Any pending check is removed, so only one
            // poll runs at a time.
            initialY = getScrollY();
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
