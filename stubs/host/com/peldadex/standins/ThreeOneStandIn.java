/*
 * Stands in for the three-in-one meter "BLE Device" (blood glucose, uric acid, total cholesterol;
 * service fff0, write fff3, notify fff4) with the AA 55 frames ThreeOneManager lists: measure()
 * sends a result, fail() an error code (1 Lo, 2 Hi). Like a serial bridge it sends each frame in
 * two notifications, the 2-byte header and 50 ms later the rest; it takes no commands.
 */
package com.peldadex.standins;

import java.util.Arrays;

public class ThreeOneStandIn extends DeviceStandIn {

    public ThreeOneStandIn(String address) {
        super("BLE Device", address, "0000fff0-0000-1000-8000-00805f9b34fb",
                new String[]{"0000fff3-0000-1000-8000-00805f9b34fb"},
                new String[]{"0000fff4-0000-1000-8000-00805f9b34fb"});
    }

    /** A strip read: product 1 glucose (mmol/L), 2 uric acid (umol/L), 3 cholesterol (mmol/L). */
    public void measure(int product, float value) {
        int raw = Math.round(product == 1 ? value * 10 : product == 3 ? value * 100 : value);
        frame(new byte[]{(byte) 0xAA, 0x55, 0x05, 0x01, (byte) product, (byte) (raw >> 8), (byte) raw, 0});
    }

    public void fail(int code) {
        frame(new byte[]{(byte) 0xAA, 0x55, 0x03, 0x02, (byte) code, 0});
    }

    private void frame(byte[] f) {
        f[f.length - 1] = sum(f, 2, f.length - 1);
        send(Arrays.copyOfRange(f, 0, 2));
        sendLater(Arrays.copyOfRange(f, 2, f.length), 50);
    }

    @Override
    protected void onWrite(byte[] frame) {
    }
}
