/*
 * Shows a user's body-scale history as nine trend charts plus a horizontally scrolling table of
 * summary rows. When the fragment starts, it binds the charts and list from its layout and fills
 * the table with placeholder rows. Later, setReportData turns one BC_R response into chart data.
 * It builds x-axis labels from each chart entry's timeParam according to dateType, collects the
 * positive per-metric averages, and keeps the last positive value of each metric as the "newest"
 * one. It then fills the table from the first summary element and gives each chart its colors,
 * labels, values and fixed y-axis ticks. The fields bound by bindViews are shared by all of these
 * steps.
 */
package com.peldadex.ehc.ui.fragments.trends;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.scale.ScaleManager;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.CommonUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.views.ChartView3;
import com.peldadex.btcomlib.views.CombinView7;
import com.peldadex.ehc.R;
import com.peldadex.ehc.adapters.TrendScaleFragmentAdaper;
import com.peldadex.ehc.beans.TrendScaleAdaperBean;
import com.peldadex.ehc.models.http.response.device_resports.BC_R;
import com.peldadex.ehc.utils.EHCCommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that owns one ChartView3 per body metric and the adapter for the summary table.
 * setReportData can be called repeatedly, and each call replaces the data in every chart and, when
 * a summary exists, in the table.
 */
public class Trend_Scale_Fragment extends BaseFragment {

    public static final String TAG = "Trend_Scale_Fragment";
    TrendScaleFragmentAdaper adaper;
    ChartView3 scale_weight_chartview3;
    ChartView3 scale_fat_chartview3;
    ChartView3 scale_muscle_chartview3;
    ChartView3 scale_bmr_chartview3;
    ChartView3 scale_infat_chartview3;
    ChartView3 scale_water_chartview3;
    ChartView3 scale_bond_chartview3;
    ChartView3 scale_protein_chartview3;
    ChartView3 scale_bmi_chartview3;
    RecyclerView recyclerView;
    CombinView7 scale_cb7;
    /**
     * Four opaque ARGB point colors. BMI points index this array with ScaleManager.getBMILevel, so
     * that level must fall in 0..3. Every other chart uses index 1 for all of its points.
     */
    private static final int[] levelColors = {0xFF18D5E5, 0xFF14E34E, 0xFFFFCC00, 0xFFFC3838,};

    /**
     * Looks up every view in mRootView and gives each chart its starting settings: warringTem 1000
     * (6000 for BMR) and yOriStart 0. It must run before initData or setReportData touch these
     * fields, or those methods would find null views.
     */
    private void bindViews() {
        recyclerView = mRootView.findViewById(R.id.scale_rv);
        scale_cb7 = mRootView.findViewById(R.id.scale_cb7);
        // With an English locale, the CombinView7 title size is set to 13.
        if ("en".equals(AppUtils.getLocalStr())) {
            scale_cb7.setTitleSizes(13);
        }
        scale_weight_chartview3 = mRootView.findViewById(R.id.scale_weight_chartview3);
        scale_weight_chartview3.warringTem = 1000f;
        scale_weight_chartview3.yOriStart = 0;
        scale_fat_chartview3 = mRootView.findViewById(R.id.scale_fat_chartview3);
        scale_fat_chartview3.warringTem = 1000f;
        scale_fat_chartview3.yOriStart = 0;
        scale_muscle_chartview3 = mRootView.findViewById(R.id.scale_muscle_chartview3);
        scale_muscle_chartview3.warringTem = 1000f;
        scale_muscle_chartview3.yOriStart = 0;
        scale_bmr_chartview3 = mRootView.findViewById(R.id.scale_bmr_chartview3);
        scale_bmr_chartview3.warringTem = 6000f;
        scale_bmr_chartview3.yOriStart = 0;

        // Only the BMR chart shows integers, which matches the integer formatting
        // (g0Bl0/disIntZero) used for BMR in the summary table.
        scale_bmr_chartview3.displayInt = true;
        scale_infat_chartview3 = mRootView.findViewById(R.id.scale_infat_chartview3);
        scale_infat_chartview3.warringTem = 1000f;
        scale_infat_chartview3.yOriStart = 0;
        scale_water_chartview3 = mRootView.findViewById(R.id.scale_water_chartview3);
        scale_water_chartview3.warringTem = 1000f;
        scale_water_chartview3.yOriStart = 0;
        scale_weight_chartview3 = mRootView.findViewById(R.id.scale_weight_chartview3);
        scale_weight_chartview3.warringTem = 1000f;
        scale_weight_chartview3.yOriStart = 0;
        scale_bond_chartview3 = mRootView.findViewById(R.id.scale_bond_chartview3);
        scale_bond_chartview3.warringTem = 1000f;
        scale_bond_chartview3.yOriStart = 0;
        scale_protein_chartview3 = mRootView.findViewById(R.id.scale_protein_chartview3);
        scale_protein_chartview3.warringTem = 1000f;
        scale_protein_chartview3.yOriStart = 0;
        scale_bmi_chartview3 = mRootView.findViewById(R.id.scale_bmi_chartview3);
        scale_bmi_chartview3.warringTem = 1000f;
        scale_bmi_chartview3.yOriStart = 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The summary rows scroll sideways, one card per metric.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adaper = new TrendScaleFragmentAdaper(getContext());

        // Nine placeholder rows with "--" for min, max and average and 0 as the last argument, so
        // the table shows every metric before any report arrives. Their order (weight, fat,
        // muscle, BMR, visceral fat, water, bone, protein, BMI) matches the order setReportData
        // uses when it replaces them.
        List<TrendScaleAdaperBean> datas = new ArrayList<>();
        datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_Weight), "--", "--", "--", 0));
        datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_Body_fat_percentage), "--", "--", "--", 0));
        datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_Muscles_mass), "--", "--", "--", 0));
        datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_Basal_metabolic_rate), "--", "--", "--", 0));
        datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_Visceral_fat_level), "--", "--", "--", 0));
        datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_Body_water_percentage), "--", "--", "--", 0));
        datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_Bone_mineral_content), "--", "--", "--", 0));
        datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_Protein), "--", "--", "--", 0));
        datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_BMI), "--", "--", "--", 0));
        // The adapter is attached first and then given its data, so the list shows the placeholder
        // rows once the data is set.
        recyclerView.setAdapter(adaper);
        adaper.setDatas(datas);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_trend_scale;
    }

    /**
     * Turns one report into chart and table data. It works in three passes. First it walks
     * chartList to build per-metric x keys, display labels, value maps and point colors. Next it
     * builds the table rows from summaryList.get(0). Last it builds fixed y ticks and pushes
     * everything into the nine charts.
     */
    public void setReportData(BC_R reportData) {
        // If the report is null, has a resultCode other than 1, or has no resultData, nothing
        // happens and the views keep their current contents.
        if (reportData != null && reportData.resultCode == 1 && reportData.resultData != null) {
            List<String> weightXValue = new ArrayList<>();
            List<String> fatXValue = new ArrayList<>();
            List<String> muscleXValue = new ArrayList<>();
            List<String> bmrXValue = new ArrayList<>();
            List<String> infatXValue = new ArrayList<>();
            List<String> waterXValue = new ArrayList<>();
            List<String> boneXValue = new ArrayList<>();
            List<String> proteinXValue = new ArrayList<>();
            List<String> bmiXValue = new ArrayList<>();

            // Display labels, kept in step with the XValue key lists. They differ from the keys
            // only when dateType is 4.
            List<String> weightDisXValue = new ArrayList<>();
            List<String> fatDisXValue = new ArrayList<>();
            List<String> muscleDisXValue = new ArrayList<>();
            List<String> bmrDisXValue = new ArrayList<>();
            List<String> infatDisXValue = new ArrayList<>();
            List<String> waterDisXValue = new ArrayList<>();
            List<String> boneDisXValue = new ArrayList<>();
            List<String> proteinDisXValue = new ArrayList<>();
            List<String> bmiDisXValue = new ArrayList<>();
            // bmiPointColor gets one color per charted BMI point. xPointColor gets one color for
            // every chart entry that has a non-empty timeParam, whether or not that entry had
            // positive values.
            List<Integer> bmiPointColor = new ArrayList<>();
            List<Integer> xPointColor = new ArrayList<>();
            Map<String, Float> weightValue = new HashMap<>();
            Map<String, Float> fatValue = new HashMap<>();
            Map<String, Float> muscleValue = new HashMap<>();
            Map<String, Float> bmrValue = new HashMap<>();
            Map<String, Float> infatValue = new HashMap<>();
            Map<String, Float> waterValue = new HashMap<>();
            Map<String, Float> boneValue = new HashMap<>();
            Map<String, Float> proteinValue = new HashMap<>();
            Map<String, Float> bmiValue = new HashMap<>();

            // Each newest* value ends up as the last positive value met in chartList order, or 0
            // if the metric never had a positive value. getDisplaySrcRes later compares it against
            // the summary average.
            float newestWeight = 0.0f;
            float newestAdiposerate = 0.0f;
            float newestMuscle = 0.0f;
            float newestBmr = 0.0f;
            float newestInfat = 0.0f;
            float newestMoisture = 0.0f;
            float newestBone = 0.0f;
            float newestProtein = 0.0f;
            float newestBmi = 0.0f;
            if (reportData.resultData.chartList != null) {

                for (int i = 0; i < reportData.resultData.chartList.size(); i++) {
                    BC_R.ResultDataBean.ChartListBean data = reportData.resultData.chartList.get(i);
                    // Entries with an empty timeParam add nothing: no label, no value and no point
                    // color.
                    if (!TextUtils.isEmpty(data.timeParam)) {
                        String timeParam = "";
                        String disTimeParam = "";
                        // Month view: parses timeParam with parseFormatter91Time, formats it with
                        // formatTime12, turns that into an int, and passes it to
                        // CommonUtils.getMonths to get the label. If parsing returns null,
                        // date.getTime() throws.
                        if (reportData.resultData.dateType == 1) {//月
                            Date date = TimeUtils.parseFormatter91Time(data.timeParam);
                            timeParam = CommonUtils.getMonths(NumUtils.string2Int(TimeUtils.formatTime12(date.getTime())));
                            disTimeParam = timeParam;
                        } else if (reportData.resultData.dateType == 2) {//周
                            // Week view: the raw timeParam is put into the Week_int string
                            // resource without being parsed.
                            timeParam = String.format(BaseActivity.getString_(R.string.Week_int), data.timeParam);
                            disTimeParam = timeParam;
                        } else if (reportData.resultData.dateType == 3) {
                            Date date = TimeUtils.parseFormatter3Time(data.timeParam);
                            timeParam = TimeUtils.formatTime11(date.getTime());
                            disTimeParam = timeParam;
                        } else if (reportData.resultData.dateType == 4) {
                            Date date = TimeUtils.parseFormatter1Time(data.timeParam);
                            timeParam = TimeUtils.formatTime13(date.getTime());
                            disTimeParam = TimeUtils.formatTime4(date.getTime());
                        }

                        // A metric gets a point for this entry only if its average is above 0, so
                        // a zero average leaves a gap instead of a zero point. Every metric uses
                        // this same pattern. If two entries share a timeParam, the map keeps the
                        // later value while the key list holds the label twice.
                        if (data.weightAvg > 0) {
                            weightXValue.add(timeParam);
                            weightDisXValue.add(disTimeParam);
                            weightValue.put(timeParam, data.weightAvg);
                            newestWeight = data.weightAvg;
                        }
                        if (data.adiposerateAvg > 0) {
                            fatXValue.add(timeParam);
                            fatDisXValue.add(disTimeParam);
                            fatValue.put(timeParam, data.adiposerateAvg);
                            newestAdiposerate = data.adiposerateAvg;
                        }
                        if (data.muscleAvg > 0) {
                            muscleXValue.add(timeParam);
                            muscleDisXValue.add(disTimeParam);
                            muscleValue.put(timeParam, data.muscleAvg);
                            newestMuscle = data.muscleAvg;
                        }
                        if (data.bmrAvg > 0) {
                            bmrXValue.add(timeParam);
                            bmrDisXValue.add(disTimeParam);
                            bmrValue.put(timeParam, data.bmrAvg);
                            newestBmr = data.bmrAvg;
                        }
                        if (data.visceralfatAvg > 0) {
                            infatXValue.add(timeParam);
                            infatDisXValue.add(disTimeParam);
                            infatValue.put(timeParam, data.visceralfatAvg);
                            newestInfat = data.visceralfatAvg;
                        }
                        if (data.moistureAvg > 0) {
                            waterXValue.add(timeParam);
                            waterDisXValue.add(disTimeParam);
                            waterValue.put(timeParam, data.moistureAvg);
                            newestMoisture = data.moistureAvg;
                        }
                        if (data.boneAvg > 0) {
                            boneXValue.add(timeParam);
                            boneDisXValue.add(disTimeParam);
                            boneValue.put(timeParam, data.boneAvg);
                            newestBone = data.boneAvg;
                        }
                        if (data.proteinAvg > 0) {
                            proteinXValue.add(timeParam);
                            proteinDisXValue.add(disTimeParam);
                            proteinValue.put(timeParam, data.proteinAvg);
                            newestProtein = data.proteinAvg;
                        }
                        if (data.bmiAvg > 0) {
                            bmiXValue.add(timeParam);
                            bmiDisXValue.add(disTimeParam);
                            bmiValue.put(timeParam, data.bmiAvg);
                            newestBmi = data.bmiAvg;
                            // The BMI level picks this point's color from levelColors. The color
                            // is added only together with a BMI point, so this list stays the same
                            // length as bmiXValue.
                            bmiPointColor.add(levelColors[ScaleManager.getBMILevel(data.bmiAvg)]);
                        }
                        // Every dated entry adds index 1, even one that adds no points, so this
                        // list can be longer than a given metric's key list.
                        xPointColor.add(levelColors[1]);
                    }
                }
            }
            // Default top value for the visceral-fat y ticks. It is used when there is no summary
            // to take visceralfatMax from.
            float maxInfatLevel = 8.0f;
            // Only the first summary element is read. With no summary, the table keeps whatever
            // rows it already has.
            if (reportData.resultData.summaryList != null && reportData.resultData.summaryList.size() > 0) {
                BC_R.ResultDataBean.SummaryListBean summary = reportData.resultData.summaryList.get(0);
                List<TrendScaleAdaperBean> datas = new ArrayList<>();

                // Each row formats min, max and average by passing NumUtils.g0Bl1 into
                // NumUtils.disFlZero with "--" as the fallback. The last argument comes from
                // EHCCommonUtils.getDisplaySrcRes(summary average, newest charted value).
                datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_Weight)
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.weightMin), "--")//minValue
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.weightMax), "--")//maxValue
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.weightAvg), "--")//avgValue
                        , EHCCommonUtils.getDisplaySrcRes(summary.weightAvg, newestWeight)//upDown
                ));
                datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_Body_fat_percentage)
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.adiposerateMin), "--")//minValue
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.adiposerateMax), "--")//maxValue
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.adiposerateAvg), "--")//avgValue
                        , EHCCommonUtils.getDisplaySrcRes(summary.adiposerateAvg, newestAdiposerate)//upDown
                ));
                datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_Muscles_mass)
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.muscleMin), "--")//minValue
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.muscleMax), "--")//maxValue
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.muscleAvg), "--")//avgValue
                        , EHCCommonUtils.getDisplaySrcRes(summary.muscleAvg, newestMuscle)//upDown
                ));
                // BMR uses the integer pair g0Bl0/disIntZero instead of g0Bl1/disFlZero, in step
                // with displayInt on its chart.
                datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_Basal_metabolic_rate)
                        , NumUtils.disIntZero(NumUtils.g0Bl0(summary.bmrMin), "--")//minValue
                        , NumUtils.disIntZero(NumUtils.g0Bl0(summary.bmrMax), "--")//maxValue
                        , NumUtils.disIntZero(NumUtils.g0Bl0(summary.bmrAvg), "--")//avgValue
                        , EHCCommonUtils.getDisplaySrcRes(summary.bmrAvg, newestBmr)//upDown
                ));
                // Replaces the default 8 with g0Bl1 of the summary maximum. This value then sets
                // the spacing of the visceral-fat y ticks.
                maxInfatLevel = NumUtils.g0Bl1(summary.visceralfatMax);
                datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_Visceral_fat_level)
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.visceralfatMin), "--")//minValue
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.visceralfatMax), "--")//maxValue
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.visceralfatAvg), "--")//avgValue
                        , EHCCommonUtils.getDisplaySrcRes(summary.visceralfatAvg, newestInfat)//upDown
                ));
                datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_Body_water_percentage)
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.moistureMin), "--")//minValue
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.moistureMax), "--")//maxValue
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.moistureAvg), "--")//avgValue
                        , EHCCommonUtils.getDisplaySrcRes(summary.moistureAvg, newestMoisture)//upDown
                ));
                datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_Bone_mineral_content)
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.boneMin), "--")//minValue
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.boneMax), "--")//maxValue
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.boneAvg), "--")//avgValue
                        , EHCCommonUtils.getDisplaySrcRes(summary.boneAvg, newestBone)//upDown
                ));
                datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_Protein)
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.proteinMin), "--")//minValue
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.proteinMax), "--")//maxValue
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.proteinAvg), "--")//avgValue
                        , EHCCommonUtils.getDisplaySrcRes(summary.proteinAvg, newestProtein)//upDown
                ));
                datas.add(new TrendScaleAdaperBean(BaseActivity.getString_(R.string.str_BMI)
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.bmiMin), "--")//minValue
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.bmiMax), "--")//maxValue
                        , NumUtils.disFlZero(NumUtils.g0Bl1(summary.bmiAvg), "--")//avgValue
                        , EHCCommonUtils.getDisplaySrcRes(summary.bmiAvg, newestBmi)//upDown
                ));

                // Checked because setReportData can be called before initData has created the
                // adapter.
                if (adaper != null) {
                    adaper.setDatas(datas);
                }
            }
            // Y ticks are fixed per metric and do not depend on the data. Weight gets seven ticks,
            // 0, 30, ... 180.
            List<Float> weightYValue = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                weightYValue.add(1f * i * 30);
            }
            List<Float> fatYValue = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                fatYValue.add(1f * i * 30);
            }
            List<Float> muscleYValue = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                muscleYValue.add(1f * i * 30);
            }
            List<Float> bmrYValue = new ArrayList<>();
            // BMR gets four ticks: 0, 1000, 2000, 3000.
            for (int i = 0; i < 4; i++) {
                bmrYValue.add(1f * i * 1000);
            }
            List<Float> infatYValue = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                // Ticks step by a fifth of maxInfatLevel over seven steps. With the default 8 they
                // are 0, 1.6, 3.2, 4.8, 6.4, 8.0, 9.6, so the top tick is 1.2 times the maximum.
                // If visceralfatMax gives 0, every tick is 0.
                infatYValue.add((float) (i * maxInfatLevel * 1.0 / 5.0));
            }
            List<Float> waterYValue = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                waterYValue.add(1f * i * 30);
            }
            List<Float> boneYValue = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                // Bone ticks step by 1, from 0 to 6.
                boneYValue.add(1f * i * 1);
            }
            List<Float> proteinYValue = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                // Protein ticks step by 10, from 0 to 60. BMI below uses the same ticks.
                proteinYValue.add(1f * i * 10);
            }
            List<Float> bmiYValue = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                bmiYValue.add(1f * i * 10);
            }
            // For each chart the calls run in the same order: point colors, display labels, then
            // setValue with the value map, key list and y ticks, then src2end. The null checks
            // allow this code to run when the views have not been bound.
            if (scale_weight_chartview3 != null) {
                scale_weight_chartview3.setxPointColor(xPointColor);
                scale_weight_chartview3.setdisXValue(weightDisXValue);
                scale_weight_chartview3.setValue(weightValue, weightXValue, weightYValue);
                scale_weight_chartview3.src2end();
            }
            if (scale_fat_chartview3 != null) {
                scale_fat_chartview3.setxPointColor(xPointColor);
                scale_fat_chartview3.setdisXValue(fatDisXValue);
                scale_fat_chartview3.setValue(fatValue, fatXValue, fatYValue);
                scale_fat_chartview3.src2end();
            }
            if (scale_muscle_chartview3 != null) {
                scale_muscle_chartview3.setxPointColor(xPointColor);
                scale_muscle_chartview3.setdisXValue(muscleDisXValue);
                scale_muscle_chartview3.setValue(muscleValue, muscleXValue, muscleYValue);
                scale_muscle_chartview3.src2end();
            }
            if (scale_bmr_chartview3 != null) {
                scale_bmr_chartview3.setxPointColor(xPointColor);
                scale_bmr_chartview3.setdisXValue(bmrDisXValue);
                scale_bmr_chartview3.setValue(bmrValue, bmrXValue, bmrYValue);
                scale_bmr_chartview3.src2end();
            }
            if (scale_infat_chartview3 != null) {
                scale_infat_chartview3.setxPointColor(xPointColor);
                scale_infat_chartview3.setdisXValue(infatDisXValue);
                scale_infat_chartview3.setValue(infatValue, infatXValue, infatYValue);
                scale_infat_chartview3.src2end();
            }
            if (scale_water_chartview3 != null) {
                scale_water_chartview3.setxPointColor(xPointColor);
                scale_water_chartview3.setdisXValue(waterDisXValue);
                scale_water_chartview3.setValue(waterValue, waterXValue, waterYValue);
                scale_water_chartview3.src2end();
            }
            if (scale_bond_chartview3 != null) {
                scale_bond_chartview3.setxPointColor(xPointColor);
                scale_bond_chartview3.setdisXValue(boneDisXValue);
                scale_bond_chartview3.setValue(boneValue, boneXValue, boneYValue);
                scale_bond_chartview3.src2end();
            }
            if (scale_protein_chartview3 != null) {
                scale_protein_chartview3.setxPointColor(xPointColor);
                scale_protein_chartview3.setdisXValue(proteinDisXValue);
                scale_protein_chartview3.setValue(proteinValue, proteinXValue, proteinYValue);
                scale_protein_chartview3.src2end();
            }
            if (scale_bmi_chartview3 != null) {
                // The BMI chart takes its per-level colors instead of the shared xPointColor list,
                // giving one color for each BMI point.
                scale_bmi_chartview3.setxPointColor(bmiPointColor);
                scale_bmi_chartview3.setdisXValue(bmiDisXValue);
                scale_bmi_chartview3.setValue(bmiValue, bmiXValue, bmiYValue);
                scale_bmi_chartview3.src2end();
            }
        }
    }

    /**
     * Always returns 0, whatever the fragment's state.
     */
    public int getDisplaySrcRes() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        bindViews();
    }
}
