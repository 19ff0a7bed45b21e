/*
 * Lets the user pick one of three intervals in minutes (10, 30 or 60) and save it locally; no
 * server request is made. initData reads "SHH_XL_TIME", defaulting to 10, and setTime highlights
 * the matching row and records the choice in minDuration. The three rows call setTime when tapped.
 * The done button writes minDuration back under "SHH_XL_TIME", posts it in an event for
 * "MainActivity" and shows a success toast. Row listeners are attached in findViews, while the
 * title-bar listeners are attached in setListener.
 */
package com.peldadex.ehc.ui.fragments.modifys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.eventbus.CommonEventBus;
import com.peldadex.btcomlib.utils.ToastUtil;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.ehc.R;
import com.peldadex.ehc.ui.view.CombinView6;
import com.peldadex.ehc.utils.ViewUtilsEHC;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置手环信息
 */
public class ModifyShHSet_Fragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "ModifyShHSet_Fragment";

    private TextView m_title_tv;
    private TextView m_righttitle_tv;
    private ImageView top_left_iv;// top_left_iv
    private CombinView6 shhset_cb6_15m;
    private CombinView6 shhset_cb6_30m;
    private CombinView6 shhset_cb6_60m;
    /**
     * Interval in minutes from the last setTime call; complete saves and posts it.
     */
    private int minDuration;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_modify_shhset;
    }

    @Override
    protected void initView() {
        super.initView();
        findViews();
    }

    @Override
    protected void setListener() {
        super.setListener();
        m_righttitle_tv.setOnClickListener(this);// m_righttitle_tv
        top_left_iv.setOnClickListener(this);// top_left_iv
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        m_title_tv.setText(R.string.shhshzh);
        m_righttitle_tv.setText(R.string.done);

        // Used as the fallback when nothing is stored under "SHH_XL_TIME".
        int timeSpace = 10;//分钟
        // This local value only chooses which row to select; setTime is what assigns the field.
        int minDuration = UserSpUtil.readInt("SHH_XL_TIME", timeSpace);// 获取间隔分钟
        // Any stored value other than 30 or 60 falls back to 10, e.g. a stored 45 selects the
        // 10-minute row.
        if (minDuration == 60) {
            setTime(60);// 设置选中间隔60分钟
        } else if (minDuration == 30) {
            setTime(30);// 设置选中间隔30分钟
        } else {
            setTime(10);// 设置选中间隔10分钟
        }
    }

    /**
     * 初始化view
     */
    private void findViews() {
        m_title_tv = (TextView) mRootView.findViewById(R.id.m_title_tv);
        m_righttitle_tv = (TextView) mRootView.findViewById(R.id.m_righttitle_tv);
        top_left_iv = (ImageView) mRootView.findViewById(R.id.top_left_iv);
        shhset_cb6_15m = (CombinView6) mRootView.findViewById(R.id.shhset_cb6_15m);
        shhset_cb6_30m = (CombinView6) mRootView.findViewById(R.id.shhset_cb6_30m);
        shhset_cb6_60m = (CombinView6) mRootView.findViewById(R.id.shhset_cb6_60m);

        // The rows get their listeners here; setListener adds only the title-bar ones.
        shhset_cb6_15m.setOnClickListener(this);// shhset_cb6_15m
        shhset_cb6_30m.setOnClickListener(this);// shhset_cb6_30m
        shhset_cb6_60m.setOnClickListener(this);// shhset_cb6_60m
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_righttitle_tv:// m_righttitle_tv
                complete();
                break;
            case R.id.shhset_cb6_15m:// shhset_cb6_15m
                // The row named 15m stands for 10 minutes, matching setTime's first branch.
                setTime(10);
                break;
            case R.id.shhset_cb6_30m:// shhset_cb6_30m
                setTime(30);
                break;
            case R.id.shhset_cb6_60m:// shhset_cb6_60m
                setTime(60);
                break;
            case R.id.top_left_iv:// top_left_iv
                back();
                break;
            default:
                break;
        }
    }

    /**
     * 返回
     */
    private void back() {
        if (mActivity != null) mActivity.finish();
    }

    /**
     * 完成
     */
    private void complete() {
        // Saves without any network step. The value is 10, 30 or 60, because every setTime call
        // shown passes one of those and initData runs setTime first.
        UserSpUtil.writeInt("SHH_XL_TIME", minDuration);//时间间隔单位是分钟
        // 发送事件
        CommonEventBus commonEventBus = new CommonEventBus<>(ModifyShHSet_Fragment.TAG, "MainActivity", minDuration, "设置手环周期时间");
        // Unlike the user-profile screens, the payload here is the interval itself.
        EventBus.getDefault().post(commonEventBus);
        ToastUtil.show(R.string.Modify_Success);
    }

    /**
     * 设置时间
     */
    private void setTime(int min) {
        // Clears all three rows first so only the chosen one stays highlighted.
        ViewUtilsEHC.setCb6Select(shhset_cb6_15m, false);
        ViewUtilsEHC.setCb6Select(shhset_cb6_30m, false);
        ViewUtilsEHC.setCb6Select(shhset_cb6_60m, false);
        if (min == 10) {
            ViewUtilsEHC.setCb6Select(shhset_cb6_15m, true);
        } else if (min == 30) {
            ViewUtilsEHC.setCb6Select(shhset_cb6_30m, true);
        } else if (min == 60) {
            ViewUtilsEHC.setCb6Select(shhset_cb6_60m, true);
        }
        // The value is recorded even if no row matched, but the calls shown pass only 10, 30 or
        // 60.
        minDuration = min;
    }
}
