package com.peldadex.btcomlib.models.bluetooth.products.hrscale;

import android.content.Context;
import android.text.TextUtils;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.hrscale.interfaces.HRIScaleMeasureCallback;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.Arrays;

/**
 * Heart-rate body-fat scale on service FAA0 (write FAA1, notify FAA2). Frames are AB len cmd data,
 * len counting the bytes after it (HRScaleBytesMakeFatory builds the phone's frames).
 * Scale to phone: AB 02 B0 state (00 asleep, 01 awake, 02 low battery), also its answer to the
 * heartbeat; AB 09 98 yearL yearH month day hour min sec week, its clock, the answer to the clock
 * frame; AB 02 9A 00 user info taken; AB 02 A4 unit (00 kg, 01 lb) unit changed on the scale;
 * AB 19 A3 status unit weight(2) resistance(2) fat(2) water(2) muscle(2) skeletalMuscle(2) bone
 * bmr(2) visceralFat bmi(2) protein(2) bodyScore bodyAge, the measurement (two-byte values low
 * byte first; weights, rates and bmi in tenths), status 00 ok, FE weight over load, other codes
 * body fat not measured (weight only); the phone answers AB 02 A3 00. It may span notifications.
 */
public class HRScaleManager extends BaseManager
{
    private static final String TAG = "HRScaleManager";

    /**
     * 体脂秤下发数据包的生成工厂
     */
    private HRScaleBytesMakeFatory mHRScaleBytesMakeFatory;
    /**
     * 体脂秤的解析包的工厂
     */
    private HRScaleBytesAnalysisFatory mHRScaleBytesAnalysisFatory;

    public HRScaleManager(Context mContext)
    {
        // Registers one write and one read characteristic of the scale's service; the meaning of
        // true and 300 lies in BaseManager.
        super(mContext, ProductStyle.HRSCALE, HrScaleConstant.HR_SCALE_SERVICE_UUID, new String[]{HrScaleConstant.HR_SCALE_WRITE_UUID}, new String[]{HrScaleConstant.HR_SCALE_READ_UUID}, true, 300);
        mHRScaleBytesMakeFatory = new HRScaleBytesMakeFatory();
        mHRScaleBytesAnalysisFatory = new HRScaleBytesAnalysisFatory();
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback()
        {
            @Override
            public void writeData(byte[] dataBt)
            {

            }

            @Override
            public void onCharacteristicChanged(byte[] bytes)
            {
                LogUtils.i(TAG, "ScaleBlue--IDataReadWriteCallback-onCharacteristicChanged--读到-" + Arrays.toString(bytes));
                if (mHRScaleBytesAnalysisFatory != null)
                    mHRScaleBytesAnalysisFatory.resultAnalysis(bytes);
            }
        });
    }

    /**
     * Calls before a callback is set leave the parser without a receiver for results.
     */
    public void setIMeasureResultCallback(HRIScaleMeasureCallback iMeasureResultCallback)
    {
        mHRScaleBytesAnalysisFatory.setmIMeasureResultCallback(iMeasureResultCallback);
    }

    /**
     * 发送用户信息到秤上
     */
    public void sendUserInfo(ScaleUser scaleUser)
    {
        // A null user is silently ignored and nothing is queued.
        if (scaleUser != null)
            addSendMsg(mHRScaleBytesMakeFatory.getUserInfoSmg(scaleUser));
    }

    public void sendHeartCheck()
    {
        addSendMsg(HRScaleBytesMakeFatory.getHEARTSmg());
    }

    public void getVersion()
    {
        addSendMsg(mHRScaleBytesMakeFatory.getVersion());
    }

    public void sendMesureDataACK()
    {
        addSendMsg(mHRScaleBytesMakeFatory.getMesureDataACK());
    }

    public void syncSystemClock()
    {
        LogUtils.i(TAG, "----syncSystemClock-----send sync system time cmd.");
        addSendMsg(mHRScaleBytesMakeFatory.getSyncSystemClock());
    }

    public void deleteAllUserInfo()
    {
        addSendMsg(mHRScaleBytesMakeFatory.deleteAllUserInfo());
    }

    /**
     * 是否绑定过
     */
    public boolean isBondDevice()
    {
        String mac_address = getBondDeviceAddress();
        return !TextUtils.isEmpty(mac_address);
    }

    /**
     * 获取绑定的mac地址，不为空，则表示绑定成功过
     */
    public String getBondDeviceAddress()
    {
        return SpUtil.readString(HrScaleConstant.HR_SCALE_BOND_DEVICE_ADDRESS, null);
    }

    /**
     * 设置绑定的mac地址
     */
    public void setBondDeviceAddress(String bondAddress)
    {
        SpUtil.writeString(HrScaleConstant.HR_SCALE_BOND_DEVICE_ADDRESS, bondAddress);
    }

    /**
     * 将公斤千克转换为磅
     */
    public static float kg2lb(float kg)
    {
        // 144480 / 65536 is about 2.2046 lb per kg, e.g. 10 kg gives about 22.05 lb.
        return (float) (kg * 144480.0 / 65536.0);
    }

    /**
     * Exact inverse of kg2lb apart from float rounding.
     */
    public static float lb2kg(float lb)
    {
        return (float) (lb * 65536.0 / 144480.0);
    }

    /**
     * 通过BMI获取bmi描述
     */
    public static String getBMIDesc(float bmi)
    {
        // BMI is rounded to one decimal first, so a value like 23.96 lands in the 24.0 band
        // instead of falling between 23.9 and 24.0.
        bmi = NumUtils.numBaoLiuWei1(bmi);
        if (bmi < 18.5f)
        {
            return BaseActivity.getString_(R.string.pianqing);
        } else if (bmi >= 18.5f && bmi <= 23.9f)
        {
            return BaseActivity.getString_(R.string.biaozhun);
        } else if (bmi >= 24.0f && bmi <= 27.9f)
        {
            return BaseActivity.getString_(R.string.pianzhong);
        } else
        {
            return BaseActivity.getString_(R.string.chaozhong);
        }
    }

    /**
     * 根据BMI得到描述状态
     * 0：偏轻
     * 1：标准
     * 2：偏重
     * 3：超重
     */
    public static int getBMILevel(float bmi)
    {
        bmi = NumUtils.numBaoLiuWei1(bmi);
        if (bmi < 18.5f)
        {
            return 0;
        } else if (bmi >= 18.5f && bmi <= 23.9f)
        {
            return 1;
        } else if (bmi >= 24.0f && bmi <= 27.9f)
        {
            return 2;
        } else
        {
            return 3;
        }
    }

}
