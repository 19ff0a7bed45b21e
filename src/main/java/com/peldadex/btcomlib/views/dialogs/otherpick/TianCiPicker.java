/*
 * A one-wheel picker on BaseWheelPick with two entries, labelled by the string resources tian and
 * ci and backed by the values 1 and 2. init() binds the wheel from the tianci_wheel_picker layout
 * and must run before getItemHeight or getSelectIndex. Each change then reports the selected index
 * to the OnChangeLisener.
 */
package com.peldadex.btcomlib.views.dialogs.otherpick;

import android.content.Context;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.StringUtils;
import com.peldadex.btcomlib.views.dialogs.picktime.BaseWheelPick;
import com.peldadex.btcomlib.views.dialogs.picktime.DatePickerHelper;
import com.peldadex.btcomlib.views.dialogs.picktime.OnChangeLisener;
import com.peldadex.btcomlib.views.dialogs.picktime.WheelView;

public class TianCiPicker extends BaseWheelPick {
    private static final String TAG = "TianCiPicker";
    private OnChangeLisener onChangeLisener;
    private int selectDay;

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public TianCiPicker(Context context) {
        super(context);
    }

    private DatePickerHelper datePicker;

    public void init() {
        yearView = (WheelView) findViewById(R.id.year);
        yearArr = new Integer[]{1,2};
        setWheelListener(yearView, yearArr, false);
    }

    @Override
    protected String[] convertData(WheelView view, Integer[] arr) {
        if (view == yearView) {
            // Two labels for the two values in yearArr, in the same order; any other wheel gets an
            // empty array.
            return new String[]{StringUtils.getResStr(R.string.tian), StringUtils.getResStr(R.string.ci)};
        }
        return new String[0];
    }

    @Override
    protected int getLayout() {
        return R.layout.tianci_wheel_picker;
    }

    private Integer[] yearArr;
    private WheelView yearView;

    @Override
    protected int getItemHeight() {
        return yearView.getItemHeight();
    }

    @Override
    protected void setData(Object[] objs) {

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The listener receives null and the index (0 or 1), not the value from yearArr; the
        // listener is optional.
        int currentItemIndex = yearView.getCurrentItem();
        int selectTimes = yearArr[currentItemIndex];
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(null, yearView.getCurrentItem());
        }
    }

    /**
     * Does nothing before init() binds the wheel.
     */
    public void setCurrentItem(int position) {
        if (yearView != null) {
            yearView.setCurrentItem(position);
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {

    }

    public int getSelectIndex() {
        return yearView.getCurrentItem();
    }
}
