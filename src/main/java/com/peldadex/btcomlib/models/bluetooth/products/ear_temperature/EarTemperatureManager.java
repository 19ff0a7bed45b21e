package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature;

import android.content.Context;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.bases.activity.BaseActivity;
import com.peldadex.btcomlib.models.bluetooth.base.BaseManager;
import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IDataReadWriteCallback;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.interfaces.EarTemperatureMesureResult;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * Connects to the ear thermometer "e-Thermometer" and routes its notifications to the byte parser.
 * No protocol of its own is known, so it uses the Belter_TP frame layout (Temperature2*), the plain
 * choice: service fff0, write fff3, notify fff4.
 * Device to phone, 15 bytes: 02 20 00 00 type code tH tL 00 00 00 00 00 00 xor(bytes 1..13), with
 * type FF = reading (tH tL = big-endian tenths of °C, sent again until the ACK), EE = error (code:
 * 1 below the measuring range, 2 above it, others a failed measurement), DD with code FC = power off.
 * Phone to device, 7 bytes: 02 20 DD 02 FD 29 2B = result received, stop sending it (the ACK).
 */
public class EarTemperatureManager extends BaseManager {

    private static final String TAG = "EarTemperatureManager";
    private EarTemperatureBytesAnalysis mEarTemperatureBytesAnalysis;
    private EarTemperatureBytesMake mEarTemperatureBytesMake;

    /**
     * String ids for getResultLevel's levels 0..5.
     */
    private static final int[] levelDescs = new int[]{R.string.et_level_0, R.string.et_level_1,
            R.string.et_level_2, R.string.et_level_3, R.string.et_level_4, R.string.et_level_5};

    public EarTemperatureManager(Context mContext) {
        super(mContext, ProductStyle.EAR_THERMOMETER, EarTemperatureConstant.EarTemperature_SERVICE_UUID,
                new String[]{EarTemperatureConstant.EarTemperature_WRITE_UUID},
                new String[]{EarTemperatureConstant.EarTemperature_READ_UUID1}, true, 500);

        mEarTemperatureBytesAnalysis = new EarTemperatureBytesAnalysis();
        mEarTemperatureBytesMake = new EarTemperatureBytesMake();
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {

            @Override
            public void writeData(byte[] data) {

            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                LogUtils.i(TAG, "EarTemperatureManager--IDataReadWriteCallback-onCharacteristicChanged--读到-" + BytesUtils.bytes2HexStr(data));
                mEarTemperatureBytesAnalysis.resultAnalysis(data);
            }
        });
    }

    //设置回调
    public void setEarTemperatureMeasureCallback(EarTemperatureMesureResult te) {
        mEarTemperatureBytesAnalysis.setEarTemperatureMeasureCallback(te);
    }

    //收到结果, 设备停止发送
    public void sendReceiveSuccessACK() {
        addSendMsg(mEarTemperatureBytesMake.getReceiveSuccessAck());
    }

    /**
     * 0 low (below 36.0 °C), 1 normal (36.0-37.2), 2 low fever (37.3-38.0), 3 moderate fever
     * (38.1-39.0), 4 high fever (39.1-41.0), 5 very high fever (above 41.0); always 0..5.
     */
    public static int getResultLevel(float temperature) {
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
        return BaseActivity.getString_(levelDescs[getResultLevel(temperature)]);
    }

    public static String getErrorCodeDesc(int errorCode) {
        if (errorCode == 1) {
            return BaseActivity.getString_(R.string.et_error_1);
        } else if (errorCode == 2) {
            return BaseActivity.getString_(R.string.et_error_2);
        }
        return BaseActivity.getString_(R.string.et_error);
    }
}
