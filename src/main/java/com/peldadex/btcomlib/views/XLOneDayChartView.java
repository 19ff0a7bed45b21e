/*
 * Draws one day of rate readings as a line chart. The x axis spans 0 to 86400 seconds of
 * RateBean.timeLong between a left and a right padding. The y axis maps values from yStart at the
 * bottom of the plot to yEnd at the top, and the bottom 14.3% of the height is kept for labels.
 * Each frame draws, in order, the base line with optional bottom titles, the left axis with two
 * ticks, the points joined where readings are close in time, and a dashed warning line with its
 * value. Colors, range, warning value and titles are read only in onDraw. Set them before
 * setRateOneDayInfos, the one setter that calls invalidate().
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.utils.DipUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.List;

public class XLOneDayChartView extends View {
    private Paint mWarringPaint, mWarringPaint2, mPaint;
    private int mHeight, mWidth;
    private int mPaddingLeft, mPaddingRight;
    private int mWarringPaint2TextSize, mButtomPaintWith;

    private int color1;//警告线颜色
    private int color2;//心率点之间连线的颜色
    private int color3 = getResources().getColor(R.color.form_line_color2);//坐标轴颜色
    private int color4 = getResources().getColor(R.color.form_line_color);//坐标文字颜色

    private int warringValue;//警告值

    private List<RateBean> rateOneDayInfos;


    public XLOneDayChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The plot runs from mPaddingLeft to mWidth - mPaddingRight; the y-axis labels sit in the
        // left gap, drawn at x = 10.
        mPaddingRight = DipUtil.dip2px(getContext(), 8);
        mPaddingLeft = DipUtil.dip2px(getContext(), 20);

        init();
    }

    private void init() {
        mWarringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWarringPaint.setStyle(Paint.Style.STROKE);
        mWarringPaint.setStrokeWidth(DipUtil.dip2px(getContext(), 1));
        mWarringPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

        mWarringPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWarringPaint2.setStyle(Paint.Style.FILL);
        mWarringPaint2TextSize = DipUtil.sp2px(getContext(), 10);
        mWarringPaint2.setTextSize(mWarringPaint2TextSize);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mButtomPaintWith = DipUtil.dip2px(getContext(), 1);
        mPaint.setStrokeWidth(mButtomPaintWith);
        mPaint.setTextSize(DipUtil.sp2px(getContext(), 10));
    }

    public void setColor1(int color1) {
        this.color1 = color1;
    }

    public void setColor2(int color2) {
        this.color2 = color2;
    }

    public void setWarringValue(int warringValue) {
        this.warringValue = warringValue;
    }

    public void setRateOneDayInfos(List<RateBean> rateOneDayInfos) {
        this.rateOneDayInfos = rateOneDayInfos;
        invalidate();
    }

    private int yStart, yEnd;

    /**
     * Value range for every y mapping; yEnd must differ from yStart, because each y position
     * divides by yEnd - yStart, and both start at 0.
     */
    public void setYValue(int yStart, int yEnd) {
        this.yStart = yStart;
        this.yEnd = yEnd;
    }

    private int textHeight;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // Height reserved under the plot for the bottom titles: a 700 px view keeps 100 px and
        // leaves 600 px of plot.
        textHeight = (int) (mHeight * 0.143);

    }

    boolean isDrawButtomTitle;
    String t1, t2, t3;

    /**
     * t1, t2 and t3 go under the first, middle and last of the five ticks, and are read only when
     * isDraw is true.
     */
    public void setButtomTitle(boolean isDraw, String t1, String t2, String t3) {
        this.isDrawButtomTitle = isDraw;
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(color3);
        canvas.drawLine(0, mHeight - textHeight, mWidth, mHeight - textHeight, mPaint);

        if (isDrawButtomTitle) {

            mPaint.setTextSize(DipUtil.sp2px(getContext(), 10));

            for (int i = 0; i < 5; i++) {

                // Five ticks split the padded width into quarters. With a width of 1000 px and
                // paddings of 60 and 24 px, the step is 916 / 4 = 229, giving x = 60, 289, 518,
                // 747 and 976.
                float xPosition = (float) (i * ((mWidth - mPaddingRight - mPaddingLeft) * 1.0d / 4d)) + mPaddingLeft;

                mPaint.setColor(color3);
                canvas.drawLine(xPosition, mHeight - textHeight, xPosition, mHeight - textHeight - 15, mPaint);

                mPaint.setColor(color4);
                // The first label is left-aligned at its tick, the middle one centered and the
                // last right-aligned. The middle and last are also shifted left by the one-dip
                // stroke width.
                if (i == 0) {
                    canvas.drawText(t1, xPosition, mHeight, mPaint);
                } else if (i == 2) {
                    Rect rect = getTextBounds(t2, mPaint);
                    canvas.drawText(t2, xPosition - rect.width() / 2 - mButtomPaintWith, mHeight, mPaint);
                } else if (i == 4) {
                    Rect rect = getTextBounds(t3, mPaint);
                    canvas.drawText(t3, xPosition - rect.width() - mButtomPaintWith, mHeight, mPaint);
                }
            }
        }

        // Drawn before the points so that they overlay the axis; this sets mPaint's text size to 8
        // sp, which is why the titles reset it to 10 sp on each frame.
        drawVerticalAxis(canvas);

        if (rateOneDayInfos != null && rateOneDayInfos.size() != 0) {

            mPaint.setColor(color2);

            // Each index draws its own point and redraws the previous one to get its coordinates;
            // at index 0 the predecessor comes back as the sentinel {-1, -1, -1}, so no line
            // starts there.
            for (int i = 0; i < rateOneDayInfos.size(); i++) {
                //当前点的数据
                long[] data = drawPosituon(canvas, i);
                //上一个点的数据
                long[] dataPre = drawPosituon(canvas, i - 1);
                if (dataPre[0] != -1 && dataPre[1] != -1 && dataPre[2] != -1) {

                    // data[2] holds timeLong, so this is the gap in seconds: 3600 (one hour) is
                    // joined and 4000 is not. A negative gap, from readings out of time order,
                    // also passes the check.
                    float miao = data[2] - dataPre[2];
                    LogUtils.i("秒差值 = ", miao + "");
                    //秒差值超过65分钟,不连线
                    if (miao <= 3900) {
                        canvas.drawLine(dataPre[0], dataPre[1], data[0], data[1], mPaint);
                    }

                }
            }
        }

        mWarringPaint.setColor(color1);
        mWarringPaint2.setColor(color1);

        // The warning value uses the same y mapping as the points. With yStart 40, yEnd 200 and
        // warringValue 120, percent is 0.5, and a 600 px plot puts the line at y = 300.
        float percent = (float) ((warringValue - yStart) * 1.0d / (yEnd - yStart));

        float yIndex = (mHeight - textHeight) * (1.0f - percent);
        // The dashed line stops at 94% of the width and the number is drawn from there, lowered by
        // a third of the text size so that it sits roughly centered on the line.
        canvas.drawLine(mPaddingLeft, yIndex, (float) (mWidth * 0.94), yIndex, mWarringPaint);
        canvas.drawText(warringValue + "", (float) (mWidth * 0.94), yIndex + mWarringPaint2TextSize / 3, mWarringPaint2);
    }

    private void drawVerticalAxis(Canvas canvas) {
        mPaint.setTextSize(DipUtil.sp2px(getContext(), 8));
        mPaint.setColor(color3);
        // The axis line is always drawn; the ticks and labels below need data, so an empty chart
        // shows only the bare axis.
        canvas.drawLine(mPaddingLeft, 0, mPaddingLeft, mHeight - textHeight, mPaint);

        if (rateOneDayInfos == null || rateOneDayInfos.size() == 0) {
            return;
        }

        // The ticks sit 5 units inside each end of the range, for example at 45 and 195 for a
        // range of 40 to 200.
        int yValue1 = yStart + 5;//y开始的高度5在画布上到底占多高
        int yValue2 = yEnd - 5;//y结束的高度5在画布上到底占多高

        float x = mPaddingLeft;

        float yPercent1 = (float) ((yValue1 - yStart) * 1.0d / (yEnd - yStart));
        float y1 = (mHeight - textHeight) * (1.0f - yPercent1);
        canvas.drawLine(x, y1, x - 15, y1, mPaint);

        float yPercent2 = (float) ((yValue2 - yStart) * 1.0d / (yEnd - yStart));
        float y2 = (mHeight - textHeight) * (1.0f - yPercent2);
        canvas.drawLine(x, y2, x - 15, y2, mPaint);

        mPaint.setColor(color4);

        // The top label is moved down by half the reserved text height; the bottom label sits with
        // its baseline on its tick.
        canvas.drawText(yValue2 + "", 10, y2 + textHeight / 2, mPaint);
        canvas.drawText(yValue1 + "", 10, y1, mPaint);
    }

    private Rect getTextBounds(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /**
     * 画点，获得坐标
     */
    private long[] drawPosituon(Canvas canvas, int index) {

        long[] data;

        // Out-of-range indexes, including the -1 passed for the first point's predecessor, return
        // {-1, -1, -1} and draw nothing.
        if (index < 0 || index > rateOneDayInfos.size() - 1) {
            data = new long[]{-1, -1, -1};
        } else {
            RateBean rateBean = rateOneDayInfos.get(index);

            // timeLong is read as seconds into the day: 43200 lands halfway across the padded
            // width, which is x = 458 + 60 = 518 in the 1000 px example.
            float x = (float) ((mWidth - mPaddingLeft - mPaddingRight) * rateBean.timeLong * 1.0d / 86400) + mPaddingLeft;

            int y1 = rateBean.rate;
            float percent = (float) ((y1 - yStart) * 1.0d / (yEnd - yStart));

            float y = (mHeight - textHeight) * (1.0f - percent);

            canvas.drawPoint(x, y, mPaint);
            // Coordinates are truncated to whole pixels for the connecting line, and the raw
            // timeLong is kept for the gap test.
            data = new long[]{(long) x, (long) y, rateBean.timeLong};
        }

        return data;
    }

}
