/*
 * Mutable record of one outgoing Bluetooth message: its type, description, payload bytes and send
 * and resend counters. It is timestamped when constructed.
 */
package com.peldadex.btcomlib.models.bluetooth.bean;

import com.peldadex.btcomlib.utils.TimeUtils;

import java.util.Arrays;

public class SendMessage {
    public long productTime;
    public int type;
    /**
     * Both counters start at zero, and nothing in this class increments them.
     */
    public int sendCount = 0;
    public String desc;
    public int reSendCount = 0;
    public byte datas[];


    public SendMessage() {
        // Epoch milliseconds at construction, so the time reflects when the message was built, not
        // when it was sent.
        productTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "SendMessage{" +
                "productTime =" + TimeUtils.formatTime2(productTime) +
                ", type=" + type +
                ", sendCount=" + sendCount +
                ", desc='" + desc + '\'' +
                ", reSendCount=" + reSendCount +
                ", datas=" + Arrays.toString(datas) +
                '}';
    }
}
