/*
 * Builds the outgoing start command for the blood oxygen device from a fixed byte array.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen;

import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;

//构建发送指令字节数据

public class BOBytesMake {
    /**
     * Every returned message shares this one array, so callers must not modify datas.
     */
    private static final byte[] StartSendMessageBytes = {
            (byte) 0xAA, 0x55, 0x04, (byte) 0xB1, 0x00, 0x00, (byte) 0xB5
    };

    //开始发送指令的拼接
    public SendMessage getStartSendMessage() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.datas = StartSendMessageBytes;
        sendMessage.desc = "开始发送指令";
        return sendMessage;
    }


}
