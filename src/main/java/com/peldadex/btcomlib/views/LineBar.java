/*
 * Draws a horizontal sleep timeline: each SleepUnit becomes a coloured block whose width is its
 * share of the summed durations, laid out in list order, with end-cap bitmaps stretched over 10dp
 * strips at both sides. addOneUnit and setDatas update the list and recompute timeTotal before
 * invalidating, and onDraw combines timeTotal with the size stored in onSizeChanged. While
 * timeTotal is zero or less nothing is drawn, end caps included.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepQuality;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepUnit;
import com.peldadex.btcomlib.utils.DipUtil;

import java.util.ArrayList;
import java.util.List;

public class LineBar extends View {
    private static final String TAG = "LineBar";
    private Paint paint;
    private int width;
    private int height;
    private List<SleepUnit> datas;
    public long timeTotal;
    private int shenColor;//深度睡眠
    private int qianColor;//浅度睡眠
    private int shiColor;//失眠
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    private Rect leftRect;
    private Rect rightRect;
    private RectF leftRectF;//左图
    private RectF rightRectF;//右图



    public LineBar(Context context) {
        this(context, null);
    }

    public LineBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        datas = new ArrayList<>();
        shenColor = Color.parseColor("#25d775");
        qianColor = Color.parseColor("#fbc53f");
        shiColor = Color.parseColor("#ff5593");
        leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_linebar_left);
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_linebar_right);


    }

    /**
     * Initialized after the super constructor, so getContext() is available; half of this width is
     * left free at each end of the blocks.
     */
    int dp6 = DipUtil.dip2px(getContext(), 6);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Source rects cover each whole bitmap; the destination rects stretch them to 10dp wide
        // and full height at the left and right edges.
        leftRect = new Rect(0, 0, leftBitmap.getWidth(), leftBitmap.getHeight());
        rightRect = new Rect(0, 0, rightBitmap.getWidth(), rightBitmap.getHeight());
        leftRectF = new RectF(0, 0, DipUtil.dip2px(getContext(), 10), height);
        rightRectF = new RectF(width - DipUtil.dip2px(getContext(), 10), 0, width, height);

    }

    public void addOneUnit(SleepUnit sleepUnit) {
        if (sleepUnit == null) return;
        datas.add(sleepUnit);
        calculate();
        invalidate();

    }

    public void setDatas(List<SleepUnit> datas) {
        // The caller's list is kept as is, so later addOneUnit calls add to that same list; it
        // must not be null, since calculate iterates it at once.
        this.datas = datas;
        calculate();
        invalidate();
    }

    private void calculate() {
        long total = 0;
        for (SleepUnit sleepUnit : datas) {
            total += sleepUnit.duration;
        }
        timeTotal = total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (timeTotal <= 0) return;
        float leftFrom = 0;
        // dp6 / 2 is integer division; the blocks share width - dp6, e.g. width 306 with dp6 6
        // leaves 300 starting at x 3.
        leftFrom = dp6 / 2;
        for (SleepUnit sleepUnit : datas) {
            // The share is written back into each SleepUnit on every draw; durations 60, 30, 30
            // give 0.5, 0.25, 0.25, so the blocks span 3–153, 153–228 and 228–303.
            sleepUnit.percentage = sleepUnit.duration * 1.0 / timeTotal;
            //绘制
            float left = leftFrom;
            float right = (float) (leftFrom + sleepUnit.percentage * (width - dp6));


            // A quality matching none of the three keeps whatever colour the paint last had.
            if (sleepUnit.sleepQuality == SleepQuality.DeepSleep)
                paint.setColor(shenColor);
            else if (sleepUnit.sleepQuality == SleepQuality.ShallowSleep)
                paint.setColor(qianColor);
            else if (sleepUnit.sleepQuality == SleepQuality.Sleeplessness)
                paint.setColor(shiColor);

            canvas.drawRect(left, 0, right, height, paint);
            leftFrom = right;
        }

        // End caps are drawn after the blocks, so they cover the blocks' outer ends.
        if (leftBitmap != null) {
            canvas.drawBitmap(leftBitmap, leftRect, leftRectF, paint);
        }
        if (rightBitmap != null){
            canvas.drawBitmap(rightBitmap,rightRect,rightRectF,paint);
        }
    }
}
