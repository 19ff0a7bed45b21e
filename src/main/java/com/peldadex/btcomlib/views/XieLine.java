/*
 * Draws a single straight line whose end points, color and stroke width come from the view's XML
 * attributes. The end points are fractions of the view's size, so the line scales with the size
 * that layout gives the view. onSizeChanged records that size, and onDraw parses the attribute
 * string again on every frame.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class XieLine extends View {

    private static final String TAG = "XieLine";
    private Paint paint;
    private String xieLine1;
    private int xieLine1Color;
    private int xieLine1Width;
    private int width;
    private int height;

    public XieLine(Context context) {
        this(context, null);
    }

    public XieLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors lead into this one, so attribute parsing runs for every
     * construction path.
     */
    public XieLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.xieLineView, defStyleAttr, 0);

        int count = array.getIndexCount();

        // Only the attributes actually set are visited. An unset color stays 0, which is fully
        // transparent, and an unset width stays 0, which Android draws as a one-pixel hairline.
        for (int i = 0; i < count; i++) {

            int attr = array.getIndex(i);

            if (attr == R.styleable.xieLineView_xieLine1) {
                xieLine1 = array.getString(attr);
            } else if (attr == R.styleable.xieLineView_xieLineColor1) {
                xieLine1Color = array.getColor(attr, 0);
            } else if (attr == R.styleable.xieLineView_xieLine1Width) {

                float xieLine1Width2 = array.getDimension(attr, 0);
                LogUtils.i(TAG, "xieLine1Width2=" + xieLine1Width2);
                // The dimension is already in pixels, and the cast drops any fraction, so 2.75 px
                // becomes 2.
                xieLine1Width = (int) xieLine1Width2;
            }


        }
        array.recycle();


        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawLine(canvas, xieLine1, xieLine1Color);

    }

    // 线条格式: "起点x-起点y#终点x-终点y"，数值为相对宽高的比例
    private void drawLine(Canvas canvas, String xieLine1, int xieLine1Color) {
        // An empty or missing attribute draws nothing. For "0-1#1-0" on a 200 x 100 view, the line
        // runs from (0, 100) to (200, 0), from bottom-left to top-right.
        if (!TextUtils.isEmpty(xieLine1)) {
            String[] nums = xieLine1.split("#");
            if (nums.length != 2) {
                return;
            }


            String start = nums[0];
            String end = nums[1];


            // Because "-" separates x from y, a value cannot carry a minus sign: "-0.1-0.5" splits
            // into three parts, and the check below then skips drawing.
            String[] start0 = start.split("-");
            String[] end0 = end.split("-");

            if (start0.length != 2 || end0.length != 2) {
                return;
            }

            float start_xPercent = NumUtils.string2Float(start0[0]);
            float start_yPercent = NumUtils.string2Float(start0[1]);
            float end_xPercent = NumUtils.string2Float(end0[0]);
            float end_yPercent = NumUtils.string2Float(end0[1]);


            // Color and stroke width are applied on each draw, because the paint is set up only
            // with anti-aliasing in init.
            paint.setColor(xieLine1Color);
            paint.setStrokeWidth(xieLine1Width);


            float start_xPostion = width * start_xPercent;
            float start_yPostion = height * start_yPercent;
            float end_xPostion = width * end_xPercent;
            float end_yPostion = height * end_yPercent;

            canvas.drawLine(start_xPostion, start_yPostion, end_xPostion, end_yPostion, paint);

        }


    }
}
