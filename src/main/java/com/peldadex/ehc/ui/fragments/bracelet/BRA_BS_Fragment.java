/*
 * Shows the bracelet's step data. setRealTimeData writes live steps, distance and calories into
 * three labels, and SetBraTodayData hands today's step list to a BraBuShuAdapter bound to the list
 * view. Views are bound in initView and the adapter is created in initData.
 */
package com.peldadex.ehc.ui.fragments.bracelet;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.ehc.R;
import com.peldadex.ehc.adapters.BraBuShuAdapter;
import com.peldadex.ehc.beans.BraTodayData;
import com.peldadex.ehc.utils.EHCCommonUtils;

public class BRA_BS_Fragment extends BaseFragment {

    public static final String TAG = "BRA_Fragment";

    private TextView bra_bsh_tv, bra_lich_tv, bra_kaluli_tv;
    private ListView bushu_lv;
    private BraBuShuAdapter mBraBuShuAdapter;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_bra_bsh;
    }

    @Override
    protected void initView() {
        super.initView();
        bindViews();
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        mBraBuShuAdapter = new BraBuShuAdapter(getContext());
        bushu_lv.setAdapter(mBraBuShuAdapter);
    }


    private void bindViews() {
        bra_bsh_tv = mRootView.findViewById(R.id.bra_bsh_tv);
        bra_lich_tv = mRootView.findViewById(R.id.bra_lich_tv);
        bra_kaluli_tv = mRootView.findViewById(R.id.bra_kaluli_tv);
        bushu_lv = mRootView.findViewById(R.id.fragment_bushu_lv);
    }

    /**
     * 显示实时数据
     */
    public void setRealTimeData(WalkBean walkBean) {
        ViewUtils.setTextViewStr(bra_bsh_tv, "" + walkBean.steps);
        // Distance is formatted by EHCCommonUtils.m2km2 with its flag set to true. Calories are
        // cast to int, so 123.9 is shown as 123.
        ViewUtils.setTextViewStr(bra_lich_tv, EHCCommonUtils.m2km2(walkBean.distance,true));
        ViewUtils.setTextViewStr(bra_kaluli_tv, "" + (int) walkBean.calories);
    }

    public void SetBraTodayData(BraTodayData braTodayData) {
        // If this runs before initData has created the adapter, the data is dropped.
        if (mBraBuShuAdapter != null) {
            mBraBuShuAdapter.setDatas(braTodayData.list1);
        }
    }
}
