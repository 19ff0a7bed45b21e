/*
 * Shows the bracelet's heart-rate page: the current rate, today's maximum, minimum and average,
 * today's date, and a one-day XLOneDayChartView of rate samples. initData sets the chart's
 * colours, a default Y range of 40–130 and a warning value of 100. SetBraTodayData later fits that
 * range to the day's data and feeds the samples to the chart through rateTodayHistory. disRate and
 * setRealTimeXLData both write the live rate label.
 */
package com.peldadex.ehc.ui.fragments.bracelet;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.views.XLOneDayChartView;
import com.peldadex.ehc.R;
import com.peldadex.ehc.beans.BraTodayData;

import java.util.List;

public class BRA_XL_Fragment extends BaseFragment {
    public static final String TAG = "BRA_Fragment";

    private TextView xl_rate_tv;
    private TextView xl_avg_tv;
    private TextView xl_todayTime_tv;
    private XLOneDayChartView xLOneDayChartView;

    private TextView xl_max_tv, xl_max_tv_2;
    private TextView xl_avg_tv_2;
    private TextView xl_min_tv, xl_min_tv_2;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_bra_xl;
    }

    @Override
    protected void initView() {
        super.initView();
        bindViews();

    }

    private void bindViews() {
        xl_rate_tv = mRootView.findViewById(R.id.xl_rate_tv);
        xl_max_tv = mRootView.findViewById(R.id.xl_max_tv);
        xl_avg_tv = mRootView.findViewById(R.id.xl_avg_tv);
        xl_min_tv = mRootView.findViewById(R.id.xl_min_tv);

        xl_max_tv_2 = mRootView.findViewById(R.id.max_xl_tv);
        xl_avg_tv_2 = mRootView.findViewById(R.id.avg_xl_tv);
        xl_min_tv_2 = mRootView.findViewById(R.id.min_xl_tv);
        xl_todayTime_tv = mRootView.findViewById(R.id.toadytime_tv);

        xLOneDayChartView = mRootView.findViewById(R.id.xLOneDayChartView);

        // The three second-row labels get 15sp when AppUtils.getLocalStr() returns "en" and 18sp
        // for any other locale.
        String local = AppUtils.getLocalStr();
        if ("en".equals(local)) {//英文
            xl_max_tv_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            xl_avg_tv_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            xl_min_tv_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {//中文
            xl_max_tv_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            xl_avg_tv_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            xl_min_tv_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }


    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);

        // The date label comes from formatting the current time with formatTime1 and passing the
        // result through timeFatmat with mode 1.
        String timeStr = TimeUtils.formatTime1(System.currentTimeMillis());
        ViewUtils.setTextViewStr(xl_todayTime_tv, TimeUtils.timeFatmat(timeStr, 1));
        xLOneDayChartView.setColor1(Color.parseColor("#fdce02"));
        xLOneDayChartView.setColor2(getResources().getColor(R.color.redTheme));
        // Default range, kept until SetBraTodayData receives a non-empty list.
        xLOneDayChartView.setYValue(40, 130);
        xLOneDayChartView.setWarringValue(100);
    }

    /**
     * 显示当前心率
     */
    public void disRate(RateBean rateBean) {
        ViewUtils.setTextViewStr(xl_rate_tv, "" + rateBean.rate);
    }

    /**
     * 设置今日心率历史数据
     */
    public void rateTodayHistory(List<RateBean> list) {
        if (xLOneDayChartView != null) {
            xLOneDayChartView.setRateOneDayInfos(list);
        }
    }

    public void setRealTimeXLData(RateBean rateBean) {
        // Shows the rate only when station is 1; any other station shows "0" in place of the
        // value.
        ViewUtils.setTextViewStr(xl_rate_tv, rateBean.station == 1 ? "" + rateBean.rate : "0");
    }

    public void SetBraTodayData(BraTodayData braTodayData) {
        // Pads the chart range by 5 beyond the day's extremes, so min 58 and max 112 give 53 to
        // 117. With an empty list2 the previous range stays.
        if (xLOneDayChartView != null && braTodayData.list2.size() > 0) {
            xLOneDayChartView.setYValue(braTodayData.minHeart - 5, braTodayData.maxHeart + 5);
        }
        // The list is passed on even when it is empty, and the three summary labels are written in
        // every case.
        rateTodayHistory(braTodayData.list2);
        ViewUtils.setTextViewStr(xl_max_tv, "" + braTodayData.maxHeart);
        ViewUtils.setTextViewStr(xl_min_tv, "" + braTodayData.minHeart);
        ViewUtils.setTextViewStr(xl_avg_tv, "" + braTodayData.avgHeart);
    }
}
