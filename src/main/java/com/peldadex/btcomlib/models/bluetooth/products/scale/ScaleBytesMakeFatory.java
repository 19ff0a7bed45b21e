/*
 * Builds the frames the phone sends to the body-fat scale: the history request and the sleep
 * disconnect setting, plus the frames inherited from the HR scale's builder.
 */
package com.peldadex.btcomlib.models.bluetooth.products.scale;

import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.products.hrscale.HRScaleBytesMakeFatory;

/**
 * Function:负责生成体脂秤的下发数据包; the frames are the HR scale's, plus the history request and
 * the sleep disconnect time.
 */

public class ScaleBytesMakeFatory extends HRScaleBytesMakeFatory
{
    private static final String GET_HISTORY_DATA = "获取历史数据";
    private static final String SleepDisconnectTime = "设置休眠断开时间";

    // 休眠后30秒再断开连接,留时间下载历史数据
    private static final byte[] SleepDisconnectTimeByte = {(byte) 0xAB, (byte) 0x02, (byte) 0xA2, (byte) 30};

    /**
     * 请求某个用户的历史数据: AB 05 9B 加上4字节的btId(8位十六进制,高字节在前,与用户信息里的一样)
     */
    public SendMessage getHistoryDataRequest(String btId)
    {
        // btId is read as hex and its low four bytes go out high byte first, so 12345678 becomes
        // 12 34 56 78; a null or non-hex id throws NumberFormatException.
        long id = Long.parseLong(btId, 16);
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = new byte[]{(byte) 0xAB, (byte) 0x05, (byte) 0x9B, (byte) (id >> 24), (byte) (id >> 16), (byte) (id >> 8), (byte) id};
        sendMessage.desc = GET_HISTORY_DATA;
        return sendMessage;
    }

    public SendMessage getSleepDisconnectTime()
    {
        SendMessage sendMessage = new SendMessage();
        // Every message shares this one static array, so callers must not change datas.
        sendMessage.datas = SleepDisconnectTimeByte;
        sendMessage.desc = SleepDisconnectTime;
        return sendMessage;
    }
}
