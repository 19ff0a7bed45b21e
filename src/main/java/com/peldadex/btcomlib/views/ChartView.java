/*
 * Draws a horizontally scrollable line chart of one or two series that share a single list of x
 * labels: each label is a key into each value map, and each value is scaled against the last entry
 * of the y list. XML attributes set colours and sizes in the constructor. onLayout, the setters
 * and clear call initBase to derive the baseline and scroll limits. onDraw paints the axis, then
 * each series in its own layer, offset by xInit. Drags move xInit within those limits, an optional
 * fling carries it further, and a tap sets a 1-based selected index.
 */
package com.peldadex.btcomlib.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.StringUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绘制折线图控件
 */
public class ChartView extends View {
    public static final String TAG = "ChartView";
    /**
     * Touch position of the previous event (mPosX, mPosY) and the movement since it (mCurrentPosX,
     * mCurrentPosY); onTouchEvent uses these deltas to decide whether a gesture is horizontal or
     * vertical.
     */
    int mPosX, mPosY, mCurrentPosX, mCurrentPosY;
    private int height;
    private int width;
    /**
     * Left edge and baseline of the plot area in pixels; initBase places yOri above the room
     * reserved for two rows of x labels.
     */
    private int xOri;
    private int yOri;
    private int xylinecolor = 0xffe2e2e2;
    /**
     * Field initializers run after the View super constructor, so getContext() is already
     * available to dpToPx and spToPx here.
     */
    private int xylinewidth = dpToPx(1);
    private int xytextcolor = 0xff7e7e7e;
    private int xytextsize = spToPx(10);
    private Paint xyPaint;
    private Paint xyTextPaint;
    private Rect xValueRect;
    private int linecolor = 0xff02bbb7;
    private int linecolor2 = 0xff02bbb7;
    private Paint linePaint;
    private Paint linePaint2;

    /**
     * Pixel distance between neighbouring samples along x.
     */
    private int interval = dpToPx(300);
    private int bgcolor = 0xffffffff;
    /**
     * When true, a velocity tracker records the drag and lifting the finger starts a decelerating
     * fling.
     */
    private boolean isScroll = false;
    /**
     * X position of the first sample. Every drawing and hit test adds interval * index to it, so
     * changing it scrolls the whole chart; drags and flings keep it between minXInit and maxXInit.
     */
    private float xInit;
    private float minXInit;
    private float maxXInit;
    private VelocityTracker velocityTracker;
    private List<String> xValue = new ArrayList<>();
    private List<Integer> yValue = new ArrayList<>();
    /**
     * Series values keyed by x label, so every entry of xValue must be a key here (and in value2
     * when it is drawn), or unboxing the missing Integer throws. Repeated labels share one value.
     */
    private Map<String, Integer> value = new HashMap<>();
    private Map<String, Integer> value2 = new HashMap<>();
    /**
     * 1-based: index 1 is the first sample.
     */
    private int selectIndex = 1;
    /**
     * Read only in drawXY: true draws a date row and a time row under each tick, false only the
     * time. A change shows on the next redraw.
     */
    public boolean isDisplayXDateFlag=false;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run before initPaint, because the paints copy the colours and widths that init
        // reads from the attributes.
        init(context, attrs, defStyleAttr);
        initPaint();
        // Placeholder data until a setter runs: ten empty labels that all map to one entry of 500
        // in each map, and a y scale of 0 to 300 in steps of 50.
        for (int i = 0; i < 10; i++) {
            xValue.add("");
            value.put("", 500);
            value2.put("", 500);
        }
        for (int i = 0; i < 7; i++) {
            yValue.add(i * 50);
        }
    }

    private void initPaint() {
        xyPaint = new Paint();
        xyPaint.setAntiAlias(true);
        xyPaint.setStrokeWidth(xylinewidth);
        xyPaint.setStrokeCap(Paint.Cap.ROUND);
        xyPaint.setColor(xylinecolor);

        xyTextPaint = new Paint();
        xyTextPaint.setAntiAlias(true);
        xyTextPaint.setTextSize(xytextsize);
        xyTextPaint.setColor(xytextcolor);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(xylinewidth);
        linePaint.setColor(linecolor);
        linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);
        linePaint2.setStrokeWidth(xylinewidth);
        linePaint2.setColor(linecolor2);
    }

    /**
     * 读取自定义属性：坐标轴颜色、线宽、文字颜色和大小、折线颜色、样本间隔、背景色、是否惯性滑动
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // getIndexCount only covers attributes actually set, so each field keeps its default
        // unless the XML overrides it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.chartView, defStyleAttr, 0);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.chartView_xylinecolor) {
                xylinecolor = typedArray.getColor(index, xylinecolor);
            } else if (index == R.styleable.chartView_xylinewidth) {
                // COMPLEX_UNIT_PX returns the current pixel value unchanged, so an unset dimension
                // falls back to the default already held in the field.
                xylinewidth = (int) typedArray.getDimension(index,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xylinewidth, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.chartView_xytextcolor) {
                xytextcolor = typedArray.getColor(index, xytextcolor);
            } else if (index == R.styleable.chartView_xytextsize) {
                xytextsize = (int) typedArray.getDimension(index,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xytextsize, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.chartView_linecolor) {
                linecolor = typedArray.getColor(index, linecolor);
            } else if (index == R.styleable.chartView_linecolor2) {
                linecolor2 = typedArray.getColor(index, linecolor2);
            } else if (index == R.styleable.chartView_interval) {
                interval = (int) typedArray.getDimension(index,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, interval, getResources().getDisplayMetrics()));
            } else if (index == R.styleable.chartView_bgcolor) {
                bgcolor = typedArray.getColor(index, bgcolor);
            } else if (index == R.styleable.chartView_isScroll) {
                isScroll = typedArray.getBoolean(index, isScroll);
            }
        }
        // The TypedArray must be returned to the system once read.
        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size-dependent values are recomputed only when the bounds change; data setters call
        // initBase themselves.
        if (changed) {
            initBase();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(TAG, "---onDraw--");
        // Draw order matters: background, then axis and labels, then the first series, then the
        // second series on top. The second series is skipped when its map is null or empty.
        canvas.drawColor(bgcolor);
        drawXY(canvas);
        drawBrokenLineAndPoint(canvas);
        if (value2 != null && value2.size() > 0)
            drawBrokenLineAndPoint2(canvas);
    }

    /**
     * Derives the baseline and scroll limits from the view size, the label count and the interval.
     * Example with density 1: height 600, label height 10, line width 1 gives yOri = 600 - 4 - 20
     * - 6 - 2 = 568.
     */
    private void initBase() {
        width = getWidth();
        height = getHeight();
        int maxYText = dpToPx(4);
        int xText2Line = dpToPx(6);
        xOri = 0;
        // Starts from the bounds of "000" and keeps the widest label's bounds and the tallest
        // label's height, so the reserved label space is at least that tall.
        xValueRect = getTextBounds("000", xyTextPaint);
        float maxXText = xValueRect.height();
        for (int i = 0; i < xValue.size(); i++) {
            Rect tempRect = getTextBounds("" + xValue.get(i), xyTextPaint);
            if (tempRect.height() > maxXText) {
                maxXText = tempRect.height();
            }
            if (tempRect.width() > xValueRect.width()) {
                xValueRect = tempRect;
            }
        }
        yOri = (int) (height - maxYText - maxXText * 2 - xText2Line - xylinewidth * 2);
        // The first sample sits one interval right of the origin when unscrolled, and that is also
        // the furthest right it may go.
        xInit = xOri + interval;
        // Scroll position at which the last sample lies 10% of the width from the right edge.
        // Example: width 1000, interval 300, 10 labels gives 1000 - 100 - 2700 = -1800, so xInit
        // ranges from -1800 to 300.
        minXInit = width - (width - xOri) * 0.1f - interval * (xValue.size() - 1);
        maxXInit = xInit;

    }

    /**
     * 获取text在paint下的边界矩形
     */
    private Rect getTextBounds(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /**
     * 将dp转换成px
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: with density 2.75, 1 dp gives 2.75 + 0.5 = 3.25, truncated
        // to 3 px.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    private int spToPx(int sp) {
        // Uses scaledDensity, so text sizes follow the user's font scale as well as screen
        // density.
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + (sp >= 0 ? 0.5f : -0.5f));
    }

    private void drawBrokenLineAndPoint(Canvas canvas) {
        if (xValue.size() > 0) {
            // The series is drawn into an offscreen layer so the CLEAR rectangle below erases only
            // this series, not the axis underneath.
            int saved = canvas.saveLayer(0, 0, width, height, null,
                    Canvas.ALL_SAVE_FLAG);
            drawBrokenLine(canvas);
            drawBrokenPoint(canvas);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(bgcolor);
            // CLEAR wipes the strip left of xOri inside the layer, removing lines and points
            // scrolled past the origin. The xfermode is reset afterwards so later draws with this
            // paint are not erased, and the drawing methods set the colour again because this step
            // leaves it at bgcolor.
            linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            RectF rectF = new RectF(0, 0, xOri, height);
            canvas.drawRect(rectF, linePaint);
            linePaint.setXfermode(null);
            canvas.restoreToCount(saved);
        }
    }

    private void drawBrokenLineAndPoint2(Canvas canvas) {
        if (xValue.size() > 0) {
            int saved = canvas.saveLayer(0, 0, width, height, null,
                    Canvas.ALL_SAVE_FLAG);
            drawBrokenLine2(canvas);
            drawBrokenPoint2(canvas);
            linePaint2.setStyle(Paint.Style.FILL);
            linePaint2.setColor(bgcolor);
            // Same layered clipping as the first series, applied with the second series' paint.
            linePaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            RectF rectF = new RectF(0, 0, xOri, height);
            canvas.drawRect(rectF, linePaint2);
            linePaint2.setXfermode(null);
            canvas.restoreToCount(saved);
        }
    }

    /**
     * 画折点
     */
    private void drawBrokenPoint(Canvas canvas) {
        float rPoint = dpToPx(2);
        float bd = dpToPx(4);
        float textHeight = dpToPx(7);
        for (int i = 0; i < xValue.size(); i++) {
            float currX = xInit + interval * i;
            // Maps a value to screen y: yOri minus 90% of yOri times value over the last y entry.
            // Example: yOri 400, max 300, value 150 gives 400 - 180 = 220, and a value equal to
            // the max lands at 10% of yOri from the top.
            float currY = yOri - yOri * 0.9f * value.get(xValue.get(i)) / yValue.get(yValue.size() - 1);

            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(linecolor);
            // The value text is anchored 7 dp above the point; drawFloatTextBox lifts it further.
            drawFloatTextBox(canvas, currX, currY - textHeight, value.get(xValue.get(i)));

            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(linecolor);
            // A filled disc, then a stroked outline of the same radius, so the dot keeps its size
            // at the stroke width.
            canvas.drawCircle(currX, currY, rPoint, linePaint);

            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(linecolor);
            canvas.drawCircle(currX, currY, rPoint, linePaint);
        }
    }

    private void drawBrokenPoint2(Canvas canvas) {
        float rPoint = dpToPx(2);
        float textHeight = dpToPx(7);
        for (int i = 0; i < xValue.size(); i++) {
            float currX = xInit + interval * i;
            float currY = yOri - yOri * 0.9f * value2.get(xValue.get(i)) / yValue.get(yValue.size() - 1);

            linePaint2.setStyle(Paint.Style.FILL);
            linePaint2.setColor(linecolor2);
            // The anchor passed is 7 dp above the point, but drawFloatTextBox2 moves the text
            // below it, so second-series values sit below their points and the first series'
            // values above.
            drawFloatTextBox2(canvas, currX, currY - textHeight, value2.get(xValue.get(i)));

            linePaint2.setStyle(Paint.Style.FILL);
            linePaint2.setColor(linecolor2);
            canvas.drawCircle(currX, currY, rPoint, linePaint2);

            linePaint2.setStyle(Paint.Style.STROKE);
            linePaint2.setColor(linecolor2);
            canvas.drawCircle(currX, currY, rPoint, linePaint2);
        }
    }

    /**
     * 在折点上方画数值文字，文本大小10sp
     */
    private void drawFloatTextBox(Canvas canvas, float currX, float currY, int currT) {
        int spLen = dpToPx(6);
        int textHeight = dpToPx(18);

        linePaint.setColor(linecolor);
        linePaint.setTextSize(spToPx(10));
        Rect rect = getTextBounds("" + currT, linePaint);
        // Baseline = anchor - 6 dp - half the gap between an 18 dp box and the text height; the
        // halving is integer division. The x offset centres the text on the point.
        float y = currY - spLen - (textHeight - rect.height()) / 2;
        canvas.drawText("" + currT, currX - rect.width() / 2, y, linePaint);
    }

    private void drawFloatTextBox2(Canvas canvas, float currX, float currY, int currT) {
        int textHeight = dpToPx(18);

        linePaint2.setColor(linecolor2);
        linePaint2.setTextSize(spToPx(10));
        Rect rect = getTextBounds("" + currT, linePaint2);
        // Baseline is the text height plus 18 dp below the anchor, putting the text under the
        // point.
        float y = currY + (rect.height() + textHeight);
        canvas.drawText("" + currT, currX - rect.width() / 2, y, linePaint2);
    }

    /**
     * 画折线
     */
    private void drawBrokenLine(Canvas canvas) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(linecolor);
        // Each segment joins the previous sample to the next, so n labels give n - 1 segments. The
        // caller guarantees at least one label before index 0 is read.
        float startX = xInit;
        float startY = yOri - yOri * 0.9f * value.get(xValue.get(0)) / yValue.get(yValue.size() - 1);
        for (int i = 1; i < xValue.size(); i++) {
            float currX = xInit + interval * i;
            float currY = yOri - yOri * 0.9f * value.get(xValue.get(i)) / yValue.get(yValue.size() - 1);
            canvas.drawLine(startX, startY, currX, currY, linePaint);
            startX = currX;
            startY = currY;
        }
    }

    private void drawBrokenLine2(Canvas canvas) {
        linePaint2.setStyle(Paint.Style.STROKE);
        linePaint2.setColor(linecolor2);
        float startX = xInit;
        // Uses the same y mapping as the first series, so both share one scale.
        float startY = yOri - yOri * 0.9f * value2.get(xValue.get(0)) / yValue.get(yValue.size() - 1);
        for (int i = 1; i < xValue.size(); i++) {
            float currX = xInit + interval * i;
            float currY = yOri - yOri * 0.9f * value2.get(xValue.get(i)) / yValue.get(yValue.size() - 1);
            canvas.drawLine(startX, startY, currX, currY, linePaint2);

            startX = currX;
            startY = currY;
        }
    }


    /**
     * 画x轴、刻度线和x轴下方的日期时间文字
     */
    private void drawXY(Canvas canvas) {
        //刻度线长度
        int btLen = dpToPx(4);
        xyPaint.setStyle(Paint.Style.STROKE);
        //画x轴
        canvas.drawLine(xOri, yOri + xylinewidth / 2, width, yOri + xylinewidth / 2, xyPaint);
        float endX = xInit + interval * (xValue.size() - 1) + (width - xOri) * 0.1f;
        for (int i = 0; i < xValue.size(); i++) {
            float currX = xInit + interval * i;
            // Ticks and labels scrolled left of the origin are skipped.
            if (currX >= xOri) {
                xyTextPaint.setColor(xytextcolor);
                canvas.drawLine(currX, yOri, currX, yOri - btLen, xyPaint);
                String chatTitle = xValue.get(i);
                // A label is split at the first space: the part before it is the date and the part
                // after it is the time.
                String[] chatTitleDis = chatTitle.split(" ");
                String yearMothDay = "";
                if (chatTitleDis.length > 0) {
                    yearMothDay = chatTitleDis[0];
                    // Only a ten-character date part is parsed and reformatted through TimeUtils;
                    // any other text is shown as it is.
                    if (!StringUtils.isEmpty(yearMothDay) && yearMothDay.length() == 10) {
                        yearMothDay=TimeUtils.formatDateStampString1(getContext(),TimeUtils.parseFormatter3Time(yearMothDay).getTime());
                    }
                }
                String hourMini = "";
                if (chatTitleDis.length > 1) {
                    hourMini = chatTitleDis[1];
                    // The time part is shortened with StringUtils.subString over the range 0 to 5.
                    hourMini = StringUtils.subString(hourMini, 0, 5);
                }
                Rect rectToDate = getTextBounds( yearMothDay, xyTextPaint);
                Rect rectTotime = getTextBounds( hourMini, xyTextPaint);
                if (isDisplayXDateFlag){
                    // The date row sits 2 dp under the axis and the time row one text height and 4
                    // dp further down, matching the two label rows initBase reserves.
                    canvas.drawText(yearMothDay, 0, yearMothDay.length(), currX - rectToDate.width() / 2, yOri + xylinewidth + dpToPx(2) + rectToDate.height(), xyTextPaint);
                    canvas.drawText(hourMini, 0, hourMini.length(), currX - rectTotime.width() / 2, yOri + xylinewidth + dpToPx(6) +rectTotime.height()*2, xyTextPaint);
                }else{
                    canvas.drawText(hourMini, 0, hourMini.length(), currX - rectTotime.width() / 2, yOri + xylinewidth + dpToPx(2) +rectTotime.height(), xyTextPaint);
                }
            }
        }
    }

    private boolean isDisZone(int i) {
        LogUtils.i("isDisZone", "interval=" + interval + "----index=" + i + "---xInit=" + xInit);
        // True when the sample's unscrolled offset, interval * i, is within 2000 px of xInit.
        boolean result = Math.abs(interval * i - xInit) < 2000;
        LogUtils.i("isDisZone", "interval=" + interval + "----index=" + i + "---xInit=" + xInit + "----result=" + result + "----相差的值=" + (interval * i - xInit));
        return result;
    }

    private void printInfo(String weizhi) {
        // Logs the layout and scroll state together with the data sizes, tagged with the caller's
        // location text.
        LogUtils.i(TAG, weizhi + "---width=" + width + "---height=" + height + "---xOri=" + xOri
                + "---yOri=" + yOri + "---xInit=" + xInit + "---interval=" + interval + "---maxXInit=" + maxXInit + "---minXInit=" + minXInit
                + "---xValue.size=" + xValue.size() + "---yValue.size=" + yValue.size() + "---value.size=" + value.size() + "---value2.size=" + (value2 != null ? value2.size() : "null"));
    }

    /**
     * 下面是滑动相关代码
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        // While a fling animation runs, touches go to the default View handling and do not move
        // the chart.
        if (isScrolling) {
            return super.onTouchEvent(event);
        }
        obtainVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosX = (int) event.getX();
                mPosY = (int) event.getY();
                LogUtils.i(TAG, "---onTouchEvent");
                // startX holds the previous event's x as a float for drag deltas, separately from
                // the integer mPosX.
                startX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.i(TAG, "---ACTION_UP");
                // The tap test runs before the fling starts, and the fling reads the velocity
                // before the tracker is recycled below; the reverse order would leave it at 0.
                clickAction(event);
                scrollAfterActionUp();
                // Lets the parent intercept touches again once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtils.i(TAG, "---ACTION_CANCEL");
                getParent().requestDisallowInterceptTouchEvent(false);
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.i(TAG, "---ACTION_MOVE");
                mCurrentPosX = (int) event.getX() - mPosX;
                mCurrentPosY = (int) event.getY() - mPosY;
                mPosX = (int) event.getX();
                mPosY = (int) event.getY();
                // Dragging only has effect when all samples need more room than the plot width.
                if ((interval * (xValue.size())) > (width - xOri)) {
                    float currX = event.getX() - startX;
                    startX = event.getX();
                    // Each move shifts xInit by the finger's movement since the previous event and
                    // clamps it to the scroll limits.
                    if (xInit + currX < minXInit) {
                        xInit = minXInit;
                    } else if (xInit + currX > maxXInit) {
                        xInit = maxXInit;
                    } else {
                        xInit += currX;
                    }
                    invalidate();
                }
                break;

        }
        // A horizontal move of over 2 px stops the parent from intercepting, so the chart can be
        // dragged inside a vertically scrolling container; a mostly vertical move hands control
        // back to the parent.
        if (Math.abs(mCurrentPosX) > 2 && Math.abs(mCurrentPosX) > Math.abs(mCurrentPosY)) { //左右滑动
            LogUtils.i(TAG, "--------左右滑动");
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (Math.abs(mCurrentPosY) > 2 && Math.abs(mCurrentPosX) < Math.abs(mCurrentPosY)) { //上下滑动
            LogUtils.i(TAG, "-------------------上下滑动");
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return result;
    }

    private float startX;

    /**
     * 滚动到最后一个
     */
    public void src2end() {
        // minXInit is the scroll limit where the last sample sits 10% of the width from the right
        // edge.
        this.xInit = minXInit;
        invalidate();

    }

    private boolean isScrolling = false;

    private void scrollAfterActionUp() {
        if (isScroll) {
            // Velocity is in pixels per second; negative means the finger moved left, toward later
            // samples.
            final float velocity = getVelocity();//动画的移动的距离，决定于初速度的大小
            float maxDistance = maxXInit - minXInit;
            if (Math.abs(velocity) < 10000) {
                // At 10000 px/s or more the fling may cover the whole scroll range; slower flings
                // scale it down. Example: range 2100, velocity -5000 gives 1050 px.
                maxDistance = (maxXInit - minXInit) * Math.abs(velocity) / 10000.0f;
            }
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, maxDistance);
            //修改属性动画的持续时间，这是正比的关系哦
            valueAnimator.setDuration((long) (maxDistance / (maxXInit - minXInit) * 1000));
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private float lastValue;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value is the running total, so each frame moves xInit by the
                    // step since the previous frame. The clamps keep it inside the scroll limits.
                    float value = (float) animation.getAnimatedValue() - lastValue;
                    lastValue += value;
                    // The direction comes from the release velocity, and movement stops once the
                    // matching limit is reached.
                    if (velocity < 0 && xInit > minXInit) {
                        if (xInit - value <= minXInit) {
                            xInit = minXInit;
                        } else {
                            xInit = xInit - value;
                        }
                    } else if (velocity > 0 && xInit < maxXInit) {
                        if (xInit + value >= maxXInit) {
                            xInit = maxXInit;
                        } else {
                            xInit = xInit + value;
                        }
                    }
                    invalidate();//利用动画重绘页面，产生滑动的效果
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Set for the whole animation so onTouchEvent ignores touches until it ends or
                    // is cancelled.
                    isScrolling = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isScrolling = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isScrolling = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            valueAnimator.start();
        }
    }

    private float getVelocity() {
        float velocity = 0;
        if (velocityTracker != null) {
            // 1000 asks for velocity in pixels per second. Without a tracker the result stays 0,
            // so no fling moves.
            velocityTracker.computeCurrentVelocity(1000);
            velocity = velocityTracker.getXVelocity();
        }
        return velocity;
    }

    private void clickAction(MotionEvent event) {
        // Touch tolerance in pixels on each side of a point or label.
        int radio = dpToPx(8);
        float cursiorX = event.getX();
        float cursiorY = event.getY();
        for (int i = 0; i < xValue.size(); i++) {
            float currX = xInit + interval * i;
            float currY = yOri - yOri * 0.9f * value.get(xValue.get(i)) / yValue.get(yValue.size() - 1);
            // Hits the box around the point, but only when this sample is not already selected.
            // The first matching sample wins and ends the search.
            if (cursiorX >= currX - radio && cursiorX <= currX + radio &&
                    cursiorY >= currY - radio && cursiorY <= currY + radio
                    && selectIndex != i + 1) { //选中折点

                selectIndex = i + 1;
                invalidate();
                break;
            } else {
                // Reached on a miss or when the point is already selected; it then tests the x
                // label under the same sample. The hit box is built from the full label's width,
                // not the shortened text drawn.
                String date = xValue.get(i);
                Rect rect = getTextBounds(date, xyTextPaint);
                currX = xInit + interval * i;
                currY = yOri + xylinewidth + dpToPx(2);
                // The label is centred on the point, so its hit box reaches half the text width
                // and the radius on either side.
                if (cursiorX >= currX - rect.width() / 2 - radio && cursiorX <= currX + rect.width() / 2 + radio
                        && cursiorY >= currY - radio && cursiorY <= currY + rect.height() + radio
                        && selectIndex != i + 1) { //选中x轴文字
                    selectIndex = i + 1;
                    invalidate();
                    break;
                }
            }
        }

    }

    private void obtainVelocityTracker(MotionEvent event) {
        // Movements are tracked only when flinging is enabled, and one tracker is reused for the
        // gesture until recycled.
        if (isScroll) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
        }
    }

    private void recycleVelocityTracker() {
        // Released on up and cancel, and set to null so the next gesture obtains a fresh tracker.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        // Stores the 1-based index as given and redraws.
        this.selectIndex = selectIndex;
        invalidate();
    }

    /**
     * The scroll limits follow the new sample count, as with setValue.
     */
    public void setxValue(List<String> xValue) {
        // Keeps the caller's list itself; later changes to it show on the next draw but do not
        // refresh the scroll limits until initBase runs again.
        this.xValue = xValue;
        initBase();
        invalidate();
    }

    public void setyValue(List<Integer> yValue) {
        // The layout does not depend on the y list, so only a redraw is needed; its last entry
        // becomes the new top of the scale.
        this.yValue = yValue;
        invalidate();
    }

    public void setValue(Map<String, Integer> value) {
        // Replaces only the first series map; its keys must still cover every current label.
        this.value = value;
        invalidate();
    }

    /**
     * Replaces both series, the labels and the scale together, then recomputes the limits. A null
     * value2 is allowed: onDraw and clear both check for it.
     */
    public void setValue(Map<String, Integer> value, Map<String, Integer> value2, List<String> xValue, List<Integer> yValue) {
        this.value = value;
        this.value2 = value2;
        this.xValue = xValue;
        this.yValue = yValue;
        initBase();
        invalidate();
    }

    public void clear() {
        // Empties the stored collections in place, which are the ones the setters received, so the
        // caller's lists and maps are emptied too.
        this.value.clear();
        if (value2 != null) {
            this.value2.clear();
        }
        this.xValue.clear();
        this.yValue.clear();
        // With no labels, minXInit becomes 0.9 * width + interval, and nothing is drawn because
        // each loop has zero iterations.
        initBase();
        invalidate();
    }

    public List<String> getxValue() {
        // Returns the stored list itself, not a copy.
        return xValue;
    }

    public List<Integer> getyValue() {
        return yValue;
    }

    public Map<String, Integer> getValue() {
        return value;
    }

}
