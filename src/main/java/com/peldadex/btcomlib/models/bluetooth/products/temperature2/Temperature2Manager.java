/*
 * Ties BaseManager to the second thermometer's GATT service, with one write and one read
 * characteristic from Temperature2Constant. Every notification from the device goes to
 * Temperature2BytesAnalysis, which decodes it and calls the callback set through
 * setTemperature2MeasureCallback. Commands are built by Temperature2BytesMake and passed to
 * addSendMsg. Of that builder's commands, only the receive acknowledgement and the two unit
 * changes are offered here.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature2;

import android.content.Context;

import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.interfaces.Temperature2MesureResult;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class Temperature2Manager extends BaseManager {

    private static final String TAG = "EarTemperatureManager";
    private Temperature2BytesAnalysis mTemperature2BytesAnalysis;
    private Temperature2BytesMake mTemperature2BytesMake;


    public Temperature2Manager(Context mContext) {
        super(mContext, ProductStyle.THERMOMETER2, Temperature2Constant.Temperature2_SERVICE_UUID,
                new String[]{Temperature2Constant.Temperature2_WRITE_UUID},
                new String[]{Temperature2Constant.Temperature2_READ_UUID1}, true, 500);

        mTemperature2BytesAnalysis = new Temperature2BytesAnalysis();
        mTemperature2BytesMake = new Temperature2BytesMake();
        // The callback is registered in the constructor, so every later characteristic change is
        // parsed. writeData does nothing.
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {

            @Override
            public void writeData(byte[] data) {

            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                LogUtils.i(TAG, "Temperature2Manager--IDataReadWriteCallback-onCharacteristicChanged--读到-" + BytesUtils.bytes2HexStr(data));
                mTemperature2BytesAnalysis.resultAnalysis(data);
            }
        });
    }

    //设置回调
    public void setTemperature2MeasureCallback(Temperature2MesureResult te) {
        // Until this is called, the parser drops every frame.
        mTemperature2BytesAnalysis.setTemperature2MeasureCallback(te);
    }


    //发送消息
    public void sendReceiveSuccessACK(){
        // Hands the prebuilt message to BaseManager's addSendMsg.
        addSendMsg(mTemperature2BytesMake.getReceiveSuccessAck());
    }
    //发送消息
    public void setUnitC(){
        addSendMsg(mTemperature2BytesMake.setUnitC());
    }
    //发送消息
    public void setUnitF(){
        addSendMsg(mTemperature2BytesMake.setUnitF());
    }


}
