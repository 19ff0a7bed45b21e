/*
 * Stands in for the blood pressure meter ("eBlood-Pressure" or "Belter_BT"; service fff0, write
 * fff3, notify fff4) with the FF FD frames BpmManager lists: measure() sends the rising cuff
 * pressure and then the result, fail() an error code; the phone's ACK (FF FD 02 05) is noted.
 */
package com.peldadex.standins;

public class BpmStandIn extends DeviceStandIn {
    public boolean acked;

    public BpmStandIn(String name, String address) {
        super(name, address, "0000fff0-0000-1000-8000-00805f9b34fb",
                new String[]{"0000fff3-0000-1000-8000-00805f9b34fb"},
                new String[]{"0000fff4-0000-1000-8000-00805f9b34fb"});
    }

    /** The user presses start: the cuff pressure in three steps, 500 ms apart, then the result. */
    public void measure(int systolic, int diastolic, int pulse) {
        acked = false;
        for (int i = 1; i <= 3; i++) {
            int p = systolic * i / 3;
            sendLater(new byte[]{(byte) 0xFF, (byte) 0xFD, 0x04, 0x01, (byte) (p >> 8), (byte) p}, 500L * (i - 1));
        }
        sendLater(new byte[]{(byte) 0xFF, (byte) 0xFD, 0x08, 0x02, (byte) (systolic >> 8), (byte) systolic,
                (byte) diastolic, (byte) pulse, 0x00, 0x00}, 1500);
    }

    public void fail(int code) {
        send(new byte[]{(byte) 0xFF, (byte) 0xFD, 0x03, 0x03, (byte) code});
    }

    @Override
    protected void onWrite(byte[] f) {
        if (f.length == 4 && (f[0] & 0xff) == 0xFF && (f[1] & 0xff) == 0xFD && f[2] == 0x02 && f[3] == 0x05) {
            acked = true;
        }
    }
}
