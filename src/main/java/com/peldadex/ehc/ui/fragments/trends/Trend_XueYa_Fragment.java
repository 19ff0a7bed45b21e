/*
 * Shows a blood pressure trend report as three charts, for systolic, diastolic and pulse, each
 * with its own CombinView8 summary. setReportData keeps only chart points whose pulse, systolic
 * and diastolic averages are all non-zero. It builds one shared list of key labels and display
 * labels, three value maps and two color lists, then fills the summaries from the first summary
 * entry and pushes the data into each chart. The systolic and diastolic charts share colors from
 * BpmManager.getMesureResultLevel, while every pulse point gets the same color. The static helpers
 * setCb8Title and setCb8SrcRes are also called by the temperature and blood sugar trend fragments.
 */
package com.peldadex.ehc.ui.fragments.trends;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.BpmManager;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.CommonUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.views.ChartView3;
import com.peldadex.btcomlib.views.CombinView7;
import com.peldadex.btcomlib.views.CombinView8;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.response.device_resports.BP_R;
import com.peldadex.ehc.utils.EHCCommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 血压趋势
 */
public class Trend_XueYa_Fragment extends BaseFragment
{
    public static final String TAG = "Trend_XueYa_Fragment";

    @Override
    protected int setLayoutResouceId()
    {
        return R.layout.fragment_trend_xueya;
    }


    CombinView8 shsy_cb8, shzhy_cb8, maibo_cb8;
    ChartView3 trend_xy_ssy_ch3, trend_xy_shzhy_ch3, trend_xy_maibo_ch3;
    CombinView7 xy_cb7;

    @Override
    protected void initView()
    {
        super.initView();
        // bindViews reads mRootView, so it runs after super.initView.
        bindViews();
    }

    private void bindViews()
    {
        xy_cb7 = (CombinView7) mRootView.findViewById(R.id.xy_cb7);
        shsy_cb8 = (CombinView8) mRootView.findViewById(R.id.xy_shsy_cb8);
        shzhy_cb8 = (CombinView8) mRootView.findViewById(R.id.xy_shzhy_cb8);
        maibo_cb8 = (CombinView8) mRootView.findViewById(R.id.xy_maibo_cb8);
        if (AppUtils.getLocalStr() == "en")
        {
            xy_cb7.setTitleSizes(13);
            shsy_cb8.setTitleSizes(14);
            shzhy_cb8.setTitleSizes(14);
            maibo_cb8.setTitleSizes(14);
        }

        trend_xy_ssy_ch3 = (ChartView3) mRootView.findViewById(R.id.trend_xy_ssy_chartview3);
        trend_xy_shzhy_ch3 = (ChartView3) mRootView.findViewById(R.id.trend_xy_shzhy_chartview3);
        trend_xy_maibo_ch3 = (ChartView3) mRootView.findViewById(R.id.trend_xy_maibo_chartview3);

        // The three charts get identical settings here; they differ only in the data setReportData
        // later gives them.
        trend_xy_ssy_ch3.warringTem = 1000.0F;
        trend_xy_shzhy_ch3.warringTem = 1000.0F;
        trend_xy_maibo_ch3.warringTem = 1000.0F;

        trend_xy_ssy_ch3.yOriStart = 0.0F;
        trend_xy_shzhy_ch3.yOriStart = 0.0F;
        trend_xy_maibo_ch3.yOriStart = 0.0F;

        trend_xy_ssy_ch3.displayInt = true;
        trend_xy_shzhy_ch3.displayInt = true;
        trend_xy_maibo_ch3.displayInt = true;

    }

    // 各级别的颜色
    private static final int[] levelColors = new int[]{
            0xFF18D5E5,
            0xFF14E34E,
            0xFFFFCC00,
            0xFFF755ED,
            0xFFFF9000,
            0xFFFC3838,
            0xFFAA0C0C
    };


    /**
     * A null response, a resultCode other than 1 or a null resultData returns before any view is
     * changed.
     */
    public void setReportData(BP_R reportData)
    {
        if (reportData == null ||
                reportData.resultCode != 1 ||
                reportData.resultData == null)
        {

            return;

        }

        List<Float> xyYValue = new ArrayList<>();
        // Five fixed y-axis ticks shared by all three charts, from i * 60 for i from 0 to 4: 0,
        // 60, 120, 180, 240.
        for (int i = 0; i < 5; i++)
        {
            xyYValue.add((float) (i * 60));
        }
        List<String> oneXValue = new ArrayList<>();
        List<String> disXValue = new ArrayList<>();
        // Colors for the systolic and diastolic charts, one per kept point, from the combined
        // pressure level.
        List<Integer> xPointColor = new ArrayList<>();
        // Colors for the pulse chart only; every entry is levelColors[1].
        List<Integer> xPointColor2 = new ArrayList<>();
        Map<String, Float> ssyValue = new HashMap<>();
        Map<String, Float> shzhyValue = new HashMap<>();
        Map<String, Float> maiboValue = new HashMap<>();
        // Each newest value ends as the matching average of the last kept point in list order, or
        // stays 0 when no point is kept.
        float newstSSY = 0;
        float newstSHZHY = 0;
        float newstPulse = 0;
        if (reportData.resultData.chartList != null)
        {
            for (int i = 0; i < reportData.resultData.chartList.size(); i++)
            {
                BP_R.ResultDataBean.ChartListBean data = reportData.resultData.chartList.get(i);
                // A point is dropped if any one of the three averages is zero. Each point
                // therefore appears in all three charts or in none, which lets them share
                // oneXValue and disXValue.
                if (data.pulseAvg == 0 ||
                        data.systolicAvg == 0 ||
                        data.diastolicAvg == 0)
                    continue;
                String timeParam = "";
                String disTimeParam = "";
                // dateType selects the parse and label format. Types 1 to 3 use one label for both
                // key and display, type 4 gets a separate display label, and any other value
                // leaves both labels empty.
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
                newstSSY = data.systolicAvg;
                newstSHZHY = data.diastolicAvg;
                newstPulse = data.pulseAvg;
                oneXValue.add(timeParam);
                disXValue.add(disTimeParam);
                // Values are widened to float and keyed by the label; a repeated label keeps only
                // the last value in each map while oneXValue lists it twice.
                ssyValue.put(timeParam, (float) data.systolicAvg);
                shzhyValue.put(timeParam, (float) data.diastolicAvg);

                // The level is computed from systolic and diastolic together and indexes
                // levelColors. That table has seven entries, so the level must be 0 to 6 or the
                // access throws.
                int level = BpmManager.getMesureResultLevel(data.systolicAvg, data.diastolicAvg);


                xPointColor.add(levelColors[level]);
                xPointColor2.add(levelColors[1]);
                maiboValue.put(timeParam, (float) data.pulseAvg);

            }
        }
        if (reportData.resultData.summaryList != null && reportData.resultData.summaryList.size() > 0)
        {
            // Title slots 2, 3 and 4 take min, max and average. Each passes through
            // NumUtils.disIntZero with "--" as its alternative text, and the same layout repeats
            // for the diastolic and pulse widgets.
            setCb8Title(shsy_cb8, 2, NumUtils.disIntZero(reportData.resultData.summaryList.get(0).systolicMin, "--"));
            setCb8Title(shsy_cb8, 3, NumUtils.disIntZero(reportData.resultData.summaryList.get(0).systolicMax, "--"));
            setCb8Title(shsy_cb8, 4, NumUtils.disIntZero(reportData.resultData.summaryList.get(0).systolicAvg, "--"));

            // The image for each widget is chosen from its summary average and the newest kept
            // value, which is 0 when no point was kept.
            setCb8SrcRes(shsy_cb8, EHCCommonUtils.getDisplaySrcRes(reportData.resultData.summaryList.get(0).systolicAvg, newstSSY));


            setCb8Title(shzhy_cb8, 2, NumUtils.disIntZero(reportData.resultData.summaryList.get(0).diastolicMin, "--"));
            setCb8Title(shzhy_cb8, 3, NumUtils.disIntZero(reportData.resultData.summaryList.get(0).diastolicMax, "--"));
            setCb8Title(shzhy_cb8, 4, NumUtils.disIntZero(reportData.resultData.summaryList.get(0).diastolicAvg, "--"));

            setCb8SrcRes(shzhy_cb8, EHCCommonUtils.getDisplaySrcRes(reportData.resultData.summaryList.get(0).diastolicAvg, newstSHZHY));


            setCb8Title(maibo_cb8, 2, NumUtils.disIntZero(reportData.resultData.summaryList.get(0).pulseMin, "--"));
            setCb8Title(maibo_cb8, 3, NumUtils.disIntZero(reportData.resultData.summaryList.get(0).pulseMax, "--"));
            setCb8Title(maibo_cb8, 4, NumUtils.disIntZero(reportData.resultData.summaryList.get(0).pulseAvg, "--"));

            setCb8SrcRes(maibo_cb8, EHCCommonUtils.getDisplaySrcRes(reportData.resultData.summaryList.get(0).pulseAvg, newstPulse));

        }


        if (trend_xy_ssy_ch3 != null)
        {

            trend_xy_ssy_ch3.setxPointColor(xPointColor);
            trend_xy_ssy_ch3.setdisXValue(disXValue);
            trend_xy_ssy_ch3.setValue(ssyValue, oneXValue, xyYValue);
            trend_xy_ssy_ch3.src2end();
        }
        if (trend_xy_shzhy_ch3 != null)
        {
            // The diastolic chart reuses the systolic point colors, because both come from the one
            // combined level per point.
            trend_xy_shzhy_ch3.setxPointColor(xPointColor);
            trend_xy_shzhy_ch3.setdisXValue(disXValue);
            trend_xy_shzhy_ch3.setValue(shzhyValue, oneXValue, xyYValue);
            trend_xy_shzhy_ch3.src2end();
        }
        if (trend_xy_maibo_ch3 != null)
        {
            // The pulse chart uses the single-color list, so pressure levels do not color pulse
            // points.
            trend_xy_maibo_ch3.setxPointColor(xPointColor2);
            trend_xy_maibo_ch3.setdisXValue(disXValue);
            trend_xy_maibo_ch3.setValue(maiboValue, oneXValue, xyYValue);
            trend_xy_maibo_ch3.src2end();
        }
    }

    /**
     * Sets one title slot of a summary widget. It is shared by all three trend fragments, and a
     * null view, such as one not yet bound by bindViews, is ignored.
     */
    public static void setCb8Title(CombinView8 combinView8, int index, String title)
    {
        if (combinView8 != null)
        {
            combinView8.setTitle(index, title);
        }
    }

    /**
     * Sets a summary widget's image with the same null tolerance as setCb8Title; srcRes is passed
     * unchanged to setImaSrc.
     */
    public static void setCb8SrcRes(CombinView8 combinView8, int srcRes)
    {
        if (combinView8 != null)
        {
            combinView8.setImaSrc(srcRes);
        }
    }

}
