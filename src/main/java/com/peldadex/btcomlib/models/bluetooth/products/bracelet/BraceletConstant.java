package com.peldadex.btcomlib.models.bluetooth.products.bracelet;

public interface BraceletConstant {
    /**
     * The UART-style service, write and notify characteristics the manager uses.
     */
    String BRACELET_SERVICE_UUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    String BRACELET_WRITE_UUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    String BRACELET_READ_UUID = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";

    /**
     * Every frame starts with HEAD, then the command; the bracelet answers a command with
     * command | REPLY (frames in BraceletManager).
     */
    int HEAD = 0x02;
    int REPLY = 0x80;
    int CMD_TIME = 0x01;
    int CMD_USER_INFO = 0x02;
    int CMD_LIVE_DATA = 0x03;
    int CMD_HEART_RATE = 0x04;
    int CMD_HEART_CYCLE = 0x05;
    int CMD_HISTORY = 0x08;

    //发出的帧和回复帧的长度;历史回复帧 3 x 20 字节
    int FRAME_LENGTH = 20;
    /**
     * A reply whose second byte is 0x88 is 60 bytes long. Every other reply is 20 bytes.
     */
    int HISTORY_FRAME_LENGTH = 60;
}
