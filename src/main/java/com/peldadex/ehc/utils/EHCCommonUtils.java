/*
 * Stateless static display helpers: turning a weight into a kg or converted string, picking a
 * trend drawable by comparing two weights, converting meters to kilometer strings, and sizing a
 * TextView by text length.
 */
package com.peldadex.ehc.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.peldadex.btcomlib.models.bluetooth.products.scale.ScaleManager;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.ehc.R;

public class EHCCommonUtils {

    /**
     * 结果处理
     */
    public static String unitProcess(float w, boolean isShowUnitKg) {
        // Negative weights are clamped to 0 first, so negative input is treated as 0.
        if (w < 0)
            w = 0;
        w = NumUtils.numBaoLiuWei1(w);

        return isShowUnitKg ? w + "" : NumUtils.numBaoLiuWei1(ScaleManager.kg2lb(w)) + "";
    }

    /**
     * 显示哪种状态
     */
    public static int getDisplaySrcRes(float averageWeight, float newestWeight) {
        float averageWeightF = NumUtils.numBaoLiuWei1(averageWeight);
        float newestWeightF = NumUtils.numBaoLiuWei1(newestWeight);
        // Both values are compared after the same NumUtils processing; when both are 0 the hold
        // branch is skipped and neither inequality holds, so 0 is returned as no drawable.
        if (averageWeightF == newestWeightF && averageWeightF != 0)
            return R.drawable.ic_hold;
        else if (averageWeightF < newestWeightF)
            return R.drawable.ic_shangshen;
        else if (averageWeightF > newestWeightF)
            return R.drawable.ic_xiajiang;
        return 0;
    }

    /**
     * 米转千米，按保留位数格式化
     */
    public static String m2km(float meters, int baoLiuWei) {
        // Multiplying by 1.0 does the division in double before casting back, e.g. 1500 becomes
        // 1.5.
        float kmF = (float) (meters * 1.0 / 1000);
        String km = kmF + "";
        if (baoLiuWei == 0) {
            km = NumUtils.numBaoLiuWei0(kmF) + "";
        } else if (baoLiuWei == 1) {
            km = NumUtils.numBaoLiuWei1(kmF) + "";
        } else if (baoLiuWei == 2) {
            km = NumUtils.numBaoLiuWei2(kmF) + "";
        }
        // Any baoLiuWei other than 0, 1 or 2 returns the unprocessed float string, e.g. "1.5" for
        // 1500 meters.
        return km;
    }

    public static String m2km2(float meters, boolean isdown) {
        float kmF = (float) (meters * 1.0 / 1000);
        if (isdown)
            kmF = NumUtils.numBaoLiuWei2_down(kmF);
        else
            kmF = NumUtils.numBaoLiuWei2(kmF);
        return NumUtils.floatDis2XSH(kmF);
    }

    public static void setTextViewStrAutoDisplay(TextView top_tv, String topStr, int limitNum, int smallSP, int narmalSP) {
        if (!TextUtils.isEmpty(topStr)) {
            // Text longer than limitNum uses smallSP; exactly limitNum characters or fewer uses
            // narmalSP. Null or empty text changes neither size nor content.
            if (topStr.length() > limitNum) {
                ViewUtils.setTextSize(top_tv, smallSP);
            } else
                ViewUtils.setTextSize(top_tv, narmalSP);
            ViewUtils.setTextViewStr(top_tv, topStr);
        }
    }
}
