/*
 * Shows one scale reading as nine labelled value views, a colour-coded BMI level view and a
 * description in a title TextView that the host activity supplies. During setup the views are
 * found, the three mass values get a kg or lb label from the shared ScaleUser, title sizes are set
 * by locale and placeholders are filled in. setMeasureResult first saves the reading's unit to
 * both the preferences and ScaleUser, then relabels and formats the values. It then takes one of
 * three paths, chosen by the user's age and the measurement code.
 */
package com.peldadex.ehc.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.products.scale.ScaleManager;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;
import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.LevelColorView;
import com.peldadex.ehc.R;
import com.peldadex.ehc.ui.view.CombinView5;
import com.peldadex.ehc.utils.EHCCommonUtils;
import com.peldadex.ehc.utils.ViewUtilsEHC;

public class Scale_Fragment extends BaseFragment
{
    public static final String TAG = "Scale_Fragment";
    /**
     * Stays null until the host calls setActivityTopTittleTv; each result path writes either the
     * BMI description or a fixed title into it.
     */
    private TextView activityTopTittleTv;
    private LevelColorView levelColorView;
    /**
     * Only weight, muscle and guyanliang get a kg/lb unit label, matching the three values that go
     * through unitProcess.
     */
    private CombinView5 cb5_s_weight, cb5_s_fat, cb5_s_muscle, cb5_s_bmr, cb5_s_fatlevel, cb5_s_water, cb5_s_guyanliang, cb5_s_protein, cb5_s_bmi;
    
    
    @Override
    protected int setLayoutResouceId()
    {
        return R.layout.fragment_scale;
    }
    
    public void setActivityTopTittleTv(TextView activityTopTittleTv)
    {
        this.activityTopTittleTv = activityTopTittleTv;
    }
    
    @Override
    protected void initView()
    {
        super.initView();
        findViews();
    }
    
    @Override
    protected void initData(Bundle arguments)
    {
        super.initData(arguments);
        // Both steps act on the views that findViews looked up in initView.
        adapterUnit();
        initDisplayValue();
    }

    private void initDisplayValue()
    {
        // The BMR placeholder is "0", not "0.0", because setMeasureResult shows BMR as a whole
        // number.
        setCb5Title2s("0.0", "0.0", "0.0", "0", "0.0","0.0", "0.0", "0.0", "0.0");
    }
    
    /**
     * Runs again on every measurement, since each reading can switch the unit. Title size is 12
     * when the locale string is "en" and 15 for any other locale.
     */
    private void adapterUnit()
    {
        if (ScaleUser.getUser().isKgModel())
        {
            setCb5Title3("kg", cb5_s_weight, cb5_s_muscle, cb5_s_guyanliang);
        } else
        {
            setCb5Title3("lb", cb5_s_weight, cb5_s_muscle, cb5_s_guyanliang);
        }
        if("en".equals(AppUtils.getLocalStr())){
            ViewUtilsEHC.setCb5Title1Size(cb5_s_weight,12);
            ViewUtilsEHC.setCb5Title1Size(cb5_s_fat,12);
            ViewUtilsEHC.setCb5Title1Size(cb5_s_muscle,12);
            ViewUtilsEHC.setCb5Title1Size(cb5_s_bmr,12);
            ViewUtilsEHC.setCb5Title1Size(cb5_s_fatlevel,12);
            ViewUtilsEHC.setCb5Title1Size(cb5_s_water,12);
            ViewUtilsEHC.setCb5Title1Size(cb5_s_guyanliang,12);
            ViewUtilsEHC.setCb5Title1Size(cb5_s_protein,12);
            ViewUtilsEHC.setCb5Title1Size(cb5_s_bmi,12);
        }
        else {
            ViewUtilsEHC.setCb5Title1Size(cb5_s_weight,15);
            ViewUtilsEHC.setCb5Title1Size(cb5_s_fat,15);
            ViewUtilsEHC.setCb5Title1Size(cb5_s_muscle,15);
            ViewUtilsEHC.setCb5Title1Size(cb5_s_bmr,15);
            ViewUtilsEHC.setCb5Title1Size(cb5_s_fatlevel,15);
            ViewUtilsEHC.setCb5Title1Size(cb5_s_water,15);
            ViewUtilsEHC.setCb5Title1Size(cb5_s_guyanliang,15);
            ViewUtilsEHC.setCb5Title1Size(cb5_s_protein,15);
            ViewUtilsEHC.setCb5Title1Size(cb5_s_bmi,15);
        }
    }
    
    private void setCb5Title2s(String weight, String fat, String muscle, String bmr, String fatLevel,
                               String water, String guyanliang, String protein, String bmi)
    {
        ViewUtilsEHC.setCb5Title2(cb5_s_weight, weight);
        ViewUtilsEHC.setCb5Title2(cb5_s_fat, fat);
        ViewUtilsEHC.setCb5Title2(cb5_s_muscle, muscle);
        ViewUtilsEHC.setCb5Title2(cb5_s_bmr, bmr);
        ViewUtilsEHC.setCb5Title2(cb5_s_fatlevel, fatLevel);
        ViewUtilsEHC.setCb5Title2(cb5_s_water, water);
        ViewUtilsEHC.setCb5Title2(cb5_s_guyanliang, guyanliang);
        ViewUtilsEHC.setCb5Title2(cb5_s_protein, protein);
        ViewUtilsEHC.setCb5Title2(cb5_s_bmi, bmi);
    }
    
    /**
     * Null views are skipped, so a view missing from the layout does not cause a failure here.
     */
    private void setCb5Title3(String unit, CombinView5... combinView5s)
    {
        for (CombinView5 cb5 : combinView5s)
        {
            if (cb5 != null)
            {
                cb5.setTitle3(unit);
            }
        }
    }
    
    private void findViews()
    {
        levelColorView = (LevelColorView) mRootView.findViewById(R.id.scale_lcv);
        cb5_s_weight = (CombinView5) mRootView.findViewById(R.id.cb5_s_weight);
        cb5_s_fat = (CombinView5) mRootView.findViewById(R.id.cb5_s_fat);
        cb5_s_bmr = (CombinView5) mRootView.findViewById(R.id.cb5_s_bmr);
        cb5_s_fatlevel = (CombinView5) mRootView.findViewById(R.id.cb5_s_fatlevel);
        cb5_s_muscle = (CombinView5) mRootView.findViewById(R.id.cb5_s_muscle);
        cb5_s_water = (CombinView5) mRootView.findViewById(R.id.cb5_s_water);
        cb5_s_guyanliang = (CombinView5) mRootView.findViewById(R.id.cb5_s_guyanliang);
        cb5_s_protein = (CombinView5) mRootView.findViewById(R.id.cb5_s_protein);
        cb5_s_bmi = (CombinView5) mRootView.findViewById(R.id.cb5_s_bmi);
    }
    
    public void setMeasureResult(ScaleMeasureResult result)
    {
        // Any unit other than exactly "kg", including null, switches to lb mode. The flag reaches
        // ScaleUser before adapterUnit and isKgModel read it, so the labels and conversions match
        // this reading.
        if (TextUtils.equals(result.getWeightUnit(), "kg"))
        {
            UserSpUtil.writeBoolean("IS_KG_MODEL", true);
            ScaleUser.getUser().setKgModel(true);
        } else
        {
            UserSpUtil.writeBoolean("IS_KG_MODEL", false);
            ScaleUser.getUser().setKgModel(false);
        }
        adapterUnit();
        boolean isKgModel = ScaleUser.getUser().isKgModel();
        // The raw weight is saved in every path, even when body fat could not be measured.
        UserSpUtil.writeFloat("WEIGHT", result.getWeight());
        String disWeight;
        String disFat;
        String disMuscle;
        String disBmr;
        String disBmi;
        String disInFat;
        String disWater;
        String disGuYanLiang;
        String disProtein;
        disWeight = EHCCommonUtils.unitProcess(result.getWeight(), isKgModel);
        disMuscle = EHCCommonUtils.unitProcess(result.getMuscleVolume(), isKgModel);
        disGuYanLiang = EHCCommonUtils.unitProcess(result.getBoneVolume(), isKgModel);
        // BMI is the plain string of the value, without the NumUtils formatting that fat, water
        // and protein get.
        disBmi = "" + result.getBmi();
        // Under 18, a tip is shown and only weight and BMI appear, with the other fields set to
        // "0". The flow still reaches the BMI level display below.
        if (ScaleUser.getUser().getAge() < 18)
        {
            ToastUtil.show(R.string.select_age_tip);
            setCb5Title2s(disWeight, "0", "0", "0", "0", "0", "0", "0", disBmi);
        }else {
            // -1: the scale could not measure body fat
            if (ScaleUser.getUser().getAge() >= 18 && result.mesureCode == -1)
            {
                // Every field, including weight, shows "0", the level view is hidden and the title
                // gets a fixed string. Returning here skips the BMI level update below.
                ToastUtil.show(R.string.mesure_fat_error_tip);
                setCb5Title2s("0", "0", "0", "0", "0", "0", "0", "0", "0");
                ViewUtils.goneView(levelColorView);
                ViewUtils.setTextViewStr(activityTopTittleTv, BaseActivity.getString_(R.string.tizhichen));
                
                return;
            }
           
            disFat = "" + NumUtils.numBaoLiuWei1(result.getFat());
            // The int cast drops the fraction, so a BMR of 1450.8 is shown as "1450".
            disBmr = "" + (int) result.getBmr();
            disInFat = "" + NumUtils.numBaoLiuWei1(result.getVisceralFat());
            disWater = "" + NumUtils.numBaoLiuWei1(result.getWaterRate());
            disProtein = "" + NumUtils.numBaoLiuWei1(result.getProtein());
            setCb5Title2s(disWeight, disFat, disMuscle, disBmr, disInFat, disWater, disGuYanLiang, disProtein, disBmi);
        }
        
        // Reached only for under-18 users and for full readings. displayView brings back a level
        // view that an earlier failed reading hid.
        int bmiLevel = ScaleManager.getBMILevel(result.getBmi());
        LogUtils.i(TAG, "---bmiLevel="+bmiLevel);
        ViewUtils.displayView(levelColorView);
        if (levelColorView != null)
        {
            levelColorView.setLevel(bmiLevel);
        }
        ViewUtils.setTextViewStr(activityTopTittleTv, ScaleManager.getBMIDesc(result.getBmi()));
    }
}
