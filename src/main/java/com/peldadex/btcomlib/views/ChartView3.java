package com.peldadex.btcomlib.views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Trend chart: ChartView2 with one colour per point, labels shown apart from the value keys, and
 * values shown as whole numbers on demand. Set the colours and labels before setValue.
 */
public class ChartView3 extends ChartView2 {

    /**
     * Draw the values as whole numbers.
     */
    public boolean displayInt = false;

    /**
     * Both lists hold one entry per key passed to setValue, by index.
     */
    private List<Integer> xPointColor = new ArrayList<>();
    private List<String> disXValue = new ArrayList<>();

    public ChartView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One colour per point, in the order of the keys given to setValue.
     */
    public void setxPointColor(List<Integer> xPointColor) {
        // The list is kept as given, not copied. Null or a short list falls back to the colour
        // ChartView2 passes in.
        this.xPointColor = xPointColor;
    }

    /**
     * The label shown under each point, in the order of the keys given to setValue.
     */
    public void setdisXValue(List<String> disXValue) {
        // The list is kept as given. Null or a short list shows the key itself.
        this.disXValue = disXValue;
    }

    @Override
    protected int getPointColor(int index, int color) {
        // Indices past the list keep the colour passed in by ChartView2.
        return xPointColor != null && index < xPointColor.size() ? xPointColor.get(index) : color;
    }

    @Override
    protected String getValueText(float value) {
        // Math.round gives 6.5 as 7 and 6.4 as 6.
        return displayInt ? String.valueOf(Math.round(value)) : super.getValueText(value);
    }

    /**
     * The display label whole, in one row (it may hold spaces, as "Week 3" does).
     */
    @Override
    protected String[] getXLabelRows(int index, String label) {
        // The first row is left empty. The second shows the display label, or the key when the
        // list is null or too short.
        return new String[]{"", disXValue != null && index < disXValue.size() ? disXValue.get(index) : label};
    }
}
