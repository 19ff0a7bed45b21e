/*
 * Connects the thermometer protocol classes to BaseManager. The constructor passes the service and
 * characteristic UUIDs to BaseManager and routes every notification from mServiceGatt into
 * TemperatureBytesAnalysisFatory. The parser reports its results to the callback given through
 * setmIMeasureResultCallback. Outgoing commands come from TemperatureBytesMakeFatory and are
 * queued with addSendMsg. Static helpers keep the bonded device's address and name in preferences
 * through SpUtil.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature;

import android.content.Context;
import android.text.TextUtils;

import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.temperature.interfaces.I_T_MeasureCallback;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class TemperatureManager extends BaseManager {

    private static final String TAG = "TemperatureManager";

    //解析类
    private TemperatureBytesAnalysisFatory mTemperatureBytesAnalysisFatory = new TemperatureBytesAnalysisFatory();
    //封装类
    private TemperatureBytesMakeFatory mTemperatureBytesMakeFatory = new TemperatureBytesMakeFatory();

    public TemperatureManager(Context mContext) {
        super(mContext,
                ProductStyle.TEMPERATURE,
                TemperatureConstant.T_SERVICE_UUID,
                new String[]{TemperatureConstant.T_WRITE_UUID},
                new String[]{TemperatureConstant.T_READ_UUID},
                true,
                300L);

        //解析类回调收到的数据
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void writeData(byte[] bytes) {
            }
            @Override
            public void onCharacteristicChanged(byte[] results) {
                LogUtils.i(TAG, "TemperatureManager--IDataReadWriteCallback-onCharacteristicChanged--读到-" + BytesUtils.bytes2HexStr(results));
                // Parsing runs on the notifying thread, and the parser moves its results to the
                // main thread itself.
                mTemperatureBytesAnalysisFatory.resultAnalysis(results);
            }
        });
    }

    /**
     * 设置解析的结果回调
     */
    public void setmIMeasureResultCallback(I_T_MeasureCallback mI_T_MeasureCallback) {
        // Can be called at any time. Results already posted reach whichever callback is set when
        // they run.
        mTemperatureBytesAnalysisFatory.setmIMeasureResultCallback(mI_T_MeasureCallback);
    }

    /**
     * 是否已绑定该设备
     */
    public static boolean isBondDevice() {
        // A device counts as bonded only when an address is stored. The null default and an empty
        // string both give false.
        String add = getBondDeviceAddress();
        return !TextUtils.isEmpty(add);
    }

    public static String getBondDeviceAddress() {
        return SpUtil.readString(TemperatureConstant.T_BOND_DEVICE_ADDRESS, null);
    }

    public static String getBondDeviceName() {
        return SpUtil.readString(TemperatureConstant.T_BOND_DEVICE_NAME, null);
    }

    public static void setBondDeviceAddress(String address) {
        SpUtil.writeString(TemperatureConstant.T_BOND_DEVICE_ADDRESS, address);
    }

    public static void setBondDeviceName(String name) {
        SpUtil.writeString(TemperatureConstant.T_BOND_DEVICE_NAME, name);
    }

    /**
     * 同步系统时间到设备
     */
    public void syncSystemClock() {
        if (null != mTemperatureBytesMakeFatory) {
            SendMessage msg = mTemperatureBytesMakeFatory.getSyncSystemClock();
            // Only queues the message; when and how it is written is up to BaseManager.
            addSendMsg(msg);
        }
    }

    /**
     * 获取历史数据
     */
    public void getHistory() {
        if (null != mTemperatureBytesMakeFatory) {
            // Every call queues another request for the same fixed C0 frame.
            SendMessage msg = mTemperatureBytesMakeFatory.getHistory();
            addSendMsg(msg);
        }
    }


}
