/*
 * Stands in for the ear thermometer "e-Thermometer" (service fff0, write fff3, notify fff4) with the
 * frames EarTemperatureManager states: it sends 15 bytes 02 20 00 00 type code tH tL 00.. xor(bytes
 * 1..13); type FF reading (tenths of °C), repeated each second until the phone acknowledges it; EE
 * error (code); DD with code FC power off. It takes 02 20 DD 02 FD 29 2B: reading received.
 */
package com.peldadex.standins;

public class EarThermometerStandIn extends DeviceStandIn {
    public boolean acked;
    private byte[] reading;

    public EarThermometerStandIn(String address) {
        super("e-Thermometer", address, "0000fff0-0000-1000-8000-00805f9b34fb",
                new String[]{"0000fff3-0000-1000-8000-00805f9b34fb"},
                new String[]{"0000fff4-0000-1000-8000-00805f9b34fb"});
    }

    private static byte[] frame(int type, int code, int tenths) {
        return BelterTpStandIn.frame(0, 0, type, code, tenths, null);
    }

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (!acked && isConnected()) {
                send(reading);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /** Takes a reading and sends it each second until acknowledged. */
    public void measure(int tenths) {
        acked = false;
        reading = frame(0xFF, 1, tenths);
        handler.removeCallbacks(repeat);
        repeat.run();
    }

    public void error(int code) {
        send(frame(0xEE, code, 0));
    }

    /** The power-off notice, then the link drops. */
    public void powerOff() {
        send(frame(0xDD, 0xFC, 0));
        handler.postDelayed(this::leaveRange, 100);
    }

    @Override
    protected void onWrite(byte[] f) {
        if (f.length == 7 && f[0] == 0x02 && f[1] == 0x20 && f[5] == 0x29) {
            acked = true;
            handler.removeCallbacks(repeat);
        }
    }
}
