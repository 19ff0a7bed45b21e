/*
 * Builds the SendMessage commands sent to the thermometer, each pairing a byte frame with a text
 * description. Fixed commands reuse static arrays. The clock-sync frame is built from the current
 * Calendar on each call and finished by addCheckCode. addCheckCode writes the same low-byte sum
 * that TemperatureBytesAnalysisFatory checks on incoming frames. The ten-byte frames carry the
 * checksum in byte 9, and the heartbeat is three bytes.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature;

import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.Calendar;

public class TemperatureBytesMakeFatory {

    private static final String TAG = "TemperatureBytesMakeFatory";

    private static final String HEARTCHECK = "心跳包";
    /**
     * AB	01	B0
     */
    private static final byte[] HEARTCHECKBYTES = new byte[]{(byte) 0xAB, 0x01, (byte) 0xB0};

    //E0 00 00 00 00 00 00 00 00 E0
    private static final String CELAR_ALL_HISTORY = "擦除全部历史数据";
    private static final byte[] CELAR_ALL_HISTORY_BYTES = new byte[]{(byte) 0xE0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xE0};

    //F8 46 49 4E 44 66 69 6E 64 BA
    private static final String FindDevices = "寻找设备 设备蓝灯快速闪灯10s";
    private static final byte[] FindDevices_BYTES = new byte[]{(byte) 0xF8, 0x46, 0x49, 0x4E, 0x44, 0x66, 0x69, 0x6E, 0x64, (byte) 0xBA};

    //C0 01 00 00 00 00 00 00 00 C1
    private static final String getHistoryData = "请求历史数据";
    private static final byte[] getHistoryData_BYTES = new byte[]{(byte) 0xC0, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xC1};

    private static final String SystemClock = "下发系统时间";

    /**
     * 心跳包 AB	01	B0
     */
    public static SendMessage getHEARTSmg() {
        SendMessage heartMsg = new SendMessage();
        // The message holds the shared static array itself, so writing into its datas changes
        // every later heartbeat. The same holds for the other fixed commands.
        heartMsg.datas = HEARTCHECKBYTES;
        heartMsg.desc = HEARTCHECK;
        return heartMsg;
    }

    /**
     * 擦除全部历史数据
     */
    public static SendMessage getCELAR_ALL_HISTORY() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = CELAR_ALL_HISTORY_BYTES;
        sendMessage.desc = CELAR_ALL_HISTORY;
        return sendMessage;
    }

    /**
     * 寻找设备 设备蓝灯快速闪灯10s
     */
    public static SendMessage findDevices() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = FindDevices_BYTES;
        sendMessage.desc = FindDevices;
        return sendMessage;
    }

    /**
     * 下发系统时间
     */
    private byte[] getSystemClock() {
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero and the day is lowered by one, so the first of January
        // goes out as month 0, day 0.
        int month = cal.get(Calendar.MONTH);
        int date = cal.get(Calendar.DATE) - 1;
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        // Splits the year into two bytes. For example, 2021 = 0x07E5 gives a high byte of 0x07 and
        // a low byte of 0xE5, sent high first.
        int yearLowHex = year & 0xff;
        int yearHeightHex = year >> 8 & 0xff;

        LogUtils.i(TAG, "year=" + year + "--" + "yearLowHex=" + yearLowHex + "--" + "yearHeightHex=" + yearHeightHex + "--" + "month=" + month + "--" + "date=" + date + "--" + "hour=" + hour + "--" + "minute=" + minute + "--" + "second=" + second + "--" + "week=");

        // Layout: B0 command, year high, year low, month, day, hour, minute, second, a zero byte,
        // and a zero placeholder that addCheckCode replaces.
        byte[] bytes = new byte[]{(byte) 0xB0,
                (byte) yearHeightHex,
                (byte) yearLowHex,
                (byte) month,
                (byte) date,
                (byte) hour,
                (byte) minute,
                (byte) second,
                (byte) 0x00,
                (byte) 0x00
        };

        // The array is filled in place, so the return value is not needed.
        addCheckCode(bytes);
        return bytes;
    }

    /**
     * Sums bytes 0 to 8 and keeps the low 8 bits in byte 9. Byte 9 must be written last, so the
     * array needs at least ten bytes.
     */
    private byte[] addCheckCode(byte[] bytes) {
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            sum += bytes[i];
        }
        bytes[9] = (byte) sum;
        return bytes;
    }

    /**
     * Reads the clock on every call, so the frame carries the time at which it was built, not the
     * time it is sent.
     */
    public SendMessage getSyncSystemClock() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = getSystemClock();
        sendMessage.desc = SystemClock;
        return sendMessage;
    }

    /**
     * 请求历史数据
     */
    public SendMessage getHistory() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = getHistoryData_BYTES;
        sendMessage.desc = getHistoryData;
        return sendMessage;
    }
}
