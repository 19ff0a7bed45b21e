package com.peldadex.btcomlib.views.dialogs.picktime2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of strings: the selected one sits in the middle, five rows show. Dragging moves
 * the selection row by row; when the finger lifts, the selected string goes to onSelectListener.
 */
public class DatePickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    /** Rows shown at once; the row height is the view's height divided by this. */
    private static final int ROWS = 5;

    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    /** How far the rows are dragged from their place, in px (down is positive). */
    private float mMoveLen;
    private float mLastDownY;
    private boolean canScroll = true;
    private boolean isLoop;
    private onSelectListener mSelectListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.WHITE);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        // The list is kept as passed, not copied; later changes to it show on the next draw.
        mDataList = datas;
        // Selection goes back to the first entry; call setSelected afterwards.
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /** index into the list given to setData; an index outside it is ignored. */
    public void setSelected(int index) {
        if (index < 0 || index >= mDataList.size()) return;
        mCurrentSelected = index;
        mMoveLen = 0;
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /** Whether scrolling past the last entry goes on with the first (and back). */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    private float rowHeight() {
        // For example, a 500px-tall view has 100px rows.
        return getHeight() / (float) ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mDataList.size();
        // Nothing is drawn before layout or with no entries.
        if (size == 0 || getHeight() == 0) return;
        float row = rowHeight();
        float centerY = getHeight() / 2f + mMoveLen;
        // Runs i from -3 to 3, one row beyond each edge, so rows entering during a drag are drawn.
        for (int i = -ROWS / 2 - 1; i <= ROWS / 2 + 1; i++) {
            int index = mCurrentSelected + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * row;
            // Full size and opaque in the middle, smaller and fainter towards the edges.
            float scale = Math.max(0f, 1f - Math.abs(y - getHeight() / 2f) / (getHeight() / 2f));
            mPaint.setTextSize(row * (0.45f + 0.25f * scale));
            mPaint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Shifts the baseline so the text is centred on y.
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A locked or empty wheel ignores drags.
                if (canScroll && !mDataList.isEmpty() && getHeight() > 0) {
                    mMoveLen += event.getY() - mLastDownY;
                    moveRows();
                    invalidate();
                }
                // Updated even when not scrolling, so a drag never jumps on a stale y.
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                // Only a real lift reports. A cancel snaps back silently, but any entry reached
                // during the drag stays selected.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && mSelectListener != null
                        && mCurrentSelected < mDataList.size()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        return true;
    }

    /** Takes whole rows off the drag: dragging up by a row selects the next entry. */
    private void moveRows() {
        float half = rowHeight() / 2;
        int size = mDataList.size();
        while (mMoveLen < -half) {
            if (!isLoop && mCurrentSelected >= size - 1) {
                // Without looping, the drag is held at half a row at either end.
                mMoveLen = -half;
                break;
            }
            // The modulo matters only when looping.
            mCurrentSelected = (mCurrentSelected + 1) % size;
            mMoveLen += rowHeight();
        }
        while (mMoveLen > half) {
            if (!isLoop && mCurrentSelected <= 0) {
                mMoveLen = half;
                break;
            }
            // Adding size keeps the index non-negative before the modulo.
            mCurrentSelected = (mCurrentSelected - 1 + size) % size;
            mMoveLen -= rowHeight();
        }
    }
}
