/*
 * Draws a horizontally scrollable line chart on a View. xValue holds the point labels in order,
 * value maps each label to its reading, and the last entry of yValue is the top of the vertical
 * scale, with yOriStart as its bottom. initBase turns the view size and label text into the axis
 * position and the scroll bounds for xInit, the x of the first point. onDraw paints the axes,
 * labels and warning line before the line and dots, because drawXY sets the clamp height those
 * later steps read. Dragging moves xInit between the bounds, an optional fling animates it on
 * release, and a tap selects a point; addXValue appends points and keeps the newest in view.
 */
package com.peldadex.btcomlib.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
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
import com.peldadex.btcomlib.utils.DipUtil;
import com.peldadex.btcomlib.utils.StringUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可滚动自定义图表
 */
public class ChartView2 extends View {

    public final static String TAG = "ChartView2";


    /**
     * xy轴线颜色
     */
    private int xylinecolor = 0xffe2e2e2;
    /**
     * xy轴线宽
     */
    private int xylinewidth = dpToPx(1);
    /**
     * xy轴文字颜色
     */
    private int xytextcolor = 0xff7e7e7e;
    /**
     * xy轴文字大小
     */
    private int xytextsize = spToPx(10);
    /**
     * 线颜色
     */
    private int linecolor = 0xff02bbb7;
    /**
     * 线构颜色2
     */
    private int linecolor2 = 0xff02bbb7;


    /**
     * xy的原点
     */
    private int xOri, yOri;

    /**
     * 画笔
     */
    private Paint xyPaint;
    /**
     * 画笔文字
     */
    private Paint xyTextPaint;
    /**
     * 画笔2
     */
    private Paint linePaint;

    /**
     * 点间距
     */
    private int interval = dpToPx(300);

    /**
     * 图背景填充色
     */
    private int bgcolor = 0xffffffff;

    /**
     * 位置序号起始位置
     */
    private float xInit;

    /**
     * 位置序号可移动最小刻度
     */
    private float minXInit;

    /**
     * 位置序号可移动最大刻度
     */
    private float maxXInit;

    /**
     * 是否开启滑动功能
     */
    private boolean isScroll = false;

    /**
     * x在的值
     */
    private List<String> xValue = new ArrayList<>();

    /**
     * y在的值
     */
    private List<Float> yValue = new ArrayList<>();

    /**
     * 展现值
     */
    private Map<String, Float> value = new HashMap<>();

    /**
     * y轴起始值
     */
    public float yOriStart = 25;
    /**
     * x轴所在高度
     */
    private float yZhouHeight;

    /**
     * Readings at or above this value get the red dot, and drawXY draws the dashed warning line at
     * its height, on the same scale as the data.
     */
    public float warringTem = 37;

    /**
     * View size in pixels, captured by initBase; both stay 0 until the first layout change or data
     * call.
     */
    private int width, height;

    /**
     * 上一个点
     */
    int mPosX, mPosY, mCurrentPosX, mCurrentPosY;

    /**
     * Created only while isScroll is true; recycled and nulled on each ACTION_UP and
     * ACTION_CANCEL.
     */
    private VelocityTracker velocityTracker;

    /**
     * Bounds of the widest x label, never narrower than the text "000"; filled by initBase.
     */
    private Rect xValueRect;

    /**
     * One-based index of the selected point, so the first point is 1; clickAction compares it
     * against i + 1.
     */
    private int selectIndex = 1;

    //蓝色
    private int blueColor = Color.parseColor("#37e181");
    //红色
    private int redColor = Color.parseColor("#fe0000");
    //灰色
    private int grayColor = Color.parseColor("#858be1");

    /**
     * When true each x label is drawn as two rows, date above time; when false only the second
     * row, the time, is drawn.
     */
    public boolean isDisplayXDateFlag = false;


    /**
     * 是否在滑动，用于拦截事件
     */
    private boolean isScrolling = false;
    //warringPain用于绘制报警线画笔
    private Paint warringPaint;
    //手指x位置，用来计算手指滑动大小
    private float startX;

    /**
     * Delegates with no attributes, so every field keeps its initializer default.
     */
    public ChartView2(Context context) {
        this(context, null);
    }

    public ChartView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run before initPaint, because the paints copy colors and sizes that XML attributes
     * may have replaced. Field initializers such as dpToPx(1) run after the View super
     * constructor, so getContext() is already set for them.
     */
    public ChartView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
        initPaint();
        //默认给10个默认值
        for (int i = 0; i < 10; i++) {
            // Ten placeholder labels share the empty key, so value holds a single entry mapped to
            // 50 and all ten points draw flat; the first addXValue call clears them.
            xValue.add("");
            value.put("", 50f);
        }
        for (int i = 0; i < 2; i++) {
            // Default scale of 0 and 35; only the last entry, 35, is read as the top of the range.
            yValue.add((float) (35 * i));
        }
    }

    /**
     * Builds the paints once; linePaint is recolored and restyled inside each draw step, so its
     * state between steps carries no meaning.
     */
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
        //初始化warringPaint
        warringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        warringPaint.setStyle(Paint.Style.STROKE);
        warringPaint.setColor(Color.parseColor("#fec724"));
        warringPaint.setStrokeWidth(1);
        // Dashes of 5 pixels drawn and 5 skipped, with a phase of 1, give the warning line its
        // broken look.
        warringPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        warringPaint.setTextSize(DipUtil.sp2px(getContext(), 6));
    }


    //属性初始化统一装到init里
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Each recognised attribute overrides the matching field initializer; attributes the XML
        // does not set keep their defaults.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.chartView, defStyleAttr, 0);
        int indexcount = array.getIndexCount();
        for (int i = 0; i < indexcount; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.chartView_xylinecolor) {
                xylinecolor = array.getColor(attr, xylinecolor);

            } else if (attr == R.styleable.chartView_xylinewidth) {

                // With COMPLEX_UNIT_PX, applyDimension returns its input unchanged, so the
                // fallback is the current pixel value.
                xylinewidth = (int) array.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xylinewidth, getResources().getDisplayMetrics()));

            } else if (attr == R.styleable.chartView_xytextcolor) {
                xytextcolor = array.getColor(attr, xytextcolor);

            } else if (attr == R.styleable.chartView_xytextsize) {
                xytextsize = (int) array.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xytextsize, getResources().getDisplayMetrics()));

            } else if (attr == R.styleable.chartView_linecolor) {
                linecolor = array.getColor(attr, linecolor);

            } else if (attr == R.styleable.chartView_linecolor2) {
                linecolor2 = array.getColor(attr, linecolor2);

            } else if (attr == R.styleable.chartView_interval) {
                interval = (int) array.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, interval, getResources().getDisplayMetrics()));

            } else if (attr == R.styleable.chartView_bgcolor) {
                bgcolor = array.getColor(attr, bgcolor);

            } else if (attr == R.styleable.chartView_isScroll) {
                isScroll = array.getBoolean(attr, isScroll);

            }
        }
        // TypedArray is pooled by the framework and must be recycled after reading.
        array.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a size or position change recomputes the axis and scroll bounds; initBase also
        // resets xInit to the start of the data.
        if (changed) {
            initBase();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.i(TAG, "---onDraw2--");
        // Any exception while drawing, such as unboxing a null when a label has no entry in value,
        // ends the rest of this frame and is only logged.
        try {
            canvas.drawColor(bgcolor);
            // drawXY must come first: it stores yZhouHeight, which the line and dots use to clamp
            // low readings.
            drawXY(canvas);
            drawBrokenLineAndPoint(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, "onDraw---异常被捕获");
        }

    }

    /**
     * 初始化各种默认值
     */
    private void initBase() {

        width = this.getWidth();
        height = this.getHeight();

        //底部文字距离x坐标y的间隔
        int marginx = dpToPx(4);
        //底部文字间隔
        int marginmix2 = dpToPx(6);


        xOri = 0;
        float maxHeight = 0;


        xValueRect = getTextBounds("000", xyTextPaint);
        maxHeight = xValueRect.height();

        for (int i = 0; i < xValue.size(); i++) {
            Rect rect = getTextBounds("" + xValue.get(i), xyTextPaint);
            if (rect.height() > maxHeight) {
                maxHeight = rect.height();
            }
            if (rect.width() > xValueRect.width()) {
                xValueRect = rect;
            }
        }
        // yOri leaves room below the axis for two label rows: at density 1, with height 600, label
        // height 12 and line width 1, yOri = 600 - 4 - 24 - 6 - 2 = 564.
        yOri = (int) (height - marginx - 2 * maxHeight - marginmix2 - xylinewidth * 2);
        // The first point sits one interval right of the origin, which is also the right-most
        // scroll position.
        xInit = xOri + interval;
        // Puts the last point at 90% of the width when scrolled to the end: with width 1000,
        // interval 300 and 5 points, minXInit = 1000 - 100 - 1200 = -300, so the last point lands
        // at -300 + 4 * 300 = 900.
        minXInit = width - (width - xOri) * 0.1f - interval * (xValue.size() - 1);
        maxXInit = xInit;
    }


    /**
     * 绘画数据折线点
     */
    private void drawBrokenLineAndPoint(Canvas canvas) {

        if (null == value || null == xValue || xValue.size() == 0 || null == yValue || yValue.size() == 0) {
            return;
        }
        // Line and dots go to an offscreen layer so the CLEAR rectangle below erases only them,
        // not the axes drawn before.
        int savecount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        drawBrokenLine(canvas);
        drawBrokenPoint(canvas);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(bgcolor);
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));//更改paint颜色和图层混合模式
        // Covers everything left of xOri, so points scrolled past the y axis are wiped; with xOri
        // at 0 the rectangle has no width.
        RectF r = new RectF(0, 0, xOri, height);
        canvas.drawRect(r, linePaint);
        linePaint.setXfermode(null);//画完了做守护，NULL为默认的SRC_OVER模式，如果不做这步，之后所有的画笔都会色块。
        // Composites the layer back onto the canvas.
        canvas.restoreToCount(savecount);
    }

    /**
     * 绘制数据点
     *
     * @param canvas
     */
    private void drawBrokenPoint(Canvas canvas) {
        if (null == value || null == xValue || xValue.size() == 0 || null == yValue || yValue.size() == 0) {
            return;
        }
        // Inner dot radius of 2 dp; the gray ring behind it uses three times that.
        float yCirclR = dpToPx(2);


        float yfloatyText = dpToPx(7);

        for (int i = 0; i < xValue.size(); i++) {


            // The y below maps the bottom of the scale, yOriStart, onto yOri and the top, the last
            // yValue, onto 10% of yOri. For yOri 500, scale 25 to 35 and a reading of 30: y = 500
            // - 500 * 0.9 * 5 / 10 = 275.
            float x = xInit + interval * i;

            //固定比例写法
            float y = yOri - yOri * 0.9f * (value.get(xValue.get(i)) - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart);

            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(linecolor);

            // Readings below yOriStart map under the axis, so they are pinned to the axis line.
            if (y > yZhouHeight) {
                y = yZhouHeight;
            }

            //在点上方画出数值
            drawFloatTextBox(canvas, x, y - yfloatyText, value.get(xValue.get(i)));

            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(grayColor);
            // Gray ring first, then the colored dot drawn over its center.
            canvas.drawCircle(x, y, yCirclR * 3, linePaint);

            float pointValue = value.get(xValue.get(i));
            // The threshold is inclusive: a reading equal to warringTem is drawn red.
            if (pointValue >= warringTem ) {
                linePaint.setColor(redColor);
            } else {
                linePaint.setColor(blueColor);
            }
            // Subclasses may replace the alarm color through getPointColor.
            linePaint.setColor(getPointColor(i, linePaint.getColor()));
            canvas.drawCircle(x, y, yCirclR, linePaint);

        }

    }

    /**
     * 画出浮动文字框
     *
     * @param canvas
     */
    private void drawFloatTextBox(Canvas canvas, float x, float y, float text) {

        //dp6
        int mix_rect2textmargin = dpToPx(6);

        //文字与框preading
        int mix_rect2text_mixmargin = dpToPx(18);


        linePaint.setColor(linecolor);
        // Sets the size on linePaint itself, so it stays in effect for later text drawn with this
        // paint.
        linePaint.setTextSize(spToPx(10));
        Rect rect = getTextBounds(getValueText(text), linePaint);


        float yresult = 0;


        // The baseline is centred in an 18 dp box that sits 6 dp above y: at density 1 with text 8
        // px high, a y of 193 gives 193 - 6 - 5 = 182. The halving here and in the horizontal
        // centering on x uses integer division.
        yresult = y - mix_rect2textmargin - (mix_rect2text_mixmargin - rect.height()) / 2;
        canvas.drawText(getValueText(text), x - rect.width() / 2, yresult, linePaint);
    }

    /**
     * Colour of the dot of point index; color is the one the alarm line gives it.
     */
    protected int getPointColor(int index, int color) {
        return color;
    }

    /**
     * Text drawn over a point.
     */
    protected String getValueText(float value) {
        // Concatenating a float always shows a decimal part, so 37 becomes "37.0".
        return value + "";
    }

    /**
     * Label of point index split into its rows: date, then time.
     */
    protected String[] getXLabelRows(int index, String label) {
        // A label without a space gives one row, and drawXY then leaves the time row empty; an
        // empty label gives a single empty row.
        return label.split(" ");
    }

    /**
     * 绘制折线
     */
    private void drawBrokenLine(Canvas canvas) {
        if (null == value || null == xValue || xValue.size() == 0 || null == yValue || yValue.size() == 0) {
            return;
        }

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(linecolor);


        float beforex, beforey;
        beforex = xInit;
        // Starts from the first point so each loop pass draws one segment to the next point; a
        // single point draws no line.
        float y = yOri - yOri * 0.9f * (value.get(xValue.get(0)) - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart);

        if (y > yZhouHeight) {
            beforey = yZhouHeight;
        } else {
            beforey = y;
        }


        for (int i = 1; i < xValue.size(); i++) {

            float nextx = xInit + interval * i;

            float nexty = 0;

            nexty = yOri - yOri * 0.9f * (value.get(xValue.get(i)) - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart);


            if (nexty > yZhouHeight) {
                nexty = yZhouHeight;
            }

            canvas.drawLine(beforex, beforey, nextx, nexty, linePaint);
            beforex = nextx;
            beforey = nexty;

        }
    }

    /**
     * 画出坐标轴
     *
     * @param canvas
     */
    private void drawXY(Canvas canvas) {
        if (null == value || null == xValue || xValue.size() == 0 || null == yValue || yValue.size() == 0) {
            return;
        }

        //画刻度短横线

        int tiny_length = dpToPx(4);

        xyPaint.setStyle(Paint.Style.STROKE);

        // Centres the axis on its stroke just below yOri; integer halving makes a 1 px width add
        // 0.
        float yOriH = yOri + xylinewidth / 2;
        // Saved for drawBrokenLine and drawBrokenPoint, which run after this in onDraw and clamp
        // low points to it.
        yZhouHeight = yOriH;

        /**
         * 画X轴
         */
        canvas.drawLine(xOri, yOriH, width, yOriH, xyPaint);
        /**
         * 画报警线
         */
        float y = yOri + (-1) * (yOri * 0.9f) * (warringTem - yOriStart) / (yValue.get(yValue
                .size() - 1) - yOriStart);
        // Uses the same mapping as the data: with scale 25 to 45, a warringTem of 37 lands at yOri
        // - yOri * 0.9 * 12 / 20 = 0.46 * yOri.
        canvas.drawLine(xOri, y, width, y, warringPaint);


        float nextXinit = xInit + interval * (xValue.size() - 1) + (width - xOri) * 0.1f;

        if (nextXinit < width) {
        }

        for (int i = 0; i < xValue.size(); i++) {

            float x = xInit + interval * i;
            // Points scrolled left of the y axis get no tick or label; those past the right edge
            // are still drawn and clipped by the canvas.
            if (x < xOri) {
                continue;
            }

            xyTextPaint.setColor(xytextcolor);
            //刻度线
            canvas.drawLine(x, yOri, x, yOri - tiny_length, xyPaint);

            String label = xValue.get(i);
            String[] rows = getXLabelRows(i, label);
            String firstDate = "";
            if(rows.length>0) {
                firstDate = rows[0];
                // Only a ten-character first row is parsed and reformatted through TimeUtils; any
                // other row is drawn as given.
                if (!StringUtils.isEmpty(firstDate) && firstDate.length() == 10) {
                    firstDate = TimeUtils.formatDateStampString1(getContext(), TimeUtils.parseFormatter3Time(firstDate).getTime());
                }
            }
            String firstTime = "";
            if(rows.length>1) {
                firstTime = rows[1];
            }

            Rect firstDaterect = getTextBounds(firstDate, xyTextPaint);
            Rect firstTimerect = getTextBounds(firstTime, xyTextPaint);
            // The date row sits 6 dp plus one text height below the axis and the time row 10 dp
            // plus two heights, so the rows do not overlap.
            if (isDisplayXDateFlag) {
                canvas.drawText(firstDate, 0, firstDate.length(), x - firstDaterect.width() / 2,
                        yOri + xylinewidth + dpToPx(6) + firstDaterect.height(), xyTextPaint);
                canvas.drawText(firstTime, 0, firstTime.length(), x - firstTimerect.width() / 2,
                        yOri + xylinewidth + dpToPx(10) + firstTimerect.height() * 2, xyTextPaint);
            } else {
                canvas.drawText(firstTime, 0, firstTime.length(), x - firstTimerect.width() / 2,
                        yOri + xylinewidth + dpToPx(6) + firstTimerect.height(), xyTextPaint);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While the fling animation runs, touches go to the base View, so a new touch neither
        // stops nor redirects the fling.
        if (isScrolling) {
            return super.onTouchEvent(event);
        }

        // Feeds the velocity tracker, which exists only when isScroll is true.
        obtainVelocityTracker(event);
        float dx;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                mPosX = (int) event.getX();
                mPosY = (int) event.getY();
                LogUtils.i(TAG, "---onTouchEvent");
                startX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                LogUtils.i(TAG, "---ACTION_MOVE");
                // Per-event deltas are kept in mCurrentPosX and mCurrentPosY for the direction
                // check after the switch.
                int xPlus = (int) event.getX() - mPosX;
                int yPlus = (int) event.getY() - mPosY;
                mCurrentPosX = xPlus;
                mCurrentPosY = yPlus;
                mPosX = (int) event.getX();
                mPosY = (int) event.getY();
                // A drag only scrolls when the points span more than the visible width right of
                // xOri.
                if (interval * xValue.size() > width - xOri) {
                    //这里滑动时候记录手指划动大小
                    dx = event.getX() - startX;
                    startX = event.getX();
                    // Clamp example: with bounds -300 to 300, xInit -250 and dx -80, the sum -330
                    // is below minXInit, so xInit becomes -300.
                    if (xInit + dx < minXInit) {
                        xInit = minXInit;
                    } else if (xInit + dx > maxXInit) {
                        xInit = maxXInit;
                    } else {
                        xInit += dx;
                    }
                    invalidate();
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                LogUtils.i(TAG, "---ACTION_UP");
                // The lift is tried as a tap before the fling starts, so this runs after every
                // drag too.
                clickAction(event);
                scrollAfterActionUp();
                getParent().requestDisallowInterceptTouchEvent(false);
                recycleVelocityTracker();
                break;

            case MotionEvent.ACTION_CANCEL:
                LogUtils.i(TAG, "---ACTION_CANCEL");
                getParent().requestDisallowInterceptTouchEvent(false);
                recycleVelocityTracker();
                break;

            default:
                break;
        }

        // Uses the last ACTION_MOVE deltas: a horizontal move over 2 px that outweighs the
        // vertical keeps the parent from intercepting, while a dominant vertical move lets the
        // parent take the gesture.
        if (Math.abs(mCurrentPosX) > 2 && Math.abs(mCurrentPosX) > Math.abs(mCurrentPosY)) {
            //左右滑动,告诉外层布局不要拦截我
            LogUtils.i(TAG, "--------左右滑动");
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (Math.abs(mCurrentPosY) > 2 && Math.abs(mCurrentPosX) < Math.abs(mCurrentPosY)) {
            //上下滑动,请你自由,拦截,我需要
            LogUtils.i(TAG, "-------------------上下滑动");
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Consumes every event, so the view keeps receiving the rest of the gesture.
        return true;


    }

    /**
     * Scrolls to the end, so the last point sits at 90% of the width.
     */
    public void src2end() {
        xInit = minXInit;
        invalidate();
    }


    /**
     * 拖动之后图自动滚起来
     */
    private void scrollAfterActionUp() {

        if (isScroll) {

            // Pixels per second along x; negative when the finger moved left, which the update
            // listener turns into a falling xInit, the same direction as a drag.
            final float velocity = getVelocity();

            float dx1 = maxXInit - minXInit;
            //速度不足10000时按比例缩短滚动距离
            if (Math.abs(velocity) < 10000) {
                // Slower flings travel proportionally less: with a range of 600 px and a velocity
                // of -5000, dx1 = 600 * 5000 / 10000 = 300.
                dx1 = (maxXInit - minXInit) * Math.abs(velocity) / 10000;
            }

            ValueAnimator va = ValueAnimator.ofFloat(0, dx1);
            // Duration scales with distance, at most one second for the full range, so the 300 px
            // example lasts 500 ms; a velocity of 0 gives zero distance and duration.
            float period = dx1 / (maxXInit - minXInit) * 1000;

            va.setDuration((long) period);
            va.setInterpolator(new DecelerateInterpolator());

            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private float lastValue;

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue() - lastValue;
                    lastValue += value;
                    // The animated value is the accumulated distance, so each frame adds only the
                    // step since the last frame; the offset stops at the scroll bounds.
                    if (velocity < 0
                            && xInit > minXInit) {
                        if (xInit - value <= minXInit) {
                            xInit = minXInit;
                        } else {
                            xInit = xInit - value;
                        }

                    } else if (velocity > 0
                            && xInit < maxXInit) {
                        if (xInit + value >= maxXInit) {
                            xInit = maxXInit;

                        } else {
                            xInit = xInit + value;
                        }
                    }
                    LogUtils.i(TAG, "--------onAnimationUpdate---invalidate");
                    invalidate();
                }
            });

            va.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Held for the animation's lifetime so onTouchEvent hands events to super
                    // meanwhile.
                    isScrolling = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    isScrolling = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    isScrolling = false;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            va.start();
        }
    }

    private float getVelocity() {
        float velocity = 0f;
        if (velocityTracker != null) {
            // Units of 1000 give pixels per second; without a tracker the velocity stays 0 and the
            // fling moves nothing.
            velocityTracker.computeCurrentVelocity(1000);
            velocity = velocityTracker.getXVelocity();
        }
        return velocity;
    }

    /**
     * 点击效果
     *
     * @param motionEvent
     */
    private void clickAction(MotionEvent motionEvent) {
        //拉伸范围
        int rang_scaling = dpToPx(8);

        // Hit boxes reach 8 dp beyond the dot and beyond the label text.
        float x1 = motionEvent.getX();
        float y1 = motionEvent.getY();

        for (int i = 0; i < xValue.size(); i++) {


            float x = xInit + interval * i;
            // Same mapping as drawBrokenPoint, so the tap is checked where the dot is drawn.
            float y = yOri - yOri * 0.9f * (value.get(xValue.get(i)) - yOriStart) / (yValue.get(yValue.size() - 1) - yOriStart);


            // First hit wins; a tap on the already selected point does not match, so the loop goes
            // on to later points.
            if (x1 >= x - rang_scaling && x1 <= x + rang_scaling && y1 >= y - rang_scaling && y1 <= y + rang_scaling && selectIndex != i + 1) {
                selectIndex = i + 1;
                LogUtils.i(TAG, "--------clickAction--A");

                invalidate();
                break;
            }

            String string = xValue.get(i);


            // Measured on the raw label string, not on the rows drawn by drawXY.
            Rect rect = getTextBounds(string, xyTextPaint);

            float x2 = xInit + interval * i;
            // The label hit box starts 2 dp under the axis and spans one text height, widened by
            // the 8 dp margin on every side.
            float y2 = yOri + xylinewidth + dpToPx(2);

            if (x1 >= x2 - rect.width() / 2 - rang_scaling && x1 <= x2 + rect.width() / 2 + rang_scaling && y1 >= y2 - rang_scaling && y1 <= y2 + rect.height() + rang_scaling && selectIndex != i + 1) {
                selectIndex = i + 1;
                LogUtils.i(TAG, "---------clickAction--B");

                invalidate();
                break;
            }
        }

    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        // One-based, as in clickAction; no range check is made.
        this.selectIndex = selectIndex;
        invalidate();
    }

    /**
     * =================================对外开放数据展现功能==================================================
     **/

    public void setxValue(List<String> xValue) {
        // As setValue, this recomputes the scroll bounds and redraws.
        this.xValue = xValue;
        initBase();
        invalidate();
    }

    public void setyValue(List<Float> yValue) {
        // No initBase call is needed, because the vertical mapping reads yValue at draw time.
        this.yValue = yValue;
        invalidate();
    }

    public void setValue(Map<String, Float> value, List<String> xValue, List<Float> yValue) {
        // The view keeps the caller's map and lists by reference, so later changes to them, or
        // clear(), affect both sides.
        this.value = value;
        this.xValue = xValue;
        this.yValue = yValue;
        // Recomputes yOri and the scroll bounds for the new labels and returns the view to the
        // first point.
        initBase();
        LogUtils.i(TAG, "---------setValue");
        invalidate();
    }

    public void setYValue(List<Float> yValue) {
        // Unlike setyValue, this does not redraw; the new scale shows on the next draw.
        this.yValue = yValue;
    }

    /**
     * True until the first addXValue call, which then drops the constructor's placeholder points.
     */
    boolean isFirstData = true;

    /**
     * 设置界面显示数据
     *
     * @param testTime 测量时间
     * @param data     测量值
     */
    public void addXValue(String testTime, Float data) {
        // Locks on the view so concurrent calls do not interleave the list and map updates.
        synchronized (this) {
            if (xValue == null) {
                xValue = new ArrayList<>();
            }
            if (value == null) {
                value = new HashMap<>();
            }
            // A repeated time is ignored, keeping each label a unique map key.
            if (value.containsKey(testTime)) {
                LogUtils.i(TAG, testTime + "value集合里面已经有这个key了,不能继续添加 reture");
                return;
            }

            if (isFirstData) {
                xValue.clear();
                value.clear();
                isFirstData = false;
            }
            //数据超过1400个时删除最早的一个
            if (xValue.size() > 1400) {
                // Reached when more than 1400 labels are held; dropping one before the add settles
                // the list at 1401, since at 1401 the oldest goes and the new one restores 1401.
                // The oldest is removed only if it has a map entry.
                String s = xValue.get(0);
                if (value.containsKey(s)) {
                    float temData = value.get(s);
                    LogUtils.i(TAG, "charView2集合数据超过14个 删除了第一个数据 删除的数据是 index0Time=" + s + "---val=" + temData);
                    xValue.remove(0);
                    value.remove(s);
                }
            }
            xValue.add(testTime);
            value.put(testTime, data);

            initBase();
            // initBase resets the scroll to the start, so src2end follows to show the newest
            // point; it also requests the redraw.
            src2end();
        }

    }

    public void clear() {
        // Empties the collections in place, including any the caller passed to setValue; with
        // yValue empty every draw step returns early and only the background is painted.
        value.clear();
        xValue.clear();
        yValue.clear();
        initBase();
        invalidate();
    }


    public List<String> getxValue() {
        // Returns the live list, not a copy, as do the other two getters.
        return xValue;
    }

    public List<Float> getyValue() {
        return yValue;
    }

    public Map<String, Float> getValue() {
        return value;
    }

    /**
     * 测量文字边界
     *
     * @return
     */
    private Rect getTextBounds(String text, Paint paint) {

        // A new Rect per call, so callers may keep the result, as initBase does with xValueRect.
        Rect mBound = new Rect();
        paint.getTextBounds(text, 0, text.length(), mBound);
        return mBound;
    }

    private int dpToPx(int dp) {
        // Rounds half away from zero: at density 1.5, 1 dp gives 1.5 + 0.5 = 2 px and -3 dp gives
        // -4.5 - 0.5 = -5 px.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + (dp < 0 ? -1 : 1) * 0.5f);
    }

    private int spToPx(int sp) {
        // scaledDensity includes the user's font scale, so text sizes follow the system font
        // setting.
        return (int) (getContext().getResources().getDisplayMetrics().scaledDensity * sp + (sp < 0 ? -1 : 1) *
                0.5f);
    }

    /**
     * 计算滑动速度
     *
     * @param motionEvent
     */
    private void obtainVelocityTracker(MotionEvent motionEvent) {
        // Velocity is tracked only when flings are enabled.
        if (isScroll) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }

            velocityTracker.addMovement(motionEvent);
        }
    }

    /**
     * 回收
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            // Returns the tracker to its pool; nulling it lets the next gesture obtain a fresh
            // one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
