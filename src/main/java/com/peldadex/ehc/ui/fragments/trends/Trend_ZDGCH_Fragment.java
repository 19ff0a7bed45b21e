/*
 * Fills a total-cholesterol trend screen from one report. setReportData turns the report's chart
 * rows into a single line chart with one coloured point per reading. It also writes the first
 * summary row's min, max and average into a summary view. It follows the same flow as the
 * blood-oxygen trend fragment, and initView must run before it so that the views exist and the
 * chart options are set.
 */
package com.peldadex.ehc.ui.fragments.trends;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.ThreeOneManager;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.CommonUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.views.ChartView3;
import com.peldadex.btcomlib.views.CombinView7;
import com.peldadex.btcomlib.views.CombinView8;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.response.device_resports.Cholesterol_R;
import com.peldadex.ehc.utils.EHCCommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 总胆固醇
 */
public class Trend_ZDGCH_Fragment extends BaseFragment {
    public static final String TAG = "Trend_TiWen_Fragment";

    /**
     * Point colours indexed by ThreeOneManager.computerTZHHResult of each reading.
     */
    private static final int[] levelColors = {0xff18d5e5, 0xff14e34e, 0xffffcc00};

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_trend_zongdanguchun;
    }

    /**
     * Acts only when the report exists, resultCode is 1 and resultData is set; otherwise the views
     * keep their previous content.
     */
    public void setReportData(Cholesterol_R matchData) {
        if (matchData != null
                && matchData.resultCode == 1
                && matchData.resultData != null) {
            List<Float> yValue = new ArrayList<>();
            // Seven fixed y ticks, 0 to 12 mmol/L in steps of 2, independent of the cholesterol
            // values.
            for (int i = 0; i < 7; i++) {
                yValue.add((float) (i * 2));
            }

            List<String> dateValue1 = new ArrayList<>();
            List<String> dateValue2 = new ArrayList<String>();

            List<Integer> yPointColor = new ArrayList<>();

            Map<String, Float> oneDateValue = new HashMap<>();

            // Ends as the last kept row's average, or 0 if none was kept; it is compared with the
            // period average to pick the summary icon.
            float newestCholesterol = 0;
            if (matchData.resultData.chartList != null) {
                for (int i = 0; i < matchData.resultData.chartList.size(); i++) {
                    Cholesterol_R.ResultDataBean.ChartListBean data = matchData.resultData.chartList.get(i);
                    // Rows whose average is 0 are skipped and get no label, colour or value.
                    if (data.cholesterolAvg != 0) {
                        String dateTime = "";
                        String disDateTime = "";
                        // dateType decides parsing and labels just as in the blood-oxygen
                        // fragment; an unknown dateType leaves both labels empty, so those rows
                        // collapse into one map entry under "".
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
                        // Keyed by label, so two rows with the same label keep the later value in
                        // the map while both stay in the label lists.
                        oneDateValue.put(dateTime, data.cholesterolAvg);//总胆固醇
                        newestCholesterol = data.cholesterolAvg;
                        // The reading is passed as a float, with no int cast as in the
                        // blood-oxygen fragment.
                        yPointColor.add(levelColors[ThreeOneManager.computerTZHHResult(data.cholesterolAvg)]);
                    }

                }
            }

            if (matchData.resultData.summaryList != null && matchData.resultData.summaryList.size() > 0) {
                // Only the first summary row is used, with slots 2, 3 and 4 taking min, max and
                // average. The values go through disFlZero with no cast or rounding, so fractional
                // cholesterol figures reach the view as floats.
                Trend_XueYa_Fragment.setCb8Title(zdgch_cb8, 2, NumUtils.disFlZero(matchData.resultData.summaryList.get(0).cholesterolMin, "--"));
                Trend_XueYa_Fragment.setCb8Title(zdgch_cb8, 3, NumUtils.disFlZero(matchData.resultData.summaryList.get(0).cholesterolMax, "--"));
                Trend_XueYa_Fragment.setCb8Title(zdgch_cb8, 4, NumUtils.disFlZero(matchData.resultData.summaryList.get(0).cholesterolAvg, "--"));

                Trend_XueYa_Fragment.setCb8SrcRes(zdgch_cb8, EHCCommonUtils.getDisplaySrcRes(matchData.resultData.summaryList.get(0).cholesterolAvg, newestCholesterol));
            }

            // Only the chart is guarded against null; colours, display labels and keys share row
            // order, so index i of each refers to the same point.
            if (zdgch_chartview3 != null) {
                zdgch_chartview3.setxPointColor(yPointColor);
                zdgch_chartview3.setdisXValue(dateValue2);
                zdgch_chartview3.setValue(oneDateValue, dateValue1, yValue);
                zdgch_chartview3.src2end();
            }

        }
    }

    ChartView3 zdgch_chartview3;
    CombinView7 zdgch_cb7;
    CombinView8 zdgch_cb8;

    @Override
    protected void initView() {
        super.initView();

        zdgch_cb7 = (CombinView7) mRootView.findViewById(R.id.zdgch_cb7);
        zdgch_cb8 = (CombinView8) mRootView.findViewById(R.id.zdgch_cb8);
        // Under the English locale the header and summary views get smaller title sizes.
        if ("en" == AppUtils.getLocalStr()) {
            zdgch_cb7.setTitleSizes(13);
            zdgch_cb8.setTitleSizes(14);
        }

        zdgch_chartview3 = (ChartView3) mRootView.findViewById(R.id.zdgch_chartview3);

        // Unlike the blood-oxygen charts, displayInt is not set here, so this chart keeps the
        // ChartView3 default for it.
        zdgch_chartview3.warringTem = 1000;
        zdgch_chartview3.yOriStart = 0f;
    }
}
