/*
 * Builds the outgoing command messages for the second thermometer. Each getter wraps one fixed
 * seven-byte array and a short description in a new SendMessage. The message holds the static
 * array itself, not a copy, so writing into a message's datas changes that command for every later
 * send. getBytesXor stands apart as an XOR helper over a byte array.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature2;

import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class Temperature2BytesMake {
    private static final String RECEIVE_SUCCESS_ACK_DESC = "停止发送当前测试结果";
    private static final String OFF_DEVICE_DESC = "关机";
    private static final String SET_UNIT_C_DESC = "设置单位为°C";
    private static final String SET_UNIT_F_DESC = "设置单位为°F";
    private static final String NEWEST_HISTORY_DATA_DESC = "请求最新（未上传）历史数据";
    private static final String VERSION_INFO_DESC = "读取版本号";
    private static final String ALL_HISTORY_DATA_DESC = "请求所有历史数据";

    /**
     * These seven-byte arrays are public and mutable, and every message built below points to them
     * directly.
     */
    public static final byte[] ReceiveSuccessAck = new byte[]{0x02, 0x20, (byte) 0xdd, 0x02, (byte) 0xfd, 0x29, 0x2b};
    public static final byte[] OffDevice = new byte[]{0x02, 0x20, (byte) 0xdd, 0x02, (byte) 0xfd, 0x30, 0x32};
    public static final byte[] setUnitC = new byte[]{0x02, 0x20, (byte) 0xdd, 0x02, (byte) 0xfd, 0x31, 0x33};
    public static final byte[] setUnitF = new byte[]{0x02, 0x20, (byte) 0xdd, 0x02, (byte) 0xfd, 0x32, 0x30};
    public static final byte[] getNewestHistoryData = new byte[]{0x02, 0x20, (byte) 0xdd, 0x02, (byte) 0xfd, 0x33, 0x31};
    public static final byte[] getVersionInfo = new byte[]{0x02, 0x20, (byte) 0xdd, 0x02, (byte) 0xfd, 0x34, 0x36};
    public static final byte[] getAllHistoryData = new byte[]{0x02, 0x20, (byte) 0xdd, 0x02, (byte) 0xfd, 0x35, 0x37};


    public SendMessage getReceiveSuccessAck() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = ReceiveSuccessAck;
        sendMessage.desc = RECEIVE_SUCCESS_ACK_DESC;
        return sendMessage;
    }

    /**
     * XORs every byte except the first and the last. For {0x01, 0x03, 0x05, 0x07}, the result is
     * 0x03 ^ 0x05 = 0x06. Arrays shorter than 3 give 0. Bytes are sign-extended before the XOR, so
     * a byte such as (byte) 0x80 enters as -128 and the int result can be negative.
     */
    public static int getBytesXor(byte[] bytes) {
        int checkData = 0;// 存放要返回的校验结果
        for (int i = 1; i < bytes.length - 1; i++) {
            checkData ^= bytes[i];
            // Logs the running value after each byte.
            LogUtils.i("Temperature2BytesMake", "checkData=" + checkData + "---bytes[" + i + "]=" + BytesUtils.bytes2HexStr2(new byte[]{bytes[i]}));
        }
        return checkData;
    }

    //关机
    public SendMessage getOffDevice() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.desc = OFF_DEVICE_DESC;
        sendMessage.datas = OffDevice;
        return sendMessage;
    }

    //设置单位为°C
    public SendMessage setUnitC() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.desc = SET_UNIT_C_DESC;
        sendMessage.datas = setUnitC;
        return sendMessage;
    }

    //设置单位为°F
    public SendMessage setUnitF() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.desc = SET_UNIT_F_DESC;
        sendMessage.datas = setUnitF;
        return sendMessage;
    }

    //请求最新（未上传）历史数据
    public SendMessage getNewestHistoryData() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.desc = NEWEST_HISTORY_DATA_DESC;
        sendMessage.datas = getNewestHistoryData;
        return sendMessage;
    }

    // 读取版本号
    public SendMessage getVersionInfo() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.desc = VERSION_INFO_DESC;
        sendMessage.datas = getVersionInfo;
        return sendMessage;
    }

    // 读取所有历史数据
    public SendMessage getAllHistoryData() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.desc = ALL_HISTORY_DATA_DESC;
        sendMessage.datas = getAllHistoryData;
        return sendMessage;
    }
}
