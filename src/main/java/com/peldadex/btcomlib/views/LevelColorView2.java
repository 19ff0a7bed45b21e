/*
 * Draws a horizontal strip of level colours read from the XML attributes color1 to color7 and,
 * once a level is set, an upward triangle in that level's colour below the strip. The strip spans
 * 6.3 item widths: slots 0–2 and from 4 on are one item wide, slot 3 is 0.3 wide, and half a 1dp
 * gap is trimmed from each inner edge. Sizes are read in initBase on layout changes, setLevel
 * stores the index and invalidates, and onDraw reads both.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.DipUtil;

import java.util.ArrayList;
import java.util.List;

public class LevelColorView2 extends View {
    private Paint mPaint;
    private int mWidth;
    private int mHeight;

    //等级颜色
    private List<Integer> colors;
    private int interval;//颜色的间隔

    /**
     * Field initializers run after the View super constructor returns, so getContext() is already
     * set; sjxWidth is half the triangle's base and sjxHeight its height, both 10dp.
     */
    int sjxWidth = DipUtil.dip2px(getContext(), 10);
    int sjxHeight = DipUtil.dip2px(getContext(), 10);
    /**
     * -1 means no marker; onDraw draws a triangle only for 0 <= level < colors.size().
     */
    private int level = -1;
    Path path2 = new Path();

    public LevelColorView2(Context context) {
        this(context, null);
    }

    public LevelColorView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelColorView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        colors = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        //自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LevelColorView, defStyleAttr, 0);
        // getIndexCount covers only attributes actually set, so colours left out of the XML are
        // skipped and the list can hold fewer than seven entries, in the order the TypedArray
        // reports them.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            Integer color = null;
            if (attr == R.styleable.LevelColorView_color1)
                color = a.getColor(attr, Color.WHITE);
            else if (attr == R.styleable.LevelColorView_color2)
                color = a.getColor(attr, Color.WHITE);
            else if (attr == R.styleable.LevelColorView_color3)
                color = a.getColor(attr, Color.WHITE);
            else if (attr == R.styleable.LevelColorView_color4)
                color = a.getColor(attr, Color.WHITE);
            else if (attr == R.styleable.LevelColorView_color5)
                color = a.getColor(attr, Color.WHITE);
            else if (attr == R.styleable.LevelColorView_color6)
                color = a.getColor(attr, Color.WHITE);
            else if (attr == R.styleable.LevelColorView_color7)
                color = a.getColor(attr, Color.WHITE);
            if (color != null)
                colors.add(color);
        }
        a.recycle();

    }


    public void setLevel(int level) {
        if (colors == null) return;
        // A level equal to colors.size() passes this check and is stored, but onDraw's own bound
        // draws no marker for it.
        if (level < 0 || level > colors.size()) return;
        this.level = level;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are read only when the layout bounds changed; before the first such layout mWidth
        // and mHeight are 0 and every rectangle collapses to nothing.
        if (changed) {
            initBase();
        }
    }

    private void initBase() {
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        interval = DipUtil.dip2px(getContext(), 1);//间隔1dp
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = 0;
        // The strip fills the top 15/42 of the height, e.g. a 42px tall view gives a bottom edge
        // of 15.
        int buttom = (int) (mHeight * (15.0 / 42));//颜色区域的底边
        //计算颜色宽度，颜色宽度+间隔=整个View的宽
        //六色区域间隔一段，7色间隔两段
        float itemWidth = (float) (mWidth / (6 + 0.3));
        for (int i = 0; i < colors.size(); i++) {
            mPaint.setColor(colors.get(i));
            float left = 0;
            float right = 0;
            // interval /2 ---> 间隔1/2
            if (i > 3) {
                left = (float) ((i - 1 + 0.3) * itemWidth) + interval / 2;
            } else {
                left = i * itemWidth + interval / 2;
            }

            // The outer edges are pinned to 0 and mWidth so gaps and rounding leave no margin at
            // either end of the strip.
            if (i == 0) left = 0;
            // Slot 3 ends 0.3 item widths after it starts (300 to 330 with itemWidth 100); slots
            // after it end one full width after their start.
            if (i > 2) {
                right = (float) ((i + 0.3) * itemWidth) - interval / 2;
            } else {
                right = (i + 1) * itemWidth - interval / 2;
            }

            if (i == colors.size() - 1) right = mWidth;
            canvas.drawRect(left, top, right, buttom, mPaint);
        }

        //绘制指示的颜色
        if (level >= 0 && level < colors.size()) {
            mPaint.setColor(colors.get(level));
            //绘制三角形
            path2.reset();

            // weight is the slot's centre in item widths: level + 0.5 for slots 0–2, 3.15 for the
            // narrow slot 3, and level - 0.2 from slot 4 on, e.g. level 5 gives 4.8, so x is 480,
            // the middle of 430–530.
            float weight = 0;
            if (level > 2) {
                if (level == 3) {
                    weight = (float) (level + 0.15);
                } else {
                    weight = (float) (level - 1 + 0.3 + 0.5);
                }
            } else {
                weight = (float) (level + 0.5);
            }
            // Apex sits at the slot centre and the base lies sjxHeight lower and 2 * sjxWidth
            // wide, so the triangle points up toward the strip; it starts at 23/42 of the height,
            // below the strip's 15/42 bottom.
            path2.moveTo(weight * itemWidth, (float) (mHeight * (23.0 / 42)));
            path2.lineTo(weight * itemWidth + sjxWidth, (float) (mHeight * (23.0 / 42)) + sjxHeight);
            path2.lineTo(weight * itemWidth - sjxWidth, (float) (mHeight * (23.0 / 42)) + sjxHeight);
            path2.close();
            canvas.drawPath(path2, mPaint);
        }
    }

}
