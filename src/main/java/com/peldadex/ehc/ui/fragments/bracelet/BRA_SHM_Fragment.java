/*
 * Shows the bracelet's sleep summary: total, awake, light and deep times with their shares, the
 * sleep start and end times, and a pie chart. Two entry points fill the same labels in different
 * formats. setSleepInfo takes a SleepInfo and uses timeTransition with fractional shares.
 * SetBraTodayData takes the day's BraTodayData and uses min2Hmin with whole percentages.
 */
package com.peldadex.ehc.ui.fragments.bracelet;

import android.widget.TextView;

import com.peldadex.btcomlib.bases.fragment.BaseFragment;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.SleepInfo;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.btcomlib.views.PieBar;
import com.peldadex.ehc.R;
import com.peldadex.ehc.beans.BraTodayData;

public class BRA_SHM_Fragment extends BaseFragment {
    public static final String TAG = "BRA_Fragment";

    private PieBar sl_piebar;
    private TextView sl_totaltime_tv;
    private TextView sl_qx_p_tv;
    private TextView sl_qx_t_tv;
    private TextView sl_qm_t_tv;
    private TextView sl_qm_p_tv;
    private TextView sl_sm_t_tv;
    private TextView sl_sm_p_tv;

    private TextView xl_todayTime1_tv, xl_todayTime2_tv;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_bra_shm;
    }

    @Override
    protected void initView() {
        super.initView();
        bindViews();
    }


    private void bindViews() {
        sl_totaltime_tv = mRootView.findViewById(R.id.sl_totaltime_tv);
        sl_qx_p_tv = mRootView.findViewById(R.id.sl_qx_p_tv);
        sl_qx_t_tv = mRootView.findViewById(R.id.sl_qx_t_tv);
        sl_qm_t_tv = mRootView.findViewById(R.id.sl_qm_t_tv);
        sl_qm_p_tv = mRootView.findViewById(R.id.sl_qm_p_tv);
        sl_sm_t_tv = mRootView.findViewById(R.id.sl_sm_t_tv);
        sl_sm_p_tv = mRootView.findViewById(R.id.sl_sm_p_tv);

        xl_todayTime1_tv = mRootView.findViewById(R.id.toadytime_tv);
        xl_todayTime2_tv = mRootView.findViewById(R.id.toadytime2_tv);

        sl_piebar = mRootView.findViewById(R.id.sl_piebar);
    }

    /**
     * 设置睡眠数据
     */
    public void setSleepInfo(SleepInfo sleepInfo) {
        ViewUtils.setTextViewStr(sl_totaltime_tv, timeTransition(sleepInfo.sleepTotalTime));
        ViewUtils.setTextViewStr(sl_qx_t_tv, timeTransition(sleepInfo.sleepAwakeTime));
        ViewUtils.setTextViewStr(sl_qm_t_tv, timeTransition(sleepInfo.sleepLightTime));
        ViewUtils.setTextViewStr(sl_sm_t_tv, timeTransition(sleepInfo.sleepDeepTime));

        // Shares are computed only for a non-zero total, which avoids division by zero; otherwise
        // the share labels keep their earlier text. They are fractions of 1, not percentages: 30
        // awake minutes out of 240 give 0.125 before numBaoLiuWei1 formats it.
        if (sleepInfo.sleepTotalTime != 0) {
            ViewUtils.setTextViewStr(sl_qx_p_tv, "" + NumUtils.numBaoLiuWei1((float) (sleepInfo.sleepAwakeTime * 1.0 / sleepInfo.sleepTotalTime)));
            ViewUtils.setTextViewStr(sl_qm_p_tv, "" + NumUtils.numBaoLiuWei1((float) (sleepInfo.sleepLightTime * 1.0 / sleepInfo.sleepTotalTime)));
            ViewUtils.setTextViewStr(sl_sm_p_tv, "" + NumUtils.numBaoLiuWei1((float) (sleepInfo.sleepDeepTime * 1.0 / sleepInfo.sleepTotalTime)));
        }

    }


    /**
     * Formats minutes, for example 45 as "45 M" and 135 as "2 H 15 M"; below an hour the hour part
     * is left out.
     */
    private String timeTransition(int min) {
        String s;
        if (min < 60) {
            s = min + " M";
        } else {
            int h = min / 60;
            int m = min % 60;
            s = h + " H " + m + " M";
        }
        return s;
    }


    public void SetBraTodayData(BraTodayData braTodayData) {

        // A zero start time means no sleep was recorded, so every label keeps its previous value.
        if (braTodayData.starSleepTime == 0) {
            LogUtils.i(TAG, "开始睡眠时间为0 没有开始睡眠时间");
            return;
        }
        // The shown total counts only deep and light sleep. Awake time is left out of it but is
        // included in the percentage base below.
        int sleepTotalTime = braTodayData.deepSleepTotal + braTodayData.shallowSleepTotal;
        if (sleepTotalTime == 0) {
            LogUtils.i(TAG, "sleepTotalTime = 0 数据异常");
            return;
        }


        ViewUtils.setTextViewStr(sl_totaltime_tv, min2Hmin(sleepTotalTime));
        ViewUtils.setTextViewStr(sl_qx_t_tv, min2Hmin(braTodayData.sleeplessnessTotal));
        ViewUtils.setTextViewStr(sl_qm_t_tv, min2Hmin(braTodayData.shallowSleepTotal));
        ViewUtils.setTextViewStr(sl_sm_t_tv, min2Hmin(braTodayData.deepSleepTotal));

        // Percentages use deep plus light plus awake as the base. Deep takes whatever is left of
        // 100, so the three always add up to 100. For example, awake 24, light 96 and deep 120
        // give a base of 240 and shares of 10%, 40% and 50%.
        float totalTime = braTodayData.sleeplessnessTotal + sleepTotalTime;
        int qx = NumUtils.numBaoLiuWei0((float) (braTodayData.sleeplessnessTotal * 100.0 / totalTime * 1.0));
        ViewUtils.setTextViewStr(sl_qx_p_tv, qx + "%");
        int qm = NumUtils.numBaoLiuWei0((float) (braTodayData.shallowSleepTotal * 100.0 / totalTime * 1.0));
        ViewUtils.setTextViewStr(sl_qm_p_tv, qm + "%");
        int sm = 100 - qx - qm;
        ViewUtils.setTextViewStr(sl_sm_p_tv, sm + "%");
        ViewUtils.setTextViewStr(xl_todayTime1_tv, TimeUtils.formatTime4(braTodayData.starSleepTime));
        ViewUtils.setTextViewStr(xl_todayTime2_tv, TimeUtils.formatTime4(braTodayData.endSleepTime));

        if (sl_piebar != null) {
            sl_piebar.setDatas(braTodayData.list3);
        }
    }

    /**
     * Static, so it needs no fragment instance. 135 gives "2h:15min"; 45 gives "45min" with no
     * hour part.
     */
    public static String min2Hmin(int min) {
        int h = min / 60;
        int m = min % 60;
        String r = "";
        if (h > 0) {
            r = h + "h:";
        }
        return r + m + "min";
    }
}
