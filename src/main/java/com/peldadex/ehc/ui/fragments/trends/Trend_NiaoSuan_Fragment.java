/*
 * Shows a uric acid trend as a chart plus a summary row of minimum, maximum and average. initView
 * binds the chart and the two summary views, and fixes two chart settings once. setReportData then
 * turns a Ua_R response into a seven-step y axis, x labels formatted by dateType, one point colour
 * per entry and a label-to-value map, and hands them to the chart. It fills the summary through
 * static helpers on Trend_XueYa_Fragment. The chart update is skipped while trend_ns_chartview3 is
 * still null.
 */
package com.peldadex.ehc.ui.fragments.trends;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.ThreeOneManager;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.CommonUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.views.ChartView3;
import com.peldadex.btcomlib.views.CombinView7;
import com.peldadex.btcomlib.views.CombinView8;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.response.device_resports.Ua_R;
import com.peldadex.ehc.utils.EHCCommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Trend_NiaoSuan_Fragment extends BaseFragment
{
    public static final String TAG = "Trend_TiWen_Fragment";
    /**
     * Indexed by the level from ThreeOneManager.computerUAHResult; only indices 0 and 1 exist
     * here.
     */
    private static final int[] levelColors = new int[]
            {
                    0xff14e34e, 0xffffcc00
            };

    public void setReportData(Ua_R reportData)
    {
        // Only a response with resultCode 1 and non-null resultData is drawn; any other response
        // leaves the views unchanged.
        if (reportData != null && reportData.resultCode == 1 && reportData.resultData != null)
        {
            // 400 is the axis scale when the summary list is missing or empty; otherwise the first
            // summary's maximum is used.
            float uricacidMax = 400;
            if (reportData.resultData.summaryList != null && reportData.resultData.summaryList.size() > 0)
            {
                uricacidMax = reportData.resultData.summaryList.get(0).uricacidMax;
            }
            List<Float> xyYValue = new ArrayList<>();
            // Seven ticks in steps of max/5, so the axis passes the maximum by one step: a max of
            // 400 gives 0, 80, 160, 240, 320, 400, 480.
            for (int i = 0; i < 7; i++)
            {
                xyYValue.add(uricacidMax * i / 5);
            }

            List<String> oneXValue = new ArrayList<>();
            List<String> disXValue = new ArrayList<>();
            List<Integer> xPointColor = new ArrayList<>();
            Map<String, Float> xyValue = new HashMap<>();
            // Ends as the average of the last chart entry with a nonzero average, then compared
            // with the summary average to pick the icon.
            float lastAvg = 0f;
            if (reportData.resultData.chartList != null)
            {
                for (int j = 0; j < reportData.resultData.chartList.size(); j++)
                {
                    Ua_R.ResultDataBean.ChartListBean data = reportData.resultData.chartList.get(j);
                    // Entries with a zero average get no label, colour or map value, so all three
                    // lists stay index-aligned.
                    if (data.uricacidAvg != 0)
                    {
                        String timeParam = "";
                        String disTimeParam = "";
                        // Any dateType other than 1 to 4 leaves both labels as empty strings, and
                        // the point is still added under that empty key.
                        if (reportData.resultData.dateType == 1){
                            Date date = TimeUtils.parseFormatter91Time(data.timeParam);
                            timeParam =  CommonUtils.getMonths(NumUtils.string2Int(TimeUtils.formatTime12(date.getTime())));
                            disTimeParam = timeParam;
                        } else if (reportData.resultData.dateType == 2)
                        {
                            timeParam = String.format(BaseActivity.getString_(R.string.Week_int), data.timeParam);
                            disTimeParam = timeParam;
                        } else if (reportData.resultData.dateType == 3)
                        {
                            Date date = TimeUtils.parseFormatter3Time(data.timeParam);
                            timeParam = TimeUtils.formatTime11(date.getTime());
                            disTimeParam = timeParam;
                        } else if (reportData.resultData.dateType == 4)
                        {
                            Date date = TimeUtils.parseFormatter1Time(data.timeParam);
                            timeParam = TimeUtils.formatTime13(date.getTime());
                            disTimeParam = TimeUtils.formatTime4(date.getTime());
                        }
                        oneXValue.add(timeParam);
                        disXValue.add(disTimeParam);
                        // Keyed by label, so a repeated label overwrites the earlier value in the
                        // map while the lists keep both entries.
                        xyValue.put(timeParam, data.uricacidAvg);
                        lastAvg = data.uricacidAvg;

                        // The level comes from the current user's sex and age and the average
                        // truncated to an int.
                        int level = ThreeOneManager.computerUAHResult(ScaleUser.getUser().getSex(), ScaleUser.getUser().getAge(), (int) data.uricacidAvg);
                        xPointColor.add(levelColors[level]);
                    }

                }
            }
            if (reportData.resultData.summaryList != null && reportData.resultData.summaryList.size() > 0)
            {
                // Positions 2, 3 and 4 of the summary view take the first summary's minimum,
                // maximum and average, each truncated to int.
                Trend_XueYa_Fragment.setCb8Title(ns_cb8, 2, NumUtils.disIntZero(((int) reportData.resultData.summaryList.get(0).uricacidMin), "--"));// 最小值
                Trend_XueYa_Fragment.setCb8Title(ns_cb8, 3, NumUtils.disIntZero(((int) reportData.resultData.summaryList.get(0).uricacidMax), "--"));// 最大值
                Trend_XueYa_Fragment.setCb8Title(ns_cb8, 4, NumUtils.disIntZero(((int) reportData.resultData.summaryList.get(0).uricacidAvg), "--"));// 平均值

                // The icon comes from comparing the period average with the most recent nonzero
                // point.
                Trend_XueYa_Fragment.setCb8SrcRes(ns_cb8, EHCCommonUtils.getDisplaySrcRes(reportData.resultData.summaryList.get(0).uricacidAvg, lastAvg));
            }

            if (trend_ns_chartview3 != null)
            {
                trend_ns_chartview3.displayInt = true;
                // Colours and display labels are set before setValue, in the same order the points
                // were collected.
                trend_ns_chartview3.setxPointColor(xPointColor);
                trend_ns_chartview3.setdisXValue(disXValue);
                trend_ns_chartview3.setValue(xyValue, oneXValue, xyYValue);
                trend_ns_chartview3.src2end();
            }

        }
    }

    CombinView7 ns_cb7;
    CombinView8 ns_cb8;

    @Override
    protected int setLayoutResouceId()
    {
        return R.layout.fragment_trend_niaosuan;
    }

    @Override
    protected void initView()
    {
        super.initView();
        // bindViews reads mRootView, so it runs after super.initView.
        bindViews();
    }

    ChartView3 trend_ns_chartview3;

    private void bindViews()
    {
        trend_ns_chartview3 = (ChartView3) mRootView.findViewById(R.id.trend_ns_chartview3);

        ns_cb8 = (CombinView8) mRootView.findViewById(R.id.ns_cb8);
        ns_cb7 = (CombinView7) mRootView.findViewById(R.id.ns_cb7);

        // The == test compares string references, so the smaller title sizes apply only when
        // getLocalStr returns that same "en" instance.
        if ("en" == AppUtils.getLocalStr())
        {
            ns_cb7.setTitleSizes(13);
            ns_cb8.setTitleSizes(14);
        }

        // These chart settings are set once at binding; setReportData does not change them.
        trend_ns_chartview3.warringTem = 1000;
        trend_ns_chartview3.yOriStart = 0;
    }
}
