/*
 * Shows a blood sugar trend report in the same way as the temperature trend. setReportData keeps
 * the BG_R chart points with a non-zero bloodsugarAvg and builds the key labels, display labels,
 * values and colors for one ChartView3. It then fills the min, max and average titles and the
 * image of one CombinView8 from the first summary entry. bindViews, run from initView, finds the
 * views in mRootView and sets fixed chart options. Title and image updates go through the static
 * helpers of Trend_XueYa_Fragment, which skip null views, and the chart update is skipped while
 * xt_chartview3 is null.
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
import com.peldadex.ehc.models.http.response.device_resports.BG_R;
import com.peldadex.ehc.utils.EHCCommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 血糖趋势
 */
public class Trend_XueTang_Fragment extends BaseFragment
{
    public static final String TAG = "Trend_TiWen_Fragment";

    @Override
    protected int setLayoutResouceId()
    {
        return R.layout.fragment_trend_xuetang;
    }

    CombinView8 xt_cb8;
    CombinView7 xt_cb7;
    ChartView3 xt_chartview3;


    @Override
    protected void initView()
    {
        super.initView();
        // bindViews reads mRootView, so it runs after super.initView.
        bindViews();
    }

    private void bindViews()
    {
        xt_chartview3 = (ChartView3) mRootView.findViewById(R.id.xt_chartview3);
        xt_cb8 = (CombinView8) mRootView.findViewById(R.id.xt_cb8);
        xt_cb7 = (CombinView7) mRootView.findViewById(R.id.xt_cb7);
        if (AppUtils.getLocalStr() == "en")
        {
            xt_cb7.setTitleSizes(13);
            xt_cb8.setTitleSizes(14);
        }
        xt_chartview3.warringTem = 1000.0F;
        // Unlike the temperature chart, this y origin is 0; both charts get the same warringTem.
        xt_chartview3.yOriStart = 0.0F;
    }


    /**
     * Returns without touching any view when the response is null, its resultCode is not 1, or
     * resultData is null.
     */
    public void setReportData(BG_R reportData)
    {
        if (reportData == null ||
                reportData.resultCode != 1 ||
                reportData.resultData == null)
        {
            return;
        }
        List<Float> xyYValue = new ArrayList<>();
        // Fixed y-axis ticks from i * 6 for i from 0 to 6: 0, 6, 12, 18, 24, 30, 36.
        for (int i = 0; i < 7; i++)
        {
            xyYValue.add((float) (i * 6));
        }
        List<String> oneXValue = new ArrayList<>();
        List<String> disXValue = new ArrayList<>();
        List<Integer> xPointColor = new ArrayList<>();
        Map<String, Float> xyValue = new HashMap<>();
        // Ends as the bloodsugarAvg of the last kept point in list order, or stays 0 when none is
        // kept.
        float newestXt = 0;
        if (reportData.resultData.chartList != null)
        {
            for (int i = 0; i < reportData.resultData.chartList.size(); i++)
            {
                BG_R.ResultDataBean.ChartListBean data = reportData.resultData.chartList.get(i);
                // Zero readings are skipped before any list is touched, so oneXValue, disXValue
                // and xPointColor stay the same length and index-aligned.
                if (data.bloodsugarAvg == 0)
                    continue;
                String timeParam = "";
                String displayXValue = "";
                // dateType selects the parse and label format. Types 1 to 3 use one label for both
                // key and display, type 4 gets a separate display label, and any other value
                // leaves both labels empty.
                if (reportData.resultData.dateType == 1)
                {
                    Date date = TimeUtils.parseFormatter91Time(data.timeParam);
                    timeParam = CommonUtils.getMonths(NumUtils.string2Int(TimeUtils.formatTime12(date.getTime())));
                    displayXValue = timeParam;
                } else if (reportData.resultData.dateType == 2)
                {
                    timeParam = String.format(BaseActivity.getString_(R.string.Week_int), data.timeParam);
                    displayXValue = timeParam;
                } else if (reportData.resultData.dateType == 3)
                {
                    Date date = TimeUtils.parseFormatter3Time(data.timeParam);
                    timeParam = TimeUtils.formatTime11(date.getTime());
                    displayXValue = timeParam;
                } else if (reportData.resultData.dateType == 4)
                {
                    Date date = TimeUtils.parseFormatter1Time(data.timeParam);
                    timeParam = TimeUtils.formatTime13(date.getTime());
                    displayXValue = TimeUtils.formatTime4(date.getTime());
                }
                oneXValue.add(timeParam);
                disXValue.add(displayXValue);

                // The label is the map key, so a repeated label keeps only the last reading while
                // oneXValue holds the label twice.
                xyValue.put(timeParam, data.bloodsugarAvg);
                newestXt = data.bloodsugarAvg;

                // The computed level is not used; every point gets the same color
                ThreeOneManager.computerBGResult(NumUtils.string2Int(data.timeParam) == 0 ? 0 : 2, NumUtils.numBaoLiuWei1(data.bloodsugarAvg));

                xPointColor.add(levelColors[1]);


            }
        }

        if (reportData.resultData.summaryList != null && reportData.resultData.summaryList.size() > 0)
        {
            Trend_XueYa_Fragment.setCb8Title(xt_cb8, 2, NumUtils.disFlZero(reportData.resultData.summaryList.get(0).bloodsugarMin, "--"));
            Trend_XueYa_Fragment.setCb8Title(xt_cb8, 3, NumUtils.disFlZero(reportData.resultData.summaryList.get(0).bloodsugarMax, "--"));
            Trend_XueYa_Fragment.setCb8Title(xt_cb8, 4, NumUtils.disFlZero(reportData.resultData.summaryList.get(0).bloodsugarAvg, "--"));

            // newestXt is passed with the summary average to choose the image; it is 0 if no chart
            // point was kept.
            Trend_XueYa_Fragment.setCb8SrcRes(xt_cb8, EHCCommonUtils.getDisplaySrcRes(reportData.resultData.summaryList.get(0).bloodsugarAvg, newestXt));
        }


        if (xt_chartview3 != null)
        {
            xt_chartview3.setxPointColor(xPointColor);
            xt_chartview3.setdisXValue(disXValue);
            xt_chartview3.setValue(xyValue, oneXValue, xyYValue);
            xt_chartview3.src2end();
        }
    }

    /**
     * Public level color table with four entries; within this file only index 1 is read.
     */
    public static final int[] levelColors = new int[]{
            0xFF18D5E5,
            0xFF14E34E,
            0xFFFFCC00,
            0xFFFC3838,
    };
}
