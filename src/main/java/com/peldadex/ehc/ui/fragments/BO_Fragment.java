/*
 * Shows blood oxygen and pulse readings. While a measurement runs, setMesureing writes the live
 * SpO2 into the first value view. setMesureResult then overwrites it with the final oxygen value,
 * fills in the pulse, shows the level bar and sets the title from BOManager, grading both from the
 * oxygen value only.
 */
package com.peldadex.ehc.ui.fragments;

import android.os.Bundle;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.BOManager;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean.BOMesureResultBean;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.views.LevelColorView;
import com.peldadex.ehc.R;
import com.peldadex.ehc.ui.view.CombinView5;
import com.peldadex.ehc.utils.ViewUtilsEHC;

/**
 * 血氧的界面
 */

public class BO_Fragment extends BaseFragment {
    public static final String TAG = BO_Fragment.class.getSimpleName();
    /**
     * cb5_bo1 holds oxygen and cb5_bo2 holds pulse; both are null until initView has run
     * findViews.
     */
    CombinView5 cb5_bo1, cb5_bo2;
    LevelColorView bo_lcv;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_bo;
    }

    @Override
    protected void initView() {
        super.initView();

        findViews();
    }

    private TextView activityTopTittleTv;//标题

    /**
     * 设置标题，blood oxygen
     *
     * @param activityTopTittleTv
     */
    public void setActivityTopTittleTv(TextView activityTopTittleTv) {
        this.activityTopTittleTv = activityTopTittleTv;
    }

    private void findViews() {
        bo_lcv = (LevelColorView) mRootView.findViewById(R.id.bo_lcv);
        cb5_bo1 = (CombinView5) mRootView.findViewById(R.id.cb5_bo1);
        cb5_bo2 = (CombinView5) mRootView.findViewById(R.id.cb5_bo2);
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        // Both value views start at "0" until the first reading arrives.
        ViewUtilsEHC.setCb5Title2(cb5_bo1, "0");
        ViewUtilsEHC.setCb5Title2(cb5_bo2, "0");
    }

    /**
     * 血氧测量中，的数据
     */
    public void setMesureing(int spo2) {
        // Only the oxygen view is updated during measuring; pulse stays at its previous value.
        if (cb5_bo1 != null) {
            cb5_bo1.setTitle2(spo2 + "");
        }
    }

    public void setMesureResult(BOMesureResultBean resultBean) {
        if (cb5_bo1 != null) {
            cb5_bo1.setTitle2(resultBean.bloodOxygen + "");
        }
        if (cb5_bo2 != null) {
            cb5_bo2.setTitle2(resultBean.pulse + "");
        }
        // The level bar is made visible on the first final result.
        ViewUtils.displayView(bo_lcv);
        if (bo_lcv != null) {
            bo_lcv.setLevel(BOManager.getBOLevel(resultBean.bloodOxygen));
        }
        // The title describes the oxygen level, not the pulse.
        ViewUtils.setTextViewStr(activityTopTittleTv, BOManager.getBOLevelDesc(resultBean.bloodOxygen));
    }
}
