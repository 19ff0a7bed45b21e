/*
 * Builds the frames the phone writes to the heart-rate body-fat scale, each returned in a new
 * SendMessage with the bytes in datas and a label in desc. Fixed frames reuse static arrays. The
 * clock frame reads the current local time on every call, and the OTA request and firmware packets
 * are assembled from values the caller passes. No instance state is kept, and HRScaleManager
 * passes the results to addSendMsg.
 */
package com.peldadex.btcomlib.models.bluetooth.products.hrscale;

import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.Calendar;

/**
 * Function:负责生成体脂秤的下发数据包
 */

public class HRScaleBytesMakeFatory
{
    /**
     * Chinese labels put in SendMessage.desc to name each frame.
     */
    private static final String TAG = "ScaleBytesMakeFatory";
    private static final String HEARTCHECK = "心跳包";
    private static final String SendUpdateData = "下发更新数据包";
    private static final String SystemClock = "下发系统时间";
    private static final String USERINFO = "下发用户信息";
    private static final String GetMesureDataACK = "获取测量数据的回应";
    private static final String GET_HISTORY_DATA_ACK = "获取历史数据的回应";
    private static final String DeleteAllUserInfo = "删除所有用户信息";
    private static final String OTAUPDATEREQUEST = "OTA升级请求";
    public static final String getVersionStr = "获取版本信息";

    /**
     * Frames are 0xAB, then a length counting the bytes after it, then the command, then data:
     * heartbeat and version are the command only, and the other three carry one data byte. Every
     * message of a kind shares the same array, so altering its datas alters later messages too.
     */
    private static final byte[] HEARTCHECKBYTES = {(byte) 0xAB, (byte) 0x01, (byte) 0xB0};
    private static final byte[] getMesureDataACK = {(byte) 0xAB, (byte) 0x02, (byte) 0xA3, (byte) 0x00};
    private static final byte[] getHistoryDataACK = {(byte) 0xAB, (byte) 0x02, (byte) 0x9B, (byte) 0x01};
    private static final byte[] DeleteAllUserInfoByte = {(byte) 0xAB, (byte) 0x02, (byte) 0xA1, (byte) 0x00};
    public static final byte[] getVersionByte = {(byte) 0xAB, (byte) 0x01, (byte) 0x9C};

    public static SendMessage getHEARTSmg()
    {
        SendMessage heartMsg = new SendMessage();
        heartMsg.datas = HEARTCHECKBYTES;
        heartMsg.desc = HEARTCHECK;
        return heartMsg;
    }

    public SendMessage getMesureDataACK()
    {
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = getMesureDataACK;
        sendMessage.desc = HRScaleBytesMakeFatory.GetMesureDataACK;
        return sendMessage;
    }


    public SendMessage getHistoryDataACK()
    {
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = getHistoryDataACK;
        sendMessage.desc = HRScaleBytesMakeFatory.GET_HISTORY_DATA_ACK;
        return sendMessage;
    }

    public SendMessage deleteAllUserInfo()
    {
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = DeleteAllUserInfoByte;
        sendMessage.desc = DeleteAllUserInfo;
        return sendMessage;
    }

    /**
     * 得到同步时间的包数据
     */
    private byte[] getSystemClock()
    {
        // Read once so every field comes from the same instant, in the default time zone.
        Calendar cal = Calendar.getInstance();
        //年
        int year = cal.get(Calendar.YEAR);//年
        //月份0起
        int month = cal.get(Calendar.MONTH) + 1;//月份0起
        //日
        int date = cal.get(Calendar.DATE);//日
        //小时
        int hour = cal.get(Calendar.HOUR_OF_DAY);//小时
        //分
        int minute = cal.get(Calendar.MINUTE);//分
        //秒
        int second = cal.get(Calendar.SECOND);//秒
        //星期,周日是1，周一是2，周六是7
        int week = cal.get(Calendar.DAY_OF_WEEK);
        //将周日变成7，其余减1
        if (week == 1)
        {
            // E.g. Wednesday, 4 in Calendar, is sent as 3, and Sunday, 1, as 7.
            week = 7;
        } else
        {
            week -= 1;
        }
        // The year is sent low byte first, so 0x0123 would go as 0x23, 0x01.
        int yearLowHex = year & 0xff;
        int yearHeightHex = (year >> 8) & 0xff;

        LogUtils.i(TAG, "year=" + year + "--yearLowHex=" + yearLowHex + "--yearHeightHex=" + yearHeightHex + "--month=" + month + "--date=" + date + "--hour=" + hour + "--minute=" + minute + "--second=" + second + "--week=" + week);

        // Length 9 counts the command plus eight data bytes, and month is already 1–12 here.
        byte[] date_bytes = {
                (byte) 0xAB, //头
                (byte) 9, //帧长度
                (byte) 0x98,//系统时间下发指令码
                (byte) yearLowHex,//年(低)
                (byte) yearHeightHex,//年(高)
                (byte) month,//月
                (byte) date,//日
                (byte) hour,//时
                (byte) minute,//分
                (byte) second,//秒
                (byte) week,//周
        };
        return date_bytes;
    }

    public SendMessage getSyncSystemClock()
    {

        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = getSystemClock();
        sendMessage.desc = SystemClock;
        return sendMessage;
    }

    public SendMessage getUserInfoSmg(ScaleUser scaleUser)
    {
        SendMessage sendUserMsg = new SendMessage();
        // scaleUser must not be null; HRScaleManager.sendUserInfo skips null before calling this.
        sendUserMsg.datas = scaleUser.buildScaleUserData();
        sendUserMsg.desc = USERINFO;
        return sendUserMsg;
    }

    /**
     * 获取OTA更新请求
     */
    public SendMessage getOTAUpdateRequest(int type, int pkgLen, byte cs)
    {
        // Length 6 covers 0x9D through the trailing 0x00. pkgLen goes low byte first, e.g. 300
        // gives 0x2C, 0x01, and type keeps only its low byte.
        int highLength = (pkgLen >> 8) & 0xff;
        int lowLength = pkgLen & 0xff;
        byte[] bytes = {(byte) 0xAB, (byte) 0x06, (byte) 0x9D, (byte) type, (byte) lowLength, (byte) highLength, cs, (byte) 0x00};
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = bytes;
        sendMessage.desc = OTAUPDATEREQUEST;
        return sendMessage;
    }

    public SendMessage getVersion()
    {
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = getVersionByte;
        sendMessage.desc = getVersionStr;

        return sendMessage;
    }

    public SendMessage getSendUpdateData(byte[] needUpdateData, int pkgIndex)
    {
        LogUtils.i(TAG, "准备下发更新数据包 bs.length" + needUpdateData.length + "---pkgNo=" + pkgIndex);
        // Data packets start with 0xAD and are always 20 bytes: header, checksum, index low, index
        // high, then 16 payload bytes.
        int pkg_No_low = pkgIndex & 0xff;
        int pkg_No_heigth = (pkgIndex >> 8) & 0xff;
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0xAD;
        bytes[1] = (byte) 0x12;
        bytes[2] = (byte) pkg_No_low;
        bytes[3] = (byte) pkg_No_heigth;
        // 数据不足16字节时用0xFF补满
        int i = 4, j = 0;
        // Payload past 16 bytes is dropped and a short one is padded with 0xFF, e.g. 10 bytes
        // leave bytes 14–19 as 0xFF.
        for (; i < 20; i++, j++)
        {
            if (j >= needUpdateData.length)
            {
                bytes[i] = (byte) 0xFF;
            } else
            {
                bytes[i] = needUpdateData[j];
            }
        }
        // 从第2字节起异或校验，结果放在第1字节
        byte xor = 0x00;
        // The XOR covers bytes 2–19 while byte 2 still holds the raw index low byte, and the 0x12
        // set in byte 1 is only a placeholder.
        for (i = 2; i < bytes.length; i++)
        {
            xor ^= bytes[i];
        }
        bytes[1] = xor;
        // Set after the checksum, so the checksum does not cover it: index 5 sends 0x95, and index
        // 0x75 wraps to 0x05.
        bytes[2] = (byte) (((pkgIndex & 0xff) + 0x90) & 0xFF);

        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = bytes;
        sendMessage.desc = SendUpdateData;

        return sendMessage;
    }
}
