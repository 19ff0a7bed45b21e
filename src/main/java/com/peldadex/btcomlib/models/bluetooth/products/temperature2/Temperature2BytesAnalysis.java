/*
 * Decodes 15-byte notification frames from the second thermometer type and dispatches on the
 * command byte at index 4: current reading, history reading, error, or notice. Each handler builds
 * its result at once and hands a Runnable to post() from BaseHandle. The Runnable reads the
 * callback field again when it runs, so clearing the callback drops events still waiting. Current
 * readings pass a duplicate filter kept in mesurTime and mesurTimeLong; this state lasts across
 * frames for the life of the object.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature2;

import android.text.TextUtils;

import com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean.TemMesureResult2;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean.TemMesureResult2His;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.interfaces.Temperature2MesureResult;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class Temperature2BytesAnalysis extends BaseHandle {
    private static final String TAG = "Temperature2BytesAnalysis";
    private Temperature2MesureResult temperature2MesureResult;
    /**
     * Together with mesurTimeLong, this records the last current reading that was accepted, so
     * repeats can be dropped.
     */
    private String mesurTime; //当前结果时间
    private long mesurTimeLong; //当前结果时间

    public void resultAnalysis(final byte[] data) {
        // Frames are ignored with no callback set, null data, or any length other than 15. The
        // fixed length guarantees that the later reads up to index 13 are in range.
        if (temperature2MesureResult == null || data == null || data.length != 15)
            return;
        LogUtils.i(TAG, "resultAnalysis----" + BytesUtils.bytes2HexStr(data));
        // The mask gives 0 to 255, so the comparisons with 0xFF and the other codes work. The
        // signed byte 0xFF would otherwise read as -1.
        int CMD = (data[4] & 0xff);
        switch (CMD) {
            case 0xFF: //当前温度测量数据帧
                analysisCurrentMesureResult(data);
                break;
            case 0xAA://历史测量结果数据帧
                analysisHisMesureResult(data);
                break;
            case 0xEE:
                mesureError(data);
                break;
            case 0xDD://通知类数据帧
                infoNotify(data);
                break;
            // Unknown command codes are dropped without notice.
            default:
                break;
        }
    }

    /**
     * 通知帧信息
     */
    private void infoNotify(final byte[] datas) {
        // Byte 5 holds the notice sub-code. Codes other than the four below are ignored.
        int infocode = datas[5] & 0xff;
        if (infocode == 0xFF) {
            //单位切换成功;
            post(new Runnable() {
                @Override
                public void run() {
                    if (temperature2MesureResult != null) {
                        temperature2MesureResult.setUnitSuccess();
                    }
                }
            });
        } else if (infocode == 0xFE) {
            //该条历史消息发送完成
            post(new Runnable() {
                @Override
                public void run() {
                    if (temperature2MesureResult != null) {
                        temperature2MesureResult.getHisDataFinish();
                    }
                }
            });
        } else if (infocode == 0xFD) {
            //获取到版本号
            post(new Runnable() {
                @Override
                public void run() {
                    // The version is read unsigned, 0 to 255, from byte 6 of the captured frame.
                    int versions = datas[6] & 0xff;
                    if (temperature2MesureResult != null) {
                        temperature2MesureResult.getVersion(versions);
                    }
                }
            });
        } else if (infocode == 0xFC) {
            //设备关机
            post(new Runnable() {
                @Override
                public void run() {
                    if (temperature2MesureResult != null) {
                        temperature2MesureResult.onDevicePoweroff();
                    }
                }
            });
        }
    }

    /**
     * 测量过程中异常通知帧
     */
    private void mesureError(final byte[] datas) {
        LogUtils.i(TAG, "---mesureError--- error" + datas[5]);
        post(new Runnable() {
            @Override
            public void run() {
                if (temperature2MesureResult != null) {
                    // The code is passed as the raw signed byte, so values of 0x80 and above
                    // arrive negative.
                    temperature2MesureResult.error(datas[5]);
                }
            }
        });
    }

    /**
     * 获取到历史测量结果
     */
    private void analysisHisMesureResult(final byte[] datas) {

        // Bytes 8 to 13 carry a date and time that is only logged. The record's time is the moment
        // of reception, taken on the line marked 369.
        int year = datas[8];
        int month = datas[9];
        int day = datas[10];
        int hour = datas[11];
        int min = datas[12];
        int second = datas[13];

        LogUtils.i(TAG, "接收到历史测量结果 year =" + year + "   month = " + month + "   day = " + day + "  hour = " + hour + "  min = "
                + min + "  second = " + second);
        long measureTime = System.currentTimeMillis();
        // The temperature is big-endian, with byte 6 as the high byte and byte 7 as the low byte.
        int tem = get2ByteValue(datas[6], datas[7]);
        // The raw value is in tenths of a degree: 0x0171 = 369 gives 36.9.
        float temperture = tem / 10f;

        final TemMesureResult2His his = new TemMesureResult2His(measureTime, temperture);
        his.comType = datas[5];
        // The record counters come from bytes 2 and 3 as signed bytes, unmasked.
        his.totalNum = datas[2];
        his.currentNum = datas[3];
        LogUtils.i(TAG, "接收到历史测量结果 " + his.toString());
        post(new Runnable() {
            @Override
            public void run() {
                if (temperature2MesureResult != null) {
                    temperature2MesureResult.mesureHisResult(his);
                }
            }
        });
    }

    /**
     * 接收到测量结果
     */
    private void analysisCurrentMesureResult(final byte[] datas) {
        long measureTime = System.currentTimeMillis();


        String mt = TimeUtils.formatTime1(measureTime);

        // A reading is accepted only when its formatted time differs from the last one and at
        // least 2000 ms have passed. For example, after one is accepted at 10000 ms, a frame at
        // 11500 ms is dropped (1500 < 2000), and one at 12100 ms passes the time test.
        if (!TextUtils.equals(mesurTime, mt) && measureTime - mesurTimeLong >= 2 * 1000) {
            // The filter state is updated before decoding, so an accepted frame starts the next
            // window.
            mesurTime = mt;
            mesurTimeLong = measureTime;
        } else {
            LogUtils.i(TAG, "体温测量时间一致 被reture");
            return;
        }

        int tem = get2ByteValue(datas[6], datas[7]);
        // Same scaling as history: raw 372 gives 37.2.
        float temperture = tem / 10f;

        // The result carries the accepted reception time.
        final TemMesureResult2 mesureResult2 = new TemMesureResult2(mesurTimeLong, temperture);
        mesureResult2.comType = datas[5];

        LogUtils.i(TAG, "接收到当前测量结果 " + mesureResult2.toString());
        post(new Runnable() {
            @Override
            public void run() {
                if (temperature2MesureResult != null) {
                    temperature2MesureResult.mesureResult(mesureResult2);
                }
            }
        });
    }

    /**
     * 将两个字节byte转换为int数据
     */
    private int get2ByteValue(byte high, byte low) {
        // Masking each byte stops sign extension. A high byte of 0x00 and a low byte of 0xFF give
        // 255, not -1.
        return (high & 0xFF) << 8 | (low & 0xFF);
    }

    public void setTemperature2MeasureCallback(Temperature2MesureResult te) {
        // Replaces any earlier callback. With null, the check marked 269 drops every frame.
        this.temperature2MesureResult = te;
    }
}
