/*
 * Fills a blood-oxygen trend screen from one report. setReportData turns the report's chart rows
 * into two line charts, one for blood oxygen and one for pulse, which share one x axis. It also
 * writes the first summary row's min, max and average into two summary views. initView must run
 * first, because it looks up every view from mRootView and sets the chart options. setReportData
 * skips the charts while they are null but uses the summary views directly.
 */
package com.peldadex.ehc.ui.fragments.trends;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.BOManager;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.CommonUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.views.ChartView3;
import com.peldadex.btcomlib.views.CombinView7;
import com.peldadex.btcomlib.views.CombinView8;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.response.device_resports.BO_R;
import com.peldadex.ehc.utils.EHCCommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 血氧
 */
public class Trend_XueYang_Fragment extends BaseFragment {
    public static final String TAG = "Trend_XueYang_Fragment";

    /**
     * Point colours for the blood-oxygen chart, indexed by BOManager.getBOLevel of each reading;
     * the pulse chart always uses the last entry.
     */
    private static final int[] levelColors = {0xff189ae5, 0xff18d5e5, 0xff14e34e/*绿色*/};

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_trend_xueyang;
    }


    /**
     * Does nothing unless the report is present, has resultCode 1 and carries resultData; in any
     * other case the views keep what they showed before.
     */
    public void setReportData(BO_R matchData) {
        if (matchData != null
                && matchData.resultCode == 1
                && matchData.resultData != null) {
            List<Float> yValue = new ArrayList<>();
            // Seven fixed y ticks, 0 to 180 in steps of 30, shared by both charts whatever the
            // readings are.
            for (int i = 0; i < 7; i++) {
                yValue.add((float) (i * 30));
            }

            List<String> dateValue1 = new ArrayList<>();
            List<String> dateValue2 = new ArrayList<String>();

            List<Integer> yPointColor = new ArrayList<>();
            List<Integer> yPointColor2 = new ArrayList<>();

            // Values are keyed by x label, so a label seen twice keeps only its last reading in
            // the map while the label lists hold it twice.
            Map<String, Float> oneDateValue = new HashMap<>();
            Map<String, Float> pulseValue = new HashMap<>();

            // Each holds the last kept row's reading, so after the loop it is the newest point in
            // list order, or 0 when no row was kept; the summary icons compare these with the
            // period averages.
            float newesXY = 0;//血氧
            float newesXL = 0;//心率
            if (matchData.resultData.chartList != null) {
                for (int i = 0; i < matchData.resultData.chartList.size(); i++) {
                    BO_R.ResultDataBean.ChartListBean data = matchData.resultData.chartList.get(i);
                    // A row is kept only when both averages are non-zero, so the two charts always
                    // get the same labels in the same order.
                    if (data.pulseAvg != 0 && data.bloodoxygenAvg != 0) {
                        String dateTime = "";
                        String disDateTime = "";
                        // dateType picks how timeParam is parsed and labelled; for any other value
                        // both labels stay empty, and all such rows share the key "".
                        if (matchData.resultData.dateType == 1) {//	【年】1：按月
                            Date date = TimeUtils.parseFormatter91Time(data.timeParam);
                            dateTime = CommonUtils.getMonths(NumUtils.string2Int(TimeUtils.formatTime12(date.getTime())));
                            disDateTime = dateTime;
                        } else if (matchData.resultData.dateType == 2) {//	2：按周
                            dateTime = String.format(BaseActivity.getString_(R.string.Week_int), data.timeParam);
                            disDateTime = dateTime;
                        } else if (matchData.resultData.dateType == 3) {//	3：按天
                            Date date = TimeUtils.parseFormatter3Time(data.timeParam);
                            dateTime = TimeUtils.formatTime11(date.getTime());
                            disDateTime = dateTime;
                        } else if (matchData.resultData.dateType == 4) {//	4：按时
                            Date date = TimeUtils.parseFormatter1Time(data.timeParam);
                            dateTime = TimeUtils.formatTime13(date.getTime());
                            disDateTime = TimeUtils.formatTime4(date.getTime());
                        }
                        dateValue1.add(dateTime);
                        dateValue2.add(disDateTime);
                        oneDateValue.put(dateTime, data.bloodoxygenAvg);//血氧
                        newesXY = data.bloodoxygenAvg;
                        // The level is computed on the reading truncated to int; for example, 97.6
                        // is passed as 97.
                        yPointColor.add(levelColors[BOManager.getBOLevel((int) data.bloodoxygenAvg)]);
                        yPointColor2.add(levelColors[2]);//脉搏

                        pulseValue.put(dateTime, (float) data.pulseAvg);//脉搏
                        newesXL = data.pulseAvg;
                    }

                }
            }


            if (matchData.resultData.summaryList != null && matchData.resultData.summaryList.size() > 0) {
                // Only the first summary row is used, with slots 2, 3 and 4 taking min, max and
                // average. Blood-oxygen min and max are truncated by the cast while the average is
                // rounded, so an average of 96.5 shows as 97.
                Trend_XueYa_Fragment.setCb8Title(xueyang_xy_cb8, 2, NumUtils.disIntZero((int) matchData.resultData.summaryList.get(0).bloodoxygenMin, "--"));
                Trend_XueYa_Fragment.setCb8Title(xueyang_xy_cb8, 3, NumUtils.disIntZero((int) matchData.resultData.summaryList.get(0).bloodoxygenMax, "--"));
                Trend_XueYa_Fragment.setCb8Title(xueyang_xy_cb8, 4, NumUtils.disIntZero(Math.round(matchData.resultData.summaryList.get(0).bloodoxygenAvg), "--"));

                // The icon is chosen by EHCCommonUtils from the period average and the newest
                // reading found in the loop.
                Trend_XueYa_Fragment.setCb8SrcRes(xueyang_xy_cb8, EHCCommonUtils.getDisplaySrcRes(matchData.resultData.summaryList.get(0).bloodoxygenAvg, newesXY));

                // 心率--
                Trend_XueYa_Fragment.setCb8Title(xueyang_xl_cb8, 2, NumUtils.disIntZero(matchData.resultData.summaryList.get(0).pulseMin, "--"));
                Trend_XueYa_Fragment.setCb8Title(xueyang_xl_cb8, 3, NumUtils.disIntZero(matchData.resultData.summaryList.get(0).pulseMax, "--"));
                Trend_XueYa_Fragment.setCb8Title(xueyang_xl_cb8, 4, NumUtils.disIntZero(matchData.resultData.summaryList.get(0).pulseAvg, "--"));

                Trend_XueYa_Fragment.setCb8SrcRes(xueyang_xl_cb8, EHCCommonUtils.getDisplaySrcRes(matchData.resultData.summaryList.get(0).pulseAvg, newesXL));

            }

            // Colours, display labels and key list are all built in row order, so index i of each
            // refers to the same point.
            if (trend_xy_xy_chartview3 != null) {
                trend_xy_xy_chartview3.setxPointColor(yPointColor);
                trend_xy_xy_chartview3.setdisXValue(dateValue2);
                trend_xy_xy_chartview3.setValue(oneDateValue, dateValue1, yValue);
                trend_xy_xy_chartview3.src2end();
            }
            if (trend_xy_xl_chartview3 != null) {
                trend_xy_xl_chartview3.setxPointColor(yPointColor2);
                trend_xy_xl_chartview3.setdisXValue(dateValue2);
                trend_xy_xl_chartview3.setValue(pulseValue, dateValue1, yValue);
                trend_xy_xl_chartview3.src2end();
            }

        }
    }

    CombinView8 xueyang_xy_cb8;
    CombinView8 xueyang_xl_cb8;
    ChartView3 trend_xy_xy_chartview3;
    ChartView3 trend_xy_xl_chartview3;
    CombinView7 xy_cb7;

    @Override
    protected void initView() {
        super.initView();

        //血氧
        xueyang_xy_cb8 = (CombinView8) mRootView.findViewById(R.id.xueyang_xy_cb8);
        //心率
        xueyang_xl_cb8 = (CombinView8) mRootView.findViewById(R.id.xueyang_xl_cb8);

        //血氧图示
        trend_xy_xy_chartview3 = (ChartView3) mRootView.findViewById(R.id.trend_xy_xy_chartview3);
        //心率
        trend_xy_xl_chartview3 = (ChartView3) mRootView.findViewById(R.id.trend_xy_xl_chartview3);


        xy_cb7 = (CombinView7) mRootView.findViewById(R.id.xy_cb7);

        // Under the English locale the header and both summary views get smaller title sizes.
        if ("en" == AppUtils.getLocalStr()) {
            xy_cb7.setTitleSizes(13);
            xueyang_xy_cb8.setTitleSizes(14);
            xueyang_xl_cb8.setTitleSizes(14);
        }
        // Both charts get identical settings; yOriStart of 0 matches the first y tick that
        // setReportData builds.
        trend_xy_xy_chartview3.warringTem = 1000;
        trend_xy_xl_chartview3.warringTem = 1000;

        trend_xy_xy_chartview3.yOriStart = 0f;
        trend_xy_xl_chartview3.yOriStart = 0f;

        trend_xy_xy_chartview3.displayInt = true;
        trend_xy_xl_chartview3.displayInt = true;
    }
}
