/*
 * Shows a temperature trend report. setReportData takes a Temperature_R response and turns each
 * non-zero chart point into a key label, a display label, a value and a level color, then hands
 * them to one ChartView3. The first summary entry fills the min, max and average titles and the
 * image of one CombinView8. bindViews, run from initView, looks up these views in mRootView and
 * fixes the chart options; until then the summary widget is null and the chart update is skipped
 * by its null check. Title and image updates go through the static helpers of
 * Trend_XueYa_Fragment, which ignore a null view.
 */
package com.peldadex.ehc.ui.fragments.trends;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.EarTemperatureManager;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.CommonUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.views.ChartView3;
import com.peldadex.btcomlib.views.CombinView7;
import com.peldadex.btcomlib.views.CombinView8;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.response.device_resports.Temperature_R;
import com.peldadex.ehc.utils.EHCCommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体温趋势
 */
public class Trend_TiWen_Fragment extends BaseFragment
{
    public static final String TAG = "Trend_TiWen_Fragment";

    @Override
    protected int setLayoutResouceId()
    {
        return R.layout.fragment_trend_tiwen;
    }

    CombinView8 tw_tw_cb8;
    CombinView7 tw_cb7;
    ChartView3 chartView3;


    @Override
    protected void initView()
    {
        super.initView();
        // bindViews reads mRootView, so it runs after super.initView.
        bindViews();
    }

    private void bindViews()
    {
        tw_tw_cb8 = (CombinView8) mRootView.findViewById(R.id.tw_tw_cb8);
        tw_cb7 = (CombinView7) mRootView.findViewById(R.id.tw_cb7);
        if (AppUtils.getLocalStr() == "en")
        {
            tw_cb7.setTitleSizes(13);
            tw_tw_cb8.setTitleSizes(14);
        }
        chartView3 = (ChartView3) mRootView.findViewById(R.id.trend_tw_tw_chartview3);
        // These chart options are set once here; setReportData only supplies data and never
        // changes them.
        chartView3.warringTem = 1000.0F;
        chartView3.yOriStart = 25.0F;
    }

    /**
     * Point colors, indexed by the level that EarTemperatureManager.getResultLevel returns for a
     * reading. The table has six entries, so that level must be 0 to 5 or the array access throws.
     */
    private static final int[] levelColors = new int[]{
            0xFF18D5E5,
            0xFF14E34E,
            0xFFFFCC00,
            0xFFFF9000,
            0xFFFC3838,
            0xFFAA0C0C
    };


    /**
     * Fills the summary widget and the chart from a server response. A null response, a resultCode
     * other than 1 or a null resultData returns at once and leaves every view as it was.
     */
    public void setReportData(Temperature_R reportData)
    {
        if (reportData == null ||
                reportData.resultCode != 1 ||
                reportData.resultData == null)
        {
            return;
        }
        if (reportData.resultData.summaryList != null && reportData.resultData.summaryList.size() > 0)
        {
            Trend_XueYa_Fragment.setCb8Title(tw_tw_cb8, 2, reportData.resultData.summaryList.get(0).temperatureMin + "");
            Trend_XueYa_Fragment.setCb8Title(tw_tw_cb8, 3, reportData.resultData.summaryList.get(0).temperatureMax + "");
            Trend_XueYa_Fragment.setCb8Title(tw_tw_cb8, 4, reportData.resultData.summaryList.get(0).temperatureAvg + "");
        }
        List<Float> xyYValue = new ArrayList<>();
        // Fixed y-axis ticks from i * 9 for i from 0 to 6: 0, 9, 18, 27, 36, 45, 54.
        for (int i = 0; i < 7; i++)
        {
            xyYValue.add((float) (i * 9));
        }
        List<String> oneXValue = new ArrayList<>();
        List<String> displayXValue = new ArrayList<>();
        List<Integer> xPointColor = new ArrayList<>();
        Map<String, Float> xyValue = new HashMap<>();
        // Ends as the average of the last kept chart point in list order, or stays 0 when no point
        // passes the filter. It is passed with the summary average when the image is chosen.
        float newestTem = 0;
        if (reportData.resultData.chartList != null)
        {
            for (int i = 0; i < reportData.resultData.chartList.size(); i++)
            {
                Temperature_R.ResultDataBean.ChartListBean data = reportData.resultData.chartList.get(i);
                // Points with a zero average are dropped before anything is added, so oneXValue,
                // displayXValue and xPointColor always grow together and stay index-aligned.
                if (data.temperatureAvg == 0)
                    continue;
                String timeParam = "";
                String disTimeParam = "";
                // dateType picks how timeParam is parsed and labelled. For any value other than 1
                // to 4 both labels stay empty strings. Only type 4 gives a display label that
                // differs from the key label.
                if (reportData.resultData.dateType == 1)
                {
                    Date date = TimeUtils.parseFormatter91Time(data.timeParam);
                    timeParam = CommonUtils.getMonths(NumUtils.string2Int(TimeUtils.formatTime12(date.getTime())));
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
                displayXValue.add(disTimeParam);
                // The key label is the map key. Two points with the same label share one entry, so
                // the later value replaces the earlier one, while oneXValue still lists the label
                // twice.
                xyValue.put(timeParam, data.temperatureAvg);

                newestTem = data.temperatureAvg;

                // The color is taken from the level of the same value that is plotted, one color
                // per kept point.
                xPointColor.add(levelColors[EarTemperatureManager.getResultLevel(data.temperatureAvg)]);


            }
        }

        if (reportData.resultData.summaryList != null && reportData.resultData.summaryList.size() > 0)
        {
            Trend_XueYa_Fragment.setCb8Title(tw_tw_cb8, 2, NumUtils.disFlZero(reportData.resultData.summaryList.get(0).temperatureMin, "--"));
            Trend_XueYa_Fragment.setCb8Title(tw_tw_cb8, 3, NumUtils.disFlZero(reportData.resultData.summaryList.get(0).temperatureMax, "--"));
            Trend_XueYa_Fragment.setCb8Title(tw_tw_cb8, 4, NumUtils.disFlZero(reportData.resultData.summaryList.get(0).temperatureAvg, "--"));

            // The image is chosen from the summary average and newestTem; newestTem is 0 when no
            // chart point was kept.
            Trend_XueYa_Fragment.setCb8SrcRes(tw_tw_cb8, EHCCommonUtils.getDisplaySrcRes(reportData.resultData.summaryList.get(0).temperatureAvg, newestTem));
        }


        if (chartView3 != null)
        {
            chartView3.setxPointColor(xPointColor);
            chartView3.setdisXValue(displayXValue);
            // The chart gets the key labels in order, the label-to-value map and the fixed y
            // ticks; src2end is called last, after all data is in place.
            chartView3.setValue(xyValue, oneXValue, xyYValue);
            chartView3.src2end();
        }
    }

}
