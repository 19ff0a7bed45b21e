/*
 * Shows blood pressure: diastolic in cb5_bpm1, systolic in cb5_bpm2 and pulse in cb5_bpm3.
 * findViews starts the level bar at -1, and initData sets all three values to "0". During
 * measurement, setBPM_dynamicSystolicPressure streams the live pressure into the systolic view.
 * setBpmMesureResult then fills all three values and uses BpmManager to derive both the title text
 * and the colour level from the systolic and diastolic pair.
 */
package com.peldadex.ehc.ui.fragments;

import android.os.Bundle;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.BpmManager;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.views.LevelColorView2;
import com.peldadex.ehc.R;
import com.peldadex.ehc.ui.view.CombinView5;
import com.peldadex.ehc.utils.EHCCommonUtils;
import com.peldadex.ehc.utils.ViewUtilsEHC;

/**
 * 血压的界面
 */

public class BPM_Fragment extends BaseFragment {
    public static final String TAG = BPM_Fragment.class.getSimpleName();
    CombinView5 cb5_bpm1, cb5_bpm2, cb5_bpm3;
    LevelColorView2 bpm_lcv;

    /**
     * Set by the host through setActivityTopTittleTv; the final result's description is written
     * here.
     */
    private TextView activityTopTittleTv;//图标下面的title测量结果title

    public void setActivityTopTittleTv(TextView activityTopTittleTv) {
        this.activityTopTittleTv = activityTopTittleTv;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_bpm;
    }

    @Override
    protected void initView() {
        super.initView();
        findViews();
    }

    private void findViews() {
        bpm_lcv = (LevelColorView2) mRootView.findViewById(R.id.bpm_lcv);
        // Called before the null checks used elsewhere, so this line expects bpm_lcv to be present
        // in fragment_bpm.
        bpm_lcv.setLevel(-1);
        cb5_bpm1 = (CombinView5) mRootView.findViewById(R.id.cb5_bpm1);
        cb5_bpm2 = (CombinView5) mRootView.findViewById(R.id.cb5_bpm2);
        cb5_bpm3 = (CombinView5) mRootView.findViewById(R.id.cb5_bpm3);
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        ViewUtilsEHC.setCb5Title2(cb5_bpm1, "0");
        ViewUtilsEHC.setCb5Title2(cb5_bpm2, "0");
        ViewUtilsEHC.setCb5Title2(cb5_bpm3, "0");
    }

    /**
     * 设置血压动态值数据
     *
     * @param Systolic_pressure int
     */
    public void setBPM_dynamicSystolicPressure(int Systolic_pressure) {
        // Live values go only to the systolic view; the other two keep their earlier contents
        // until the final result.
        if (cb5_bpm2 != null) {
            cb5_bpm2.setTitle2(Systolic_pressure + "");
        }
    }

    public void setBpmMesureResult(BpmMesureResult mesureResult) {
        if (cb5_bpm1 != null) {
            cb5_bpm1.setTitle2(mesureResult.diastolicPressure + "");
        }
        if (cb5_bpm2 != null) {
            cb5_bpm2.setTitle2(mesureResult.systolicPressure + "");
        }
        if (cb5_bpm3 != null) {
            cb5_bpm3.setTitle2(mesureResult.pulse + "");
        }
        //健康检测主界面的title
        String toptitle = BpmManager.getMesureResultDesc(mesureResult.systolicPressure, mesureResult.diastolicPressure);
        // EHCCommonUtils sizes the title text using the three given numbers, unlike the plain
        // ViewUtils call used by the other fragments.
        EHCCommonUtils.setTextViewStrAutoDisplay(activityTopTittleTv, toptitle, 25, 17, 20);
        ViewUtils.displayView(bpm_lcv);
        if (bpm_lcv != null) {
            // The level, like the title, is computed from both systolic and diastolic pressure.
            bpm_lcv.setLevel(BpmManager.getMesureResultLevel(mesureResult.systolicPressure, mesureResult.diastolicPressure));
        }
    }
}
