/*
 * Connects the blood oxygen device through the inherited BaseManager machinery and adds binding
 * and classification helpers. The constructor registers one service with a single write
 * characteristic and four read characteristics. It then routes every characteristic notification
 * into BOBytesAnalysis, which decodes the bytes and calls the callback set through
 * setBoMeasureCallback. starSendCmd queues the fixed start command, and the bound address is kept
 * in SpUtil under BO_BOND_DEVICE_ADDRESS.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.interfaces.BOMesureResult;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.SpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class BOManager extends BaseManager {

    private BOBytesAnalysis mBOBytesAnalysis;
    private BOBytesMake mBOBytesMake;

    private static final String TAG = "BOManager";

    public BOManager(Context mContext) {
        super(mContext, ProductStyle.BLOODOXYGEN, BOConstant.BO_SERVICE_UUID, new String[]{BOConstant.BO_WRITE_UUID}, new String[]{BOConstant.BO_READ_UUID1, BOConstant.BO_READ_UUID2, BOConstant.BO_READ_UUID3, BOConstant.BO_READ_UUID4}, true, 500);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBOBytesAnalysis = new BOBytesAnalysis();
        mBOBytesMake = new BOBytesMake();

        // Only notified bytes are acted on here; the writeData callback does nothing.
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void writeData(byte[] data) {
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                LogUtils.i(TAG, "BOManager--IDataReadWriteCallback-onCharacteristicChanged--读到-" + BytesUtils.bytes2HexStr(data));
                mBOBytesAnalysis.resultAnalysis(data);
            }
        });
    }

    /**
     * True only when a non-empty address is stored; a missing key reads as null and gives false.
     */
    public boolean isBondDevice() {
        String add = getBondDeviceAddress();
        return !TextUtils.isEmpty(add);
    }

    public String getBondDeviceAddress() {
        return SpUtil.readString(BOConstant.BO_BOND_DEVICE_ADDRESS, null);
    }

    public void setBondDeviceAddress(String address) {
        SpUtil.writeString(BOConstant.BO_BOND_DEVICE_ADDRESS, address);
    }

    public void setBoMeasureCallback(BOMesureResult bOMesureResult) {
        mBOBytesAnalysis.setBoMeasureCallback(bOMesureResult);
    }


    //开始发送指令
    public void starSendCmd() {
        // The command is queued through the inherited addSendMsg rather than written to the device
        // directly.
        addSendMsg(mBOBytesMake.getStartSendMessage());
    }

    //根据血氧值拿到血氧水平
    public static int getBOLevel(int spo2) {
        int bloodLevel = 0;
        if (spo2 < 90) {
            //值越小、程度越重.
            bloodLevel = 0;
        } else if (spo2 >= 90 && spo2 <= 94) {
            bloodLevel = 1;
        } else {
            bloodLevel = 2;
        }
        return bloodLevel;
    }

    /**
     * Uses the same three bands as getBOLevel, so the level and the text always agree for the same
     * value.
     */
    public static String getBOLevelDesc(int spo2) {
        String bloodDesc = "";

        if (spo2 < 90) {
            bloodDesc = BaseActivity.getString_(R.string.zhdpd);
        } else if (spo2 >= 90 && spo2 <= 94) {
            bloodDesc = BaseActivity.getString_(R.string.qdpd);
        } else {
            bloodDesc = BaseActivity.getString_(R.string.zhch);
        }
        return bloodDesc;
    }

}
