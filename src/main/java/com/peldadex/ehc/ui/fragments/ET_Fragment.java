/*
 * Shows an ear temperature reading, starting the value view at "0.0" in initData.
 * setEarTemMesureResult writes the raw temperature and shows the level bar coloured by
 * EarTemperatureManager's level. It then sets the host's title from the description of the value
 * after NumUtils.numBaoLiuWei1, so the level uses the raw value while the description uses the
 * converted one.
 */
package com.peldadex.ehc.ui.fragments;

import android.os.Bundle;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.EarTemperatureManager;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.views.LevelColorView;
import com.peldadex.ehc.R;
import com.peldadex.ehc.ui.view.CombinView5;
import com.peldadex.ehc.utils.ViewUtilsEHC;

/**
 * 耳温的界面
 */

public class ET_Fragment extends BaseFragment {
    public static final String TAG = ET_Fragment.class.getSimpleName();
    /**
     * Assigned in findViews during initView; null before that, hence the checks in
     * setEarTemMesureResult.
     */
    CombinView5 cb5_et;
    LevelColorView et_lcv;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_et;
    }

    @Override
    protected void initView() {
        super.initView();
        findViews();
    }

    private TextView activityTopTittleTv;//标题

    /**
     * 设置标题，blood ear
     *
     * @param activityTopTittleTv
     */
    public void setActivityTopTittleTv(TextView activityTopTittleTv) {
        this.activityTopTittleTv = activityTopTittleTv;
    }

    private void findViews() {
        et_lcv = (LevelColorView) mRootView.findViewById(R.id.et_lcv);
        cb5_et = (CombinView5) mRootView.findViewById(R.id.cb5_et);
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        ViewUtilsEHC.setCb5Title2(cb5_et, "0.0");
    }

    /**
     * 设置测量结果
     */
    public void setEarTemMesureResult(EarTemMesureResult result) {
        if (cb5_et != null) {
            cb5_et.setTitle2(result.temperature + "");
        }
        // The bar is shown only once a result has arrived.
        ViewUtils.displayView(et_lcv);
        if (et_lcv != null) {
            // The level is taken from the unconverted temperature.
            et_lcv.setLevel(EarTemperatureManager.getResultLevel(result.temperature));
        }
        // The description uses the value passed through NumUtils.numBaoLiuWei1, not the raw one
        // used for the level.
        ViewUtils.setTextViewStr(activityTopTittleTv,
                EarTemperatureManager.getResultDesc(NumUtils.numBaoLiuWei1(result.temperature)));
    }

}
