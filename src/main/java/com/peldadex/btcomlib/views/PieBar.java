/*
 * Draws sleep units as adjacent bars across the full width, each as wide as its share of the
 * summed durations and as tall as its quality dictates. addOneUnit and setDatas recompute
 * timeTotal before invalidating; onDraw uses it with the size stored in onSizeChanged and draws
 * nothing while the total is zero or less.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.btcomlib.models.bluetooth.bean.SleepQuality;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepUnit;

import java.util.ArrayList;
import java.util.List;

public class PieBar extends View {
    private Paint paint;
    private int width;
    private int height;
    private List<SleepUnit> datas;
    public long timeTotal;
    private int shenColor;//深度睡眠
    private int qianColor;//浅度睡眠
    private int shiColor;//失眠

    public PieBar(Context context) {
        this(context, null);
    }

    public PieBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        datas = new ArrayList<>();
        shenColor = Color.parseColor("#25d875");
        qianColor = Color.parseColor("#fbc63f");
        shiColor = Color.parseColor("#ff5692");

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void addOneUnit(SleepUnit sleepUnit) {
        if (sleepUnit == null) return;
        datas.add(sleepUnit);
        calculate();
        invalidate();
    }

    public void setDatas(List<SleepUnit> datas) {
        // Keeps the caller's list itself rather than a copy; a null list fails in calculate.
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
        for (SleepUnit sleepUnit : datas) {
            // Each unit's share is stored back into it; with width 200 and durations 30 and 10,
            // the bars span 0–150 and 150–200.
            sleepUnit.percentage = sleepUnit.duration * 1.0 / timeTotal;
            //绘制
            float left = leftFrom;
            float right = (float) (leftFrom + sleepUnit.percentage * width);
            float top = 0;
            // Bar tops: Sleeplessness fills the full height, ShallowSleep the lower 70% and
            // DeepSleep the lower 55%; e.g. a height of 100 puts DeepSleep's top at 45.
            if (sleepUnit.sleepQuality == SleepQuality.DeepSleep) {
                paint.setColor(shenColor);
                top = height * 0.45F;
            } else if (sleepUnit.sleepQuality == SleepQuality.ShallowSleep) {
                paint.setColor(qianColor);
                top = height * 0.3F;
            } else if (sleepUnit.sleepQuality == SleepQuality.Sleeplessness) {
                paint.setColor(shiColor);
                top = 0;
            }

            // A quality matching none of the branches keeps top 0, so it draws full height in the
            // paint's previous colour.
            canvas.drawRect(left, top, right, height, paint);
            leftFrom = right;
        }
    }
}
