package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature;

import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;

/**
 * Builds the command frames for the ear thermometer (the frames of Temperature2BytesMake).
 */
public class EarTemperatureBytesMake {
    private static final String desc1 = "停止发送当前测试结果";

    /**
     * 02 20 DD 02 FD cmd xor(bytes 1..5); cmd 29 = result received, stop sending it.
     */
    public static final byte[] ReceiveSuccessAck = new byte[]{0x02, 0x20, (byte) 0xdd, 0x02, (byte) 0xfd, 0x29, 0x2b};

    public SendMessage getReceiveSuccessAck() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = ReceiveSuccessAck;
        sendMessage.desc = desc1;
        return sendMessage;
    }
}
