package com.peldadex.btcomlib.models.bluetooth.products.three2one;

import android.content.Context;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.interfaces.ThreeOneMesureResult;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * Manager for the three-in-one meter (blood glucose, uric acid, total cholesterol): builds the GATT
 * link on service fff0 (write fff3, notify fff4) and hands every notified piece to
 * ThreeOneBytesAnalysis. The meter measures on its own and only sends; the phone writes nothing.
 * Frames are AA 55 len cmd data... cs, len counting the bytes after itself, cs the low 8 bits of
 * the sum of the bytes from len up to the one before cs:
 * AA 55 05 01 product vH vL cs result; product 1 blood glucose (v in 0.1 mmol/L), 2 uric acid
 * (v in umol/L), 3 total cholesterol (v in 0.01 mmol/L);
 * AA 55 03 02 code cs error; code 1 result below the meter's range (Lo), 2 above it (Hi).
 * A frame may come in several notifications; the unfinished bytes wait for the rest until clear()
 * (on disconnect) drops them.
 */
public class ThreeOneManager extends BaseManager {

    private static final String TAG = "ThreeOneManager";
    private ThreeOneBytesAnalysis mThreeOneBytesAnalysis;

    public ThreeOneManager(Context mContext) {
        // One service with one write and one notify characteristic, all from ThreeOneConstant.
        super(mContext, ProductStyle.THREE_IN_ONE, ThreeOneConstant.ThreeOne_SERVICE_UUID,
                new String[]{ThreeOneConstant.ThreeOne_WRITE_UUID},
                new String[]{ThreeOneConstant.ThreeOne_READ_UUID1}, true, 300L);
        mThreeOneBytesAnalysis = new ThreeOneBytesAnalysis();
        // mServiceGatt exists once BaseManager's constructor returns. writeData stays empty
        // because the phone sends nothing.
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void writeData(byte[] data) {

            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                LogUtils.i(TAG, "ThreeOneManager--IDataReadWriteCallback-onCharacteristicChanged--读到-" + BytesUtils.bytes2HexStr(data));
                // Pieces go in as they arrive. The analyser joins them and posts whole results to
                // the main thread.
                mThreeOneBytesAnalysis.resultAnalysis(data);
            }
        });
    }

    public void setThreeOneMeasureCallback(ThreeOneMesureResult threeOneMesureResult) {
        mThreeOneBytesAnalysis.setThreeOneMeasureCallback(threeOneMesureResult);
    }

    //断开时丢掉没收完的字节
    public void clear() {
        mThreeOneBytesAnalysis.clear();
    }

    /**
     * 血糖结果
     *
     * @param mealStatus 0 空腹, any other value 餐后
     * @param value      mmol/L
     * @return 0 正常, 1 偏高, 2 偏低, 3 过高
     */
    public static int computerBGResult(int mealStatus, float value) {
        // Fasting: normal 3.9 to 6.1, high below 7.0, very high from 7.0. After a meal the limits
        // are 7.8 and 11.1. For example, 6.5 gives 1 when fasting and 0 after a meal.
        float normalMax = mealStatus == 0 ? 6.1f : 7.8f;
        float highMax = mealStatus == 0 ? 7.0f : 11.1f;
        // Below 3.9 is low whatever mealStatus is; 3.9 itself is normal.
        if (value < 3.9f) {
            return 2;
        } else if (value <= normalMax) {
            return 0;
        } else if (value < highMax) {
            return 1;
        }
        return 3;
    }

    /**
     * Codes as returned by computerBGResult. Any other code gives an empty text.
     */
    public static String computerBGResultDesc(int result) {
        if (result == 0) {
            return BaseActivity.getString_(R.string.three_one_normal);
        } else if (result == 1) {
            return BaseActivity.getString_(R.string.three_one_high);
        } else if (result == 2) {
            return BaseActivity.getString_(R.string.three_one_low);
        } else if (result == 3) {
            return BaseActivity.getString_(R.string.three_one_very_high);
        }
        return "";
    }

    /**
     * 尿酸结果: the upper limit is 420 umol/L for men and 360 for women, 476 and 434 from 60 years.
     *
     * @param sex 0 男, 1 女
     * @return 0 正常, 1 偏高
     */
    public static int computerUAHResult(int sex, int age, int value) {
        // A value equal to the limit is still normal. A man under 60 gives 0 at 420 and 1 at 421.
        // Any sex other than 0 uses the women's limits.
        int max;
        if (sex == 0) {
            max = age >= 60 ? 476 : 420;
        } else {
            max = age >= 60 ? 434 : 360;
        }
        return value > max ? 1 : 0;
    }

    public static String computerUAResultDesc(int result) {
        if (result == 0) {
            return BaseActivity.getString_(R.string.three_one_normal);
        } else if (result == 1) {
            return BaseActivity.getString_(R.string.three_one_high);
        }
        return "";
    }

    /**
     * 总胆固醇结果
     *
     * @param value mmol/L
     * @return 0 偏低 (below 2.8), 1 正常, 2 偏高 (from 5.2)
     */
    public static int computerTZHHResult(float value) {
        // 2.8 itself counts as normal and 5.2 itself as high.
        if (value < 2.8f) {
            return 0;
        } else if (value < 5.2f) {
            return 1;
        }
        return 2;
    }

    /**
     * The codes differ from computerBGResult: here 0 is low and 1 is normal.
     */
    public static String computerTZHHResultDesc(int result) {
        if (result == 0) {
            return BaseActivity.getString_(R.string.three_one_low);
        } else if (result == 1) {
            return BaseActivity.getString_(R.string.three_one_normal);
        } else if (result == 2) {
            return BaseActivity.getString_(R.string.three_one_high);
        }
        return "";
    }
}
