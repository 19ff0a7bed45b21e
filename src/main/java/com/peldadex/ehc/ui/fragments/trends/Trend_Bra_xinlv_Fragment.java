/*
 * Turns a heart-rate report response into up to seven one-day line charts and a min/max/average
 * summary card. findViews styles all seven XLOneDayChartView instances and leaves only the first
 * row visible. setDisData then parses on ThreadManager's short pool: it splits each chart entry's
 * dataList with dealStr and converts entries through parseBean into RateBean points. Each point is
 * timed in seconds from that day's timeParam, and the points are collected in a
 * OneDayChartViewDataBean. A posted Runnable sets how many rows show, hands each day to
 * setXlOneDayChartViewData and fills bra_xl_cb8. Only dateType 3 or 4 with a non-null chartList
 * reaches the views.
 */
package com.peldadex.ehc.ui.fragments.trends;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.GsonUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.ThreadManager;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.views.CombinView7;
import com.peldadex.btcomlib.views.CombinView8;
import com.peldadex.btcomlib.views.XLOneDayChartView;
import com.peldadex.ehc.R;
import com.peldadex.ehc.beans.OneDayChartViewDataBean;
import com.peldadex.ehc.models.http.response.device_resports.BRA_XL_R;
import com.peldadex.ehc.utils.EHCCommonUtils;

import java.util.List;

public class Trend_Bra_xinlv_Fragment extends BaseFragment {

    public static final String TAG = "Trend_Bra_xinlv_Fragment";
    CombinView7 bra_xl_cb7;
    CombinView8 bra_xl_cb8;

    XLOneDayChartView xlOneDayChartView01;
    XLOneDayChartView xlOneDayChartView02;
    XLOneDayChartView xlOneDayChartView03;
    XLOneDayChartView xlOneDayChartView04;
    XLOneDayChartView xlOneDayChartView05;
    XLOneDayChartView xlOneDayChartView06;
    XLOneDayChartView xlOneDayChartView07;
    /**
     * Row containers for the seven charts; rows are shown and hidden through these rather than
     * through the charts themselves.
     */
    LinearLayout ll_01;
    LinearLayout ll_02;
    LinearLayout ll_03;
    LinearLayout ll_04;
    LinearLayout ll_05;
    LinearLayout ll_06;
    LinearLayout ll_07;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_trend_xinlv;
    }

    @Override
    protected void initView() {
        super.initView();
        findViews();
    }

    private void findViews() {
        bra_xl_cb7 = mRootView.findViewById(R.id.bra_xl_cb7);
        bra_xl_cb8 = mRootView.findViewById(R.id.bra_xl_cb8);
        if ("en" == AppUtils.getLocalStr()) {
            bra_xl_cb7.setTitleSizes(13);
            bra_xl_cb8.setTitleSizes(14);
        }

        ll_01 = (LinearLayout) mRootView.findViewById(R.id.ll_01);
        // The same two colors, a 40 to 130 Y range and a warning value of 100 are applied to all
        // seven charts. setXlOneDayChartViewData later overrides the Y range with each day's own
        // range.
        int warningColor = Color.parseColor("#fdce02");
        int lineColor = getResources().getColor(R.color.redTheme);
        xlOneDayChartView01 = (XLOneDayChartView) mRootView.findViewById(R.id.xLOneDayChartView01);
        xlOneDayChartView01.setColor1(warningColor);
        xlOneDayChartView01.setColor2(lineColor);
        xlOneDayChartView01.setYValue(40, 130);
        xlOneDayChartView01.setWarringValue(100);

        ll_02 = (LinearLayout) mRootView.findViewById(R.id.ll_02);
        xlOneDayChartView02 = (XLOneDayChartView) mRootView.findViewById(R.id.xLOneDayChartView02);
        xlOneDayChartView02.setColor1(warningColor);
        xlOneDayChartView02.setColor2(lineColor);
        xlOneDayChartView02.setYValue(40, 130);
        xlOneDayChartView02.setWarringValue(100);

        ll_03 = (LinearLayout) mRootView.findViewById(R.id.ll_03);
        xlOneDayChartView03 = (XLOneDayChartView) mRootView.findViewById(R.id.xLOneDayChartView03);
        xlOneDayChartView03.setColor1(warningColor);
        xlOneDayChartView03.setColor2(lineColor);
        xlOneDayChartView03.setYValue(40, 130);
        xlOneDayChartView03.setWarringValue(100);

        ll_04 = (LinearLayout) mRootView.findViewById(R.id.ll_04);
        xlOneDayChartView04 = (XLOneDayChartView) mRootView.findViewById(R.id.xLOneDayChartView04);
        xlOneDayChartView04.setColor1(warningColor);
        xlOneDayChartView04.setColor2(lineColor);
        xlOneDayChartView04.setYValue(40, 130);
        xlOneDayChartView04.setWarringValue(100);


        ll_05 = (LinearLayout) mRootView.findViewById(R.id.ll_05);
        xlOneDayChartView05 = (XLOneDayChartView) mRootView.findViewById(R.id.xLOneDayChartView05);
        xlOneDayChartView05.setColor1(warningColor);
        xlOneDayChartView05.setColor2(lineColor);
        xlOneDayChartView05.setYValue(40, 130);
        xlOneDayChartView05.setWarringValue(100);


        ll_06 = (LinearLayout) mRootView.findViewById(R.id.ll_06);
        xlOneDayChartView06 = (XLOneDayChartView) mRootView.findViewById(R.id.xLOneDayChartView06);
        xlOneDayChartView06.setColor1(warningColor);
        xlOneDayChartView06.setColor2(lineColor);
        xlOneDayChartView06.setYValue(40, 130);
        xlOneDayChartView06.setWarringValue(100);

        ll_07 = (LinearLayout) mRootView.findViewById(R.id.ll_07);
        xlOneDayChartView07 = (XLOneDayChartView) mRootView.findViewById(R.id.xLOneDayChartView07);
        xlOneDayChartView07.setColor1(warningColor);
        xlOneDayChartView07.setColor2(lineColor);
        xlOneDayChartView07.setYValue(40, 130);
        xlOneDayChartView07.setWarringValue(100);

        // Only the first row is visible until data arrives.
        setDisOneDayChartViewCount(1);
    }

    /**
     * ll_01 is never hidden here, so the first row stays visible even for count 0; the other rows
     * show when count exceeds their position, so count 3 shows ll_01 to ll_03 and anything above 7
     * shows all seven.
     */
    private void setDisOneDayChartViewCount(int count) {
        // 默认显示一个图形
        ViewUtils.goneView(ll_02);
        ViewUtils.goneView(ll_03);
        ViewUtils.goneView(ll_04);
        ViewUtils.goneView(ll_05);
        ViewUtils.goneView(ll_06);
        ViewUtils.goneView(ll_07);
        if (count > 1) ViewUtils.displayView(ll_02);
        if (count > 2) ViewUtils.displayView(ll_03);
        if (count > 3) ViewUtils.displayView(ll_04);
        if (count > 4) ViewUtils.displayView(ll_05);
        if (count > 5) ViewUtils.displayView(ll_06);
        if (count > 6) ViewUtils.displayView(ll_07);
    }

    /**
     * 设置数据
     */
    public void setDisData(final BRA_XL_R baseResponse) {
        if (baseResponse != null && baseResponse.resultData != null) {
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    final OneDayChartViewDataBean oneDayChartViewDataBean = new OneDayChartViewDataBean();
                    // 统计

                    if (baseResponse.resultData.summaryList != null && baseResponse.resultData.summaryList.size() > 0) {
                        // Only the first summary entry is read, and this happens before the
                        // dateType check, although the values reach the views only for dateType 3
                        // or 4.
                        oneDayChartViewDataBean.maxXl = baseResponse.resultData.summaryList.get(0).heartCountMax;
                        oneDayChartViewDataBean.minXl = baseResponse.resultData.summaryList.get(0).heartCountMin;
                        oneDayChartViewDataBean.avgXl = baseResponse.resultData.summaryList.get(0).heartCountAvg;
                    }

                    // dateType 1, 2 and any value other than 3 or 4 post nothing, so the views
                    // keep whatever they showed before.
                    if (baseResponse.resultData.dateType == 1) {
                        //不处理
                    } else if (baseResponse.resultData.dateType == 2) {
                        //不处理
                    } else if (baseResponse.resultData.dateType == 3 || baseResponse.resultData.dateType == 4) {
                        List<BRA_XL_R.ResultDataBean.ChartListBean> chartListBeans = baseResponse.resultData.chartList;// 图表数据
                        // A null chartList also skips the post, so the summary card is not updated
                        // either.
                        if (chartListBeans != null) {
                            for (int i = 0; i < chartListBeans.size(); i++) {
                                // A day entry is added for every chart, even one whose dataList is
                                // empty, so the list size always equals the chartList size.
                                OneDayChartViewDataBean.OneDayChartViewDataBean_In in = new OneDayChartViewDataBean.OneDayChartViewDataBean_In();
                                //解析chart
                                BRA_XL_R.ResultDataBean.ChartListBean bean = chartListBeans.get(i);
                                String[] das = dealStr(bean.dataList);
                                if (das != null) {
                                    // time1 is the chart's timeParam parsed with
                                    // parseFormatter3Time, and each point is placed relative to
                                    // it.
                                    long time1 = TimeUtils.parseFormatter3Time(bean.timeParam).getTime();
                                    for (String str : das) {
                                        BRA_XL_R.HeartBean heartBean = parseBean(str);
                                        // Entries that fail to parse and counts of zero or below
                                        // are dropped.
                                        if (heartBean != null && heartBean.heartcount > 0) {
                                            long time2 = TimeUtils.parseFormatter1Time(heartBean.timeParam).getTime();
                                            // Converts the millisecond gap to seconds; for
                                            // example, a point 2 hours 30 minutes after time1
                                            // gives 9000000 ms, which becomes 9000.
                                            time2 = (time2 - time1) / 1000;
                                            RateBean rateBean = new RateBean(time2, heartBean.heartcount);
                                            in.rateOneDayInfos.add(rateBean);
                                            // Overwritten on every kept point, so it ends as the
                                            // last kept count of the last chart that had one.
                                            oneDayChartViewDataBean.newestXl = heartBean.heartcount;
                                        }
                                    }
                                    // Bottom labels are set only when dataList had content; the
                                    // middle label is time1 formatted by formatTime5.
                                    in.setDrawButtomTitle(true, "00:00", TimeUtils.formatTime5(time1), "24:00");
                                }
                                // Derives this day's Y range from its points;
                                // setXlOneDayChartViewData applies it in place of the 40 to 130
                                // range set in findViews.
                                in.calculateStartEndY();
                                oneDayChartViewDataBean.list.add(in);
                            }

                            post(new Runnable() {
                                @Override
                                public void run() {
                                    int size = oneDayChartViewDataBean.list.size();
                                    setDisOneDayChartViewCount(size);
                                    // With no days, the first row is still visible, so its chart
                                    // is reset to the empty state instead of keeping old data.
                                    if (size == 0) {
                                        setXlOneDayChartViewData(getXlOneDayChartView(0), null);
                                    } else {
                                        // Days past the seventh get a null chart, which
                                        // setXlOneDayChartViewData ignores.
                                        for (int i = 0; i < size; i++) {
                                            setXlOneDayChartViewData(getXlOneDayChartView(i), oneDayChartViewDataBean.list.get(i));
                                        }
                                    }
                                    // Slots 2, 3 and 4 take min, max and average, each passed
                                    // through NumUtils.disIntZero with "--" as the fallback text.
                                    Trend_XueYa_Fragment.setCb8Title(bra_xl_cb8, 2, NumUtils.disIntZero(oneDayChartViewDataBean.minXl, "--"));
                                    Trend_XueYa_Fragment.setCb8Title(bra_xl_cb8, 3, NumUtils.disIntZero(oneDayChartViewDataBean.maxXl, "--"));
                                    Trend_XueYa_Fragment.setCb8Title(bra_xl_cb8, 4, NumUtils.disIntZero(oneDayChartViewDataBean.avgXl, "--"));
                                    // The icon comes from EHCCommonUtils.getDisplaySrcRes, given
                                    // the average and the newest kept count.
                                    Trend_XueYa_Fragment.setCb8SrcRes(bra_xl_cb8, EHCCommonUtils.getDisplaySrcRes(oneDayChartViewDataBean.avgXl, oneDayChartViewDataBean.newestXl));
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    private XLOneDayChartView getXlOneDayChartView(int i) {
        // Indices 0 to 6 map onto the seven charts; any other index gives null.
        return (i == 0) ? xlOneDayChartView01 : (i == 1) ? xlOneDayChartView02 : (i == 2) ? xlOneDayChartView03 : (i == 3) ? xlOneDayChartView04 : (i == 4) ? xlOneDayChartView05 : (i == 5) ? xlOneDayChartView06 : (i == 6) ? xlOneDayChartView07 : null;
    }

    private void setXlOneDayChartViewData(XLOneDayChartView xl, OneDayChartViewDataBean.OneDayChartViewDataBean_In in) {
        // A null chart is ignored. A null day resets the chart to a Y range of 0 to 1, labels
        // "00:00" and "24:00" with an empty middle, and null rate data.
        if (xl != null) {
            if (in != null) {
                xl.setYValue(in.startY, in.endY);// 最小值 和 最大值
                xl.setButtomTitle(in.isDrawButtomTitle, in.t1, in.t2, in.t3);
                xl.setRateOneDayInfos(in.rateOneDayInfos);
            } else {
                xl.setYValue(0, 1);// 最小值 和 最大值
                xl.setButtomTitle(true, "00:00", "", "24:00");
                xl.setRateOneDayInfos(null);
            }
        }
    }

    //内部方法 json 分割处理
    private String[] dealStr(String data) {
        if (!TextUtils.isEmpty(data)) {
            // Removes every square bracket and backslash, then splits between adjacent objects, so
            // [{\"h\":70},{\"h\":72}] yields {"h":70} and {"h":72}. Null or empty input returns
            // null.
            return data.replace("[", "").replace("]", "").replace("\\", "").replace("},{", "}#{").split("#");
        }
        return null;
    }

    //内部方法 json 转 java
    private BRA_XL_R.HeartBean parseBean(String json) {
        // Only strings that start with { and end with } go to Gson; others return null and the
        // caller drops them.
        if (!TextUtils.isEmpty(json) && json.startsWith("{") && json.endsWith("}")) {
            return GsonUtils.getInstance().fromJson(json, BRA_XL_R.HeartBean.class);
        }
        return null;
    }

}
