package com.peldadex.btcomlib.models.bluetooth.products.bracelet;

import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.utils.TimeUtils;

import java.text.SimpleDateFormat;

/**
 * Builds the 20-byte frames sent to the bracelet: 02 cmd data..., zero padded (see BraceletManager).
 */
public class BraceletBytesMake {

    /**
     * Bytes after the data stay 0 as padding. Each value is cut to its low byte. More than 18
     * values would run past the 20-byte array.
     */
    private SendMessage getSendMessage(String desc, int cmd, int... data) {
        byte[] bytes = new byte[BraceletConstant.FRAME_LENGTH];
        bytes[0] = (byte) BraceletConstant.HEAD;
        bytes[1] = (byte) cmd;
        for (int i = 0; i < data.length; i++) {
            bytes[2 + i] = (byte) data[i];
        }
        SendMessage sendMessage = new SendMessage();
        sendMessage.desc = desc;
        sendMessage.datas = bytes;
        return sendMessage;
    }

    /**
     * Two-digit decimal fields of a time string, each sent as one byte: "19011015" gives 19 1 10 15.
     */
    private static int[] getTimeFields(String time) {
        // An odd length drops the last digit. Non-digit characters throw NumberFormatException.
        int[] fields = new int[time.length() / 2];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = Integer.parseInt(time.substring(i * 2, i * 2 + 2));
        }
        return fields;
    }

    //同步时间 02 01 YY MM DD HH mm ss
    public SendMessage getSysTime(long time) {
        // yyMMddHHmmss gives six two-digit fields, the six data bytes after 02 01.
        return getSendMessage("同步时间", BraceletConstant.CMD_TIME, getTimeFields(TimeUtils.formatTimeByMyselt(new SimpleDateFormat("yyMMddHHmmss"), time)));
    }

    //用户信息 02 02 身高(cm) 体重(kg) 性别(1男 0女)
    public SendMessage getUserInfo(int height, int weight, int sex) {
        return getSendMessage("设置用户信息", BraceletConstant.CMD_USER_INFO, height, weight, sex);
    }

    //实时数据 02 03
    public SendMessage getLiveData() {
        return getSendMessage("获取实时数据", BraceletConstant.CMD_LIVE_DATA);
    }

    //心率测量 02 04 01开/00关
    public SendMessage getHeartRate(boolean on) {
        return getSendMessage("心率测量" + on, BraceletConstant.CMD_HEART_RATE, on ? 1 : 0);
    }

    //心率周期 02 05 分钟
    public SendMessage getHeartCycle(int minutes) {
        return getSendMessage("设置心率周期" + minutes, BraceletConstant.CMD_HEART_CYCLE, minutes);
    }

    //同步一小时的历史数据 02 08 YY MM DD HH, time 为 yyMMddHH
    public SendMessage getHistoryData(String time) {
        // time must be yyMMddHH, as sysHistoryData2 builds it, which gives the four fields YY MM
        // DD HH.
        return getSendMessage("同步历史数据time=" + time, BraceletConstant.CMD_HISTORY, getTimeFields(time));
    }
}
