/*
 * Fills three trend charts and three summary cards for steps, distance and calories from one
 * report response. initView binds the views and sets the chart and title options once. setDisData,
 * which the parent pager calls, turns each chart row into per-metric labels, values and y-axis
 * ticks. It then writes min, max, average and sum from the first summary entry into the cards.
 * Only positive values become chart points, so the three charts can end up with different x-axes.
 */
package com.peldadex.ehc.ui.fragments.trends;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.CommonUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.views.ChartView3;
import com.peldadex.btcomlib.views.CombinView7;
import com.peldadex.btcomlib.views.CombinView8;
import com.peldadex.ehc.R;
import com.peldadex.ehc.models.http.response.device_resports.BRA_DuanLian_R;
import com.peldadex.ehc.utils.EHCCommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Trend_Bra_duanlian_Fragment extends BaseFragment {
    public static final String TAG = "Trend_TiWen_Fragment";
    CombinView7 bra_dl_bushu_cb7;
    CombinView8 bra_dl_bushu_cb8;
    CombinView8 bra_dl_distance_cb8;
    CombinView8 bra_dl_carili_cb8;
    ChartView3 dl_steps_chartview3;
    ChartView3 dl_distance_chartview3;
    ChartView3 dl_carili_chartview3;

    // ARGB colors for chart points
    private final static int[] levelColors = new int[]{0xFF14E34E, 0xFFFFCC00};

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_trend_bra_duanlian;
    }

    @Override
    protected void initView() {
        super.initView();
        initViews();

    }

    private void initViews() {
        bra_dl_bushu_cb7 = (CombinView7) mRootView.findViewById(R.id.bra_dl_bushu_cb7);
        bra_dl_bushu_cb7.setDisplay31(true);
        bra_dl_bushu_cb8 = (CombinView8) mRootView.findViewById(R.id.bra_dl_bushu_cb8);
        bra_dl_distance_cb8 = (CombinView8) mRootView.findViewById(R.id.bra_dl_distance_cb8);
        bra_dl_carili_cb8 = (CombinView8) mRootView.findViewById(R.id.bra_dl_carili_cb8);

        bra_dl_bushu_cb8.setTitle5Display(true);
        bra_dl_distance_cb8.setTitle5Display(true);
        bra_dl_carili_cb8.setTitle5Display(true);

        dl_steps_chartview3 = (ChartView3) mRootView.findViewById(R.id.dl_steps_chartview3);
        dl_distance_chartview3 = (ChartView3) mRootView.findViewById(R.id.dl_distance_chartview3);
        dl_carili_chartview3 = (ChartView3) mRootView.findViewById(R.id.dl_carili_chartview3);

        // Only when the locale string is exactly "en" do the card titles get the smaller sizes 13
        // and 14; other locales keep the sizes from the layout.
        if ("en".equals(AppUtils.getLocalStr())) {
            bra_dl_bushu_cb7.setTitleSizes(13);
            bra_dl_bushu_cb8.setTitleSizes(14);
            bra_dl_distance_cb8.setTitleSizes(14);
            bra_dl_carili_cb8.setTitleSizes(14);
        }

        // displayInt is set for the steps and calories charts but not for distance, whose plotted
        // values can be fractional.
        dl_steps_chartview3.warringTem = -100000;
        dl_steps_chartview3.yOriStart = 0;
        dl_steps_chartview3.displayInt = true;

        dl_distance_chartview3.warringTem = -1000;
        dl_distance_chartview3.yOriStart = 0;

        dl_carili_chartview3.warringTem = -1000;
        dl_carili_chartview3.yOriStart = 0;
        dl_carili_chartview3.displayInt = true;


    }

    /**
     * Returns at once on a null response or null resultData, leaving the charts and cards as they
     * were. If chartList is null, the charts are left untouched, but the summary block still runs
     * with every newest value at 0.
     */
    public void setDisData(BRA_DuanLian_R baseResponse) {
        if (baseResponse == null || baseResponse.resultData == null) {
            return;
        }
        List<String> stepsXValue = new ArrayList<>();
        List<String> distanceXValue = new ArrayList<>();
        List<String> caruliXValue = new ArrayList<>();

        List<String> stepsDisXValue = new ArrayList<>();
        List<String> distanceDisXValue = new ArrayList<>();
        List<String> caruliDisXValue = new ArrayList<>();

        // Each value is keyed by the same label that goes into the matching x list; that shared
        // label is how a chart pairs a label with its point.
        Map<String, Float> stepsValue = new HashMap<>();
        Map<String, Float> distanceValue = new HashMap<>();
        Map<String, Float> caruliValue = new HashMap<>();
        List<Integer> xPointColor = new ArrayList<>();

        // These hold the last positive value seen for each metric and are later passed with the
        // summary average to getDisplaySrcRes; they stay 0 if no row qualifies.
        float newestSteps = 0;
        float newestDistance = 0;
        float newestCaruli = 0;
        // The maxima start at 10, 1 and 10, so the y ticks are not all zero when every value is
        // small or absent. For example, if all distances are below 1, the top distance tick stays
        // at 1.2.
        int maxSteps = 10;
        float maxDistances = 1;
        float maxCarili = 10;
        if (baseResponse.resultData.chartList != null) {
            for (int i = 0; i < baseResponse.resultData.chartList.size(); i++) {
                BRA_DuanLian_R.ResultDataBean.ChartListBean data = baseResponse.resultData.chartList.get(i);
                String timeParam = "";
                String disTimeParam = "";
                // dateType selects how timeParam is parsed and labelled: 1 gives a month name, 2 a
                // formatted week string, and 3 and 4 formatted dates. Only type 4 uses a display
                // label (formatTime4) that differs from the key label (formatTime13). Any other
                // type leaves both labels empty.
                if (baseResponse.resultData.dateType == 1) {
                    Date date = TimeUtils.parseFormatter91Time(data.timeParam);
                    timeParam = CommonUtils.getMonths(NumUtils.string2Int(TimeUtils.formatTime12(date.getTime())));
                    disTimeParam = timeParam;
                } else if (baseResponse.resultData.dateType == 2) {
                    timeParam = String.format(BaseActivity.getString_(R.string.Week_int), data.timeParam);
                    disTimeParam = timeParam;
                } else if (baseResponse.resultData.dateType == 3) {
                    Date date = TimeUtils.parseFormatter3Time(data.timeParam);
                    timeParam = TimeUtils.formatTime11(date.getTime());
                    disTimeParam = timeParam;
                } else if (baseResponse.resultData.dateType == 4) {
                    Date date = TimeUtils.parseFormatter1Time(data.timeParam);
                    timeParam = TimeUtils.formatTime13(date.getTime());
                    disTimeParam = TimeUtils.formatTime4(date.getTime());
                }
                // Type 4 charts the hourly averages; every other type charts the sums.
                if (baseResponse.resultData.dateType == 4) {
                    // Values of zero or less are skipped, so a metric can have fewer points than
                    // there are rows.
                    if (data.hourStepsAvg > 0) {
                        if (data.hourStepsAvg > maxSteps) {
                            // The cast drops any fraction, so the steps maximum, and with it every
                            // steps tick base, is a whole number.
                            maxSteps = (int) data.hourStepsAvg;
                        }
                        stepsXValue.add(timeParam);
                        stepsDisXValue.add(disTimeParam);
                        stepsValue.put(timeParam, data.hourStepsAvg);
                        newestSteps = data.hourStepsAvg;
                    }
                    // Distance is compared and plotted using the result of NumUtils.numBaoLiuWei2,
                    // while newestDistance keeps the unprocessed value.
                    float disAvg = NumUtils.numBaoLiuWei2(data.hourDistancesAvg);
                    if (disAvg > 0) {
                        if (disAvg > maxDistances) {
                            maxDistances = disAvg;
                        }
                        distanceXValue.add(timeParam);
                        distanceDisXValue.add(disTimeParam);
                        distanceValue.put(timeParam, disAvg);
                        newestDistance = data.hourDistancesAvg;
                    }
                    // The int result of NumUtils.numBaoLiuWei0 decides whether a calorie point is
                    // kept and is the value plotted, while newestCaruli stores the raw float.
                    int hc = NumUtils.numBaoLiuWei0(data.hourCaloriesAvg);
                    if (hc > 0) {
                        if (hc > maxCarili) {
                            maxCarili = hc;
                        }
                        caruliXValue.add(timeParam);
                        caruliDisXValue.add(disTimeParam);
                        caruliValue.put(timeParam, (float) hc);
                        newestCaruli = data.hourCaloriesAvg;
                    }
                } else {
                    if (data.hourStepsSum > 0) {
                        if (data.hourStepsSum > maxSteps) {
                            maxSteps = (int) data.hourStepsSum;
                        }
                        stepsXValue.add(timeParam);
                        stepsDisXValue.add(disTimeParam);
                        stepsValue.put(timeParam, data.hourStepsSum);
                        newestSteps = data.hourStepsSum;
                    }
                    float disAvg = NumUtils.numBaoLiuWei2(data.hourDistancesSum);
                    if (disAvg > 0) {
                        if (disAvg > maxDistances) {
                            maxDistances = disAvg;
                        }
                        distanceXValue.add(timeParam);
                        distanceDisXValue.add(disTimeParam);
                        distanceValue.put(timeParam, disAvg);
                        newestDistance = data.hourDistancesSum;
                    }
                    int hc = NumUtils.numBaoLiuWei0(data.hourCaloriesSum);
                    if (hc > 0) {
                        if (hc > maxCarili) {
                            maxCarili = hc;
                        }
                        caruliXValue.add(timeParam);
                        caruliDisXValue.add(disTimeParam);
                        caruliValue.put(timeParam, (float) hc);
                        newestCaruli = data.hourCaloriesSum;
                    }
                }
                // One colour is added for every row, whether or not its values were kept, and this
                // single list is handed to all three charts.
                xPointColor.add(levelColors[0]);
            }
            List<Float> stepsYValue = new ArrayList<>();
            List<Float> distanceYValue = new ArrayList<>();
            List<Float> caruliYValue = new ArrayList<>();
            // Seven ticks spaced at a fifth of the maximum put the top tick at 1.2 × max. With
            // maxSteps 5000 the ticks are 0, 1000, … 6000, which leaves headroom above the highest
            // point.
            for (int i = 0; i < 7; i++) {
                stepsYValue.add((float) (i * maxSteps * 1.0 / 5.0));
                distanceYValue.add((float) (i * maxDistances * 1.0 / 5.0));
                caruliYValue.add((float) (i * maxCarili * 1.0 / 5.0));
            }

            // Each chart is null-checked because its field stays null until initViews runs.
            // Colours and display labels are passed before setValue.
            if (dl_steps_chartview3 != null) {
                dl_steps_chartview3.setxPointColor(xPointColor);
                dl_steps_chartview3.setdisXValue(stepsDisXValue);
                dl_steps_chartview3.setValue(stepsValue, stepsXValue, stepsYValue);
                dl_steps_chartview3.src2end();
            }

            if (dl_distance_chartview3 != null) {
                dl_distance_chartview3.setxPointColor(xPointColor);
                dl_distance_chartview3.setdisXValue(distanceDisXValue);
                dl_distance_chartview3.setValue(distanceValue, distanceXValue, distanceYValue);
                dl_distance_chartview3.src2end();
            }

            if (dl_carili_chartview3 != null) {
                dl_carili_chartview3.setxPointColor(xPointColor);
                dl_carili_chartview3.setdisXValue(caruliDisXValue);
                dl_carili_chartview3.setValue(caruliValue, caruliXValue, caruliYValue);
                dl_carili_chartview3.src2end();
            }
        }
        // Only the first summary entry is read. Slots 2 to 5 of each card take min, max, average
        // and sum, and "--" is passed as the fallback text to each NumUtils formatter.
        if (baseResponse.resultData.summaryList != null && baseResponse.resultData.summaryList.size() > 0) {
            Trend_XueYa_Fragment.setCb8Title(bra_dl_bushu_cb8, 2, NumUtils.disIntZero(baseResponse.resultData.summaryList.get(0).hourStepsMin, "--"));
            Trend_XueYa_Fragment.setCb8Title(bra_dl_bushu_cb8, 3, NumUtils.disIntZero(baseResponse.resultData.summaryList.get(0).hourStepsMax, "--"));
            // The steps average is rounded to the nearest whole number with Math.round before
            // formatting.
            Trend_XueYa_Fragment.setCb8Title(bra_dl_bushu_cb8, 4, NumUtils.disIntZero(Math.round(baseResponse.resultData.summaryList.get(0).hourStepsAvg), "--"));
            Trend_XueYa_Fragment.setCb8Title(bra_dl_bushu_cb8, 5, NumUtils.disIntZero(baseResponse.resultData.summaryList.get(0).hourStepsSum, "--"));
            // The card image comes from getDisplaySrcRes, given the summary average and the last
            // plotted steps value, which is 0 when no point was plotted.
            Trend_XueYa_Fragment.setCb8SrcRes(bra_dl_bushu_cb8, EHCCommonUtils.getDisplaySrcRes(baseResponse.resultData.summaryList.get(0).hourStepsAvg, newestSteps));

            // Distance figures go through NumUtils.floatDis2XSH_2 rather than the integer
            // formatter used for steps.
            Trend_XueYa_Fragment.setCb8Title(bra_dl_distance_cb8, 2, NumUtils.floatDis2XSH_2(baseResponse.resultData.summaryList.get(0).hourDistancesMin, "--"));
            Trend_XueYa_Fragment.setCb8Title(bra_dl_distance_cb8, 3, NumUtils.floatDis2XSH_2(baseResponse.resultData.summaryList.get(0).hourDistancesMax, "--"));
            Trend_XueYa_Fragment.setCb8Title(bra_dl_distance_cb8, 4, NumUtils.floatDis2XSH_2(baseResponse.resultData.summaryList.get(0).hourDistancesAvg, "--"));
            Trend_XueYa_Fragment.setCb8Title(bra_dl_distance_cb8, 5, NumUtils.floatDis2XSH_2(baseResponse.resultData.summaryList.get(0).hourDistancesSum, "--"));
            Trend_XueYa_Fragment.setCb8SrcRes(bra_dl_distance_cb8, EHCCommonUtils.getDisplaySrcRes(baseResponse.resultData.summaryList.get(0).hourDistancesAvg, newestDistance));

            // Calorie figures are first turned into ints by NumUtils.numBaoLiuWei0 and then shown
            // with the same integer formatter as steps.
            Trend_XueYa_Fragment.setCb8Title(bra_dl_carili_cb8, 2, NumUtils.disIntZero(NumUtils.numBaoLiuWei0(baseResponse.resultData.summaryList.get(0).hourCaloriesMin), "--"));
            Trend_XueYa_Fragment.setCb8Title(bra_dl_carili_cb8, 3, NumUtils.disIntZero(NumUtils.numBaoLiuWei0(baseResponse.resultData.summaryList.get(0).hourCaloriesMax), "--"));
            Trend_XueYa_Fragment.setCb8Title(bra_dl_carili_cb8, 4, NumUtils.disIntZero(NumUtils.numBaoLiuWei0(baseResponse.resultData.summaryList.get(0).hourCaloriesAvg), "--"));
            Trend_XueYa_Fragment.setCb8Title(bra_dl_carili_cb8, 5, NumUtils.disIntZero(NumUtils.numBaoLiuWei0(baseResponse.resultData.summaryList.get(0).hourCaloriesSum), "--"));
            Trend_XueYa_Fragment.setCb8SrcRes(bra_dl_carili_cb8, EHCCommonUtils.getDisplaySrcRes(baseResponse.resultData.summaryList.get(0).hourCaloriesAvg, newestCaruli));

        }
    }
}
