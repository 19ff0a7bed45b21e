/*
 * Stands in for the iChoice pulse oximeter (service ba11f08c-..., write cd20, notify cd01..cd04):
 * on the start command AA 55 04 B1 00 00 B5 it sends two live frames 55 AA 04 spo2 00 00 cs (pulse
 * still 0) a second apart, then 55 AA 04 spo2 pulse 00 cs; cs is the 8-bit sum of the bytes from
 * index 2 to the one before it.
 */
package com.peldadex.standins;

import java.util.Arrays;

public class SpO2StandIn extends DeviceStandIn {
    private static final byte[] START = {(byte) 0xAA, 0x55, 0x04, (byte) 0xB1, 0x00, 0x00, (byte) 0xB5};
    private int spo2 = 98;
    private int pulse = 72;

    public SpO2StandIn(String address) {
        super("iChoice", address, "ba11f08c-5f14-0b0d-1080-007cbe238a2b",
                new String[]{"0000cd20-0000-1000-8000-00805f9b34fb"},
                new String[]{"0000cd01-0000-1000-8000-00805f9b34fb", "0000cd02-0000-1000-8000-00805f9b34fb",
                        "0000cd03-0000-1000-8000-00805f9b34fb", "0000cd04-0000-1000-8000-00805f9b34fb"});
    }

    /** The finger in the clip gives these values. */
    public void reading(int spo2, int pulse) {
        this.spo2 = spo2;
        this.pulse = pulse;
    }

    private static byte[] frame(int spo2, int pulse) {
        byte[] f = {0x55, (byte) 0xAA, 0x04, (byte) spo2, (byte) pulse, 0x00, 0x00};
        f[6] = sum(f, 2, 6);
        return f;
    }

    @Override
    protected void onWrite(byte[] f) {
        if (Arrays.equals(f, START)) {
            sendLater(frame(spo2, 0), 0);
            sendLater(frame(spo2, 0), 1000);
            sendLater(frame(spo2, pulse), 2000);
        }
    }
}
