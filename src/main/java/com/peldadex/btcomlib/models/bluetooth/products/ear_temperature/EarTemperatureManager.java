package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature;

import android.content.Context;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.interfaces.EarTemperatureMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.Temperature2BytesAnalysis;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.Temperature2BytesMake;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.Temperature2Constant;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean.TemMesureResult2;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean.TemMesureResult2His;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.interfaces.Temperature2MesureResult;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * Connects to the ear thermometer "e-Thermometer" and routes its notifications to the byte parser.
 * It speaks the Belter_TP thermometer's protocol (its UUIDs, parser and frames, Temperature2*):
 * service fff0, write fff3, notify fff4.
 * Device to phone, 15 bytes: 02 20 00 00 type code tH tL 00 00 00 00 00 00 xor(bytes 1..13), with
 * type FF = reading (tH tL = big-endian tenths of °C, sent again until the ACK), EE = error (code:
 * 1 below the measuring range, 2 above it, others a failed measurement), DD with code FC = power off.
 * Phone to device, 7 bytes: 02 20 DD 02 FD 29 2B = result received, stop sending it (the ACK).
 */
public class EarTemperatureManager extends BaseManager {

    private static final String TAG = "EarTemperatureManager";
    private Temperature2BytesAnalysis mTemperature2BytesAnalysis;
    private Temperature2BytesMake mTemperature2BytesMake;

    /**
     * String ids for getResultLevel's levels 0..5.
     */
    private static final int[] levelDescs = new int[]{R.string.et_level_0, R.string.et_level_1,
            R.string.et_level_2, R.string.et_level_3, R.string.et_level_4, R.string.et_level_5};

    public EarTemperatureManager(Context mContext) {
        super(mContext, ProductStyle.EAR_THERMOMETER, Temperature2Constant.Temperature2_SERVICE_UUID,
                new String[]{Temperature2Constant.Temperature2_WRITE_UUID},
                new String[]{Temperature2Constant.Temperature2_READ_UUID1}, true, 500);

        mTemperature2BytesAnalysis = new Temperature2BytesAnalysis();
        mTemperature2BytesMake = new Temperature2BytesMake();
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {

            @Override
            public void writeData(byte[] data) {

            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                LogUtils.i(TAG, "EarTemperatureManager--IDataReadWriteCallback-onCharacteristicChanged--读到-" + BytesUtils.bytes2HexStr(data));
                mTemperature2BytesAnalysis.resultAnalysis(data);
            }
        });
    }

    //设置回调: the reading, the error and the power off of the parser's events
    public void setEarTemperatureMeasureCallback(final EarTemperatureMesureResult te) {
        // Only the power-off, error and reading events are forwarded; the other parser events are
        // ignored. te is called without a null check, so it must not be null.
        mTemperature2BytesAnalysis.setTemperature2MeasureCallback(new Temperature2MesureResult() {
            @Override
            public void setUnitSuccess() {
            }

            @Override
            public void getHisDataFinish() {
            }

            @Override
            public void getVersion(int version) {
            }

            @Override
            public void onDevicePoweroff() {
                te.onDevicePoweroff();
            }

            @Override
            public void error(int errorCode) {
                te.error(errorCode);
            }

            @Override
            public void mesureHisResult(TemMesureResult2His result) {
            }

            @Override
            public void mesureResult(TemMesureResult2 result) {
                // Only the measuring time and the temperature are passed on.
                te.mesureResult(new EarTemMesureResult(result.measureTime, result.temperature));
            }
        });
    }

    //收到结果, 设备停止发送
    public void sendReceiveSuccessACK() {
        // Without this ACK the device keeps sending the same reading.
        addSendMsg(mTemperature2BytesMake.getReceiveSuccessAck());
    }

    /**
     * 0 low (below 36.0 °C), 1 normal (36.0-37.2), 2 low fever (37.3-38.0), 3 moderate fever
     * (38.1-39.0), 4 high fever (39.1-41.0), 5 very high fever (above 41.0); always 0..5.
     */
    public static int getResultLevel(float temperature) {
        // Each bound is the next tenth, so readings with one decimal fall as documented. 37.25
        // still gives 1 and 41.05 gives 4. NaN fails every comparison and gives 5.
        if (temperature < 36.0f) {
            return 0;
        } else if (temperature < 37.3f) {
            return 1;
        } else if (temperature < 38.1f) {
            return 2;
        } else if (temperature < 39.1f) {
            return 3;
        } else if (temperature < 41.1f) {
            return 4;
        }
        return 5;
    }

    public static String getResultDesc(float temperature) {
        // The index is always in range, because getResultLevel returns only 0..5.
        return BaseActivity.getString_(levelDescs[getResultLevel(temperature)]);
    }

    /**
     * Codes 1 and 2 are the below-range and above-range errors. Every other code gets the general
     * failure text.
     */
    public static String getErrorCodeDesc(int errorCode) {
        if (errorCode == 1) {
            return BaseActivity.getString_(R.string.et_error_1);
        } else if (errorCode == 2) {
            return BaseActivity.getString_(R.string.et_error_2);
        }
        return BaseActivity.getString_(R.string.et_error);
    }
}
