/*
 * Stands in for the iChoice pulse oximeter (service ba11f08c-..., write cd20, notify cd01..cd04):
 * once the phone has sent the start command AA 55 04 B1 00 00 B5, a reading the user gives with
 * measure() goes as two live frames 55 AA 04 spo2 00 00 cs (pulse still 0) a second apart, then
 * 55 AA 04 spo2 pulse 00 cs; cs is the 8-bit sum of the bytes from index 2 to the one before it.
 * A reading given before the start command waits for it; with none it sends nothing.
 */
package com.peldadex.standins;

import java.util.Arrays;

public class SpO2StandIn extends DeviceStandIn {
    private static final byte[] START = {(byte) 0xAA, 0x55, 0x04, (byte) 0xB1, 0x00, 0x00, (byte) 0xB5};
    private int[] reading;
    private boolean started;

    public SpO2StandIn(String address) {
        super("iChoice", address, "ba11f08c-5f14-0b0d-1080-007cbe238a2b",
                new String[]{"0000cd20-0000-1000-8000-00805f9b34fb"},
                new String[]{"0000cd01-0000-1000-8000-00805f9b34fb", "0000cd02-0000-1000-8000-00805f9b34fb",
                        "0000cd03-0000-1000-8000-00805f9b34fb", "0000cd04-0000-1000-8000-00805f9b34fb"});
    }

    /** The finger in the clip gives these values. */
    public void measure(int spo2, int pulse) {
        reading = new int[]{spo2, pulse};
        if (started && isConnected()) {
            sendReading();
        }
    }

    @Override
    public void leaveRange() {
        started = false;
        super.leaveRange();
    }

    private void sendReading() {
        sendLater(frame(reading[0], 0), 0);
        sendLater(frame(reading[0], 0), 1000);
        sendLater(frame(reading[0], reading[1]), 2000);
        reading = null;
    }

    private static byte[] frame(int spo2, int pulse) {
        byte[] f = {0x55, (byte) 0xAA, 0x04, (byte) spo2, (byte) pulse, 0x00, 0x00};
        f[6] = sum(f, 2, 6);
        return f;
    }

    @Override
    protected void onWrite(byte[] f) {
        if (Arrays.equals(f, START)) {
            started = true;
            if (reading != null) {
                sendReading();
            }
        }
    }
}
