package com.peldadex.btcomlib.models.bluetooth.products.scale;

import android.content.Context;

import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.hrscale.HRScaleManager;
import com.peldadex.btcomlib.models.bluetooth.products.scale.interfaces.IScaleMeasureCallback;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.Arrays;

/**
 * Body-fat scale "Body Fat-B1" on service FAA0 (write FAA1, notify FAA2). Frames are AB len cmd
 * data, len counting the bytes after it (ScaleBytesMakeFatory builds the phone's frames).
 * Phone to scale: AB 01 B0 heartbeat; AB 09 98 yearL yearH month day hour min sec week clock;
 * ScaleUser.buildScaleUserData() user info; AB 02 A2 seconds, how long the scale keeps the link
 * after it falls asleep; AB 02 A3 00 measurement ACK; AB 05 9B id(4) history request for a user
 * (id as in the user info); AB 02 9B 01 history record ACK (send the next); AB 01 9C version;
 * AB 06 9D type lenL lenH crc8 00 OTA request (type 1 Bluetooth firmware, 2 scale firmware; len =
 * packet count); AD xor idx+0x90 idxH data(16) OTA packet.
 * Scale to phone: AB 02 B0 state (00 asleep, 01 awake, 02 low battery); AB 09 98 yearL yearH month
 * day hour min sec week, its clock, the answer to the clock frame; AB 02 9A 00 user info taken;
 * AB 02 A4 unit (00 kg, 01 lb); AB 19 A3 status unit weight(2) resistance(2) fat(2) water(2)
 * muscle(2) skeletalMuscle(2) bone bmr(2) visceralFat bmi(2) protein(2) bodyScore bodyAge, the
 * measurement (two-byte values low byte first; weights, rates and bmi in tenths), status 00 ok,
 * FE weight over load, other codes body fat not measured (weight only); AB 20 9B, the same 24 bytes
 * from status on, then yearL yearH month day hour min sec, one history record; AB 02 9B 00 no more
 * history; AB 05 9C ble scale coefficient algorithm, the versions; AB 02 9D code OTA ready (00 go,
 * 01 low battery); AB 04 9E idxL idxH result OTA packet taken (00) or refused; AB 03 9F result type
 * OTA done (00 ok, 01 timeout, 02 CS error, 03 low battery), sent instead of 9E for the last packet.
 */
public class ScaleManager extends BaseManager
{
    private static final String TAG = "ScaleManager";

    /**
     * 体脂秤下发数据包的生成工厂
     */
    private ScaleBytesMakeFatory mScaleBytesMakeFatory;
    /**
     * 体脂秤的解析包的工厂
     */
    private ScaleBytesAnalysisFatory mScaleBytesAnalysisFatory;
    /**
     * 固件升级,升级的回应由解析工厂交给它
     */
    private ScaleOtaUpdate mScaleOtaUpdate;

    public ScaleManager(Context mContext)
    {
        // The single write and notify characteristics are passed as one-element arrays.
        super(mContext, ProductStyle.SCALE, ScaleConstant.SCALE_SERVICE_UUID, new String[]{ScaleConstant.SCALE_WRITE_UUID}, new String[]{ScaleConstant.SCALE_READ_UUID}, true, 300);
        mScaleBytesMakeFatory = new ScaleBytesMakeFatory();
        mScaleBytesAnalysisFatory = new ScaleBytesAnalysisFatory();
        // Built after the make factory because it sends through it.
        mScaleOtaUpdate = new ScaleOtaUpdate(this, mScaleBytesMakeFatory);
        // OTA replies parsed from notifications reach the updater only through this link. Until it
        // is set, postOta drops them.
        mScaleBytesAnalysisFatory.setmIOtaUpdateCallback(mScaleOtaUpdate.mIOtaUpdateCallback);
        // Incoming notifications land here; writeData does nothing.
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
                if (mScaleBytesAnalysisFatory != null)
                    mScaleBytesAnalysisFatory.resultAnalysis(bytes);
            }
        });
    }

    /**
     * Events are posted to the main thread. A null callback makes later events be dropped.
     */
    public void setmIMeasureResultCallback(IScaleMeasureCallback iMeasureResultCallback)
    {
        mScaleBytesAnalysisFatory.setmIMeasureResultCallback(iMeasureResultCallback);
    }

    public ScaleOtaUpdate getScaleOtaUpdate()
    {
        return mScaleOtaUpdate;
    }

    public void setUpdateFlag(boolean isUpdateing)
    {
        mScaleOtaUpdate.setUpdateing_Flag(isUpdateing);
    }

    /**
     * 发送用户信息到秤上
     */
    public void sendUserInfo(ScaleUser scaleUser)
    {
        // A null user sends nothing.
        if (scaleUser != null)
            addSendMsg(mScaleBytesMakeFatory.getUserInfoSmg(scaleUser));
    }

    public void getVersion()
    {
        addSendMsg(mScaleBytesMakeFatory.getVersion());
    }

    /**
     * Answers a live measurement (AB 02 A3 00).
     */
    public void sendMesureDataACK()
    {
        addSendMsg(mScaleBytesMakeFatory.getMesureDataACK());
    }

    public void sendGetHistoryDataRequest(String btId)
    {
        // getHistoryDataRequest throws on a non-hex btId, before anything is queued.
        addSendMsg(mScaleBytesMakeFatory.getHistoryDataRequest(btId));
    }

    public void sendGetHistoryDataACK()
    {
        // Each history record must be acknowledged before the scale sends the next.
        addSendMsg(mScaleBytesMakeFatory.getHistoryDataACK());
    }

    public void setSleepDisconnectTime()
    {
        // Sends 30 seconds, the time the scale keeps the link after it falls asleep.
        addSendMsg(mScaleBytesMakeFatory.getSleepDisconnectTime());
    }

    public void syncSystemClock()
    {
        LogUtils.i(TAG, "----syncSystemClock-----send sync system time cmd.");
        addSendMsg(mScaleBytesMakeFatory.getSyncSystemClock());
    }

    /**
     * 设置绑定的mac地址(BlueBackRunService用它重连)
     */
    public void setBondDeviceAddress(String bondAddress)
    {
        // Stored under BOND_DEVICE_ADDRESS so that the address survives a restart.
        SpUtil.writeString(ScaleConstant.BOND_DEVICE_ADDRESS, bondAddress);
    }

    /**
     * 将公斤千克转换为磅 (the HR scale's conversion)
     */
    public static float kg2lb(float kg)
    {
        return HRScaleManager.kg2lb(kg);
    }

    /**
     * 通过BMI获取bmi描述 (the HR scale's grades)
     */
    public static String getBMIDesc(float bmi)
    {
        return HRScaleManager.getBMIDesc(bmi);
    }

    /**
     * 根据BMI得到描述状态, 0 to 3 (the HR scale's grades)
     */
    public static int getBMILevel(float bmi)
    {
        return HRScaleManager.getBMILevel(bmi);
    }

}
