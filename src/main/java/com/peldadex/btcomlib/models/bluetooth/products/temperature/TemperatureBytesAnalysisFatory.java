/*
 * Parses ten-byte frames from the thermometer and reports each recognised frame to one
 * I_T_MeasureCallback on the main thread. resultAnalysis first checks the length and checksum with
 * checkoutCode. It then picks a handler from the first byte, and for some frames from bytes 1 and
 * 9 as well. Each handler decodes its fields and posts a Runnable to the main-looper Handler. The
 * callback field is read only when that Runnable runs, so a null callback drops the result. Frames
 * that fail the check or match no command are only logged.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.btcomlib.models.bluetooth.products.temperature.bean.DateTime;
import com.peldadex.btcomlib.models.bluetooth.products.temperature.interfaces.I_T_MeasureCallback;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class TemperatureBytesAnalysisFatory {
    private static final String TAG = "TemperatureBytesAnalysisFatory";
    /**
     * Bound to the main looper, so every callback runs on the UI thread whatever thread calls
     * resultAnalysis.
     */
    private Handler myMainHandler = new Handler(Looper.getMainLooper());

    private I_T_MeasureCallback mI_T_MeasureCallback;

    public void setmIMeasureResultCallback(I_T_MeasureCallback mI_T_MeasureCallback) {
        this.mI_T_MeasureCallback = mI_T_MeasureCallback;
    }

    public void resultAnalysis(byte[] buffer) {

        LogUtils.i(TAG, BytesUtils.bytes2HexStr(buffer));

        //判断校验码是否正确
        if (!checkoutCode(buffer)) {
            LogUtils.i(TAG, "----校验码---错误");
        } else {
            LogUtils.i(TAG, "--校验码--正确");

            //判断指令
            if (buffer[0] == (byte) 0xB1 && buffer[1] == 0x00 && buffer[9] == (byte) 0xB1) {
                LogUtils.i(TAG, "表示实时钟未同频需要同频时钟");
                myMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mI_T_MeasureCallback != null) {
                            mI_T_MeasureCallback.timeOutOfSync();
                        }
                    }
                });
            } else if (buffer[0] == (byte) 0xB1 && buffer[1] != 0x00) {
                // Here byte 1 is the high byte of the year, so any year from 256 up makes it
                // nonzero.
                deviceTime(buffer);
            } else if (buffer[0] == (byte) 0xC4) {
                noHistory();
            } else if (buffer[0] == (byte) 0xE1 && buffer[9] == (byte) 0xD9) {
                clearAllHistoryDataFinish();
            } else if (buffer[0] == (byte) 0xA1) {
                temperature(buffer);
            }
        }

    }

    /**
     * 接收到实时温度
     */
    private void temperature(byte[] buffer) {
        LogUtils.i(TAG, "接收到实时温度");

        // Bytes 7 and 8 form an unsigned big-endian value passed on unscaled. For example, 0x01
        // then 0x6D gives 256 + 109 = 365.
        final int temp = get2ByteValue(buffer[7], buffer[8]);

        Runnable wt_temperature = new Runnable() {
            @Override
            public void run() {
                if (mI_T_MeasureCallback != null) {
                    mI_T_MeasureCallback.temperture(temp);
                }
            }
        };

        if (myMainHandler != null) {
            myMainHandler.post(wt_temperature);
        }
    }

    /**
     * 清除完全部的历史数据
     */
    private void clearAllHistoryDataFinish() {
        LogUtils.i(TAG, "清除完全部的历史数据");

        Runnable wt_clearAllHistoryDataFinish = new Runnable() {
            @Override
            public void run() {
                if (mI_T_MeasureCallback != null) {
                    mI_T_MeasureCallback.clearAllHistoryDataFinish();
                }
            }
        };

        if (myMainHandler != null) {
            myMainHandler.post(wt_clearAllHistoryDataFinish);
        }
    }

    /**
     * 没有历史数据指令
     */
    private void noHistory() {
        LogUtils.i(TAG, "没有历史数据指令");

        Runnable wt_noHistory = new Runnable() {
            @Override
            public void run() {
                if (mI_T_MeasureCallback != null) {
                    mI_T_MeasureCallback.noHistoryData();
                }
            }
        };

        if (myMainHandler != null) {
            myMainHandler.post(wt_noHistory);
        }
    }

    /**
     * 收到设备时钟指令
     */
    private void deviceTime(byte[] buffer) {
        LogUtils.i(TAG, "收到设备时钟指令");

        // The year comes from bytes 1 and 2, high byte first. The remaining fields are single
        // bytes copied with no offset. They are read as signed, so a byte above 0x7F would become
        // negative.
        int year = get2ByteValue(buffer[1], buffer[2]);
        int month = buffer[3];
        int day = buffer[4];
        int hour = buffer[5];
        int min = buffer[6];
        int second = buffer[7];

        final DateTime dateTime = new DateTime();
        dateTime.year = year;
        dateTime.month = month;
        dateTime.day = day;
        dateTime.hour = hour;
        dateTime.min = min;
        dateTime.second = second;

        Runnable wt_deviceTime = new Runnable() {
            @Override
            public void run() {
                if (mI_T_MeasureCallback != null) {
                    mI_T_MeasureCallback.deviceTime(dateTime);
                }
            }
        };

        if (myMainHandler != null) {
            myMainHandler.post(wt_deviceTime);
        }
    }

    /**
     * 校验码
     *
     * @return 是否符合校验
     */
    private boolean checkoutCode(byte[] buffer) {
        boolean isVail = false;
        // A null or non-ten-byte frame fails here, so every index up to 9 that resultAnalysis
        // reads is in range.
        if (buffer == null || buffer.length != 10) {
            return isVail;
        }

        // Byte 9 is the low 8 bits of the sum of bytes 0 to 8, as TemperatureBytesMakeFatory
        // builds it, so the total is truncated to a byte before the comparison.
        int totalCode = 0;
        for (int i = 0; i < 9; i++) {
            // Summing signed bytes still leaves the right low 8 bits. For the history request C0
            // 01 00…, -64 + 1 = -63 casts to 0xC1, matching its byte 9.
            totalCode = totalCode + buffer[i];
        }
        if ((byte) totalCode == buffer[9]) {
            isVail = true;
        }
        return isVail;
    }

    /**
     * 把两个byte(高位在前)转换成int值
     */
    private int get2ByteValue(byte high, byte low) {
        // Masking with 0xff before shifting stops sign extension. Bytes FF FF give 65535, not -1,
        // so results range from 0 to 65535.
        return low & 0xff | (high & 0xff) << 8;
    }
}
