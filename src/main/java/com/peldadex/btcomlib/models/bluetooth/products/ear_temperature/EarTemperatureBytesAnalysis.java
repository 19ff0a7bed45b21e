package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature;

import android.text.TextUtils;

import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.interfaces.EarTemperatureMesureResult;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * Parses the 15-byte notification frames (see EarTemperatureManager) and passes results to the
 * callback through post().
 */
public class EarTemperatureBytesAnalysis extends BaseHandle {
    private static final String TAG = "EarTemperatureBytesAnalysis";
    private EarTemperatureMesureResult mEarTemperatureMesureResult;
    private String mesurTime; //当前结果时间
    private long mesurTimeLong; //当前结果时间

    public void resultAnalysis(final byte[] data) {
        if (mEarTemperatureMesureResult == null || data == null || data.length != 15)
            return;
        LogUtils.i(TAG, "resultAnalysis----" + BytesUtils.bytes2HexStr(data));
        int CMD = (data[4] & 0xff);
        switch (CMD) {
            case 0xFF: //当前温度测量数据帧
                analysisCurrentMesureResult(data);
                break;
            case 0xEE: //测量异常
                final int errorCode = data[5] & 0xff;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mEarTemperatureMesureResult != null) {
                            mEarTemperatureMesureResult.error(errorCode);
                        }
                    }
                });
                break;
            case 0xDD: //通知类数据帧, only FC (设备关机) is used
                if ((data[5] & 0xff) == 0xFC) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mEarTemperatureMesureResult != null) {
                                mEarTemperatureMesureResult.onDevicePoweroff();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 接收到测量结果; the device repeats it until the ACK, so a repeat within 2 s is dropped.
     */
    private void analysisCurrentMesureResult(final byte[] datas) {
        long measureTime = System.currentTimeMillis();
        String mt = TimeUtils.formatTime1(measureTime);
        if (!TextUtils.equals(mesurTime, mt) && measureTime - mesurTimeLong >= 2 * 1000) {
            mesurTime = mt;
            mesurTimeLong = measureTime;
        } else {
            LogUtils.i(TAG, "体温测量时间一致 被reture");
            return;
        }
        // Big-endian tenths of a degree: 0x0171 = 369 gives 36.9.
        int tem = (datas[6] & 0xFF) << 8 | (datas[7] & 0xFF);
        final EarTemMesureResult result = new EarTemMesureResult(mesurTimeLong, tem / 10f);
        LogUtils.i(TAG, "接收到当前测量结果 " + result.toString());
        post(new Runnable() {
            @Override
            public void run() {
                if (mEarTemperatureMesureResult != null) {
                    mEarTemperatureMesureResult.mesureResult(result);
                }
            }
        });
    }

    public void setEarTemperatureMeasureCallback(EarTemperatureMesureResult callback) {
        this.mEarTemperatureMesureResult = callback;
    }
}
