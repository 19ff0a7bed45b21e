/*
 * Stands in for the KS-BT1 thermometer (service fff0, write fff2, notify fff1) with the 10-byte
 * frames of TemperatureBytesMakeFatory/TemperatureBytesAnalysisFatory, byte 9 the 8-bit sum of
 * bytes 0..8. Clock B0 yH yL month(0-based) day-1 h m s 00 cs: it sets its clock from that and
 * answers B1 yH yL month day h m s 00 cs (month and day from 1). measure() sends A1 00.. tH tL cs
 * (tenths of a degree) when connected, after B1 00..00 B1 (clock not synchronised) while its clock
 * was never set, else keeps the reading; history C0 01 00..00 C1: each kept
 * reading as A1, then C4 00..00 C4 (no more history).
 */
package com.peldadex.standins;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class KsBt1StandIn extends DeviceStandIn {
    private final List<Integer> history = new ArrayList<>();
    private Calendar clock;

    public KsBt1StandIn(String address) {
        super("KS-BT1", address, "0000fff0-0000-1000-8000-00805f9b34fb",
                new String[]{"0000fff2-0000-1000-8000-00805f9b34fb"},
                new String[]{"0000fff1-0000-1000-8000-00805f9b34fb"});
    }

    private static byte[] frame(int cmd, int... data) {
        byte[] f = new byte[10];
        f[0] = (byte) cmd;
        for (int i = 0; i < data.length; i++) {
            f[i + 1] = (byte) data[i];
        }
        f[9] = sum(f, 0, 9);
        return f;
    }

    public void measure(int tenths) {
        if (isConnected()) {
            if (clock == null) {
                send(frame(0xB1));
            }
            send(temperature(tenths));
        } else {
            history.add(tenths);
        }
    }

    private static byte[] temperature(int tenths) {
        return frame(0xA1, 0, 0, 0, 0, 0, 0, tenths >> 8, tenths);
    }

    @Override
    protected void onWrite(byte[] f) {
        if (f.length != 10 || f[9] != sum(f, 0, 9)) {
            return;
        }
        if ((f[0] & 0xff) == 0xB0) {
            clock = Calendar.getInstance();
            clock.set((f[1] & 0xff) << 8 | (f[2] & 0xff), f[3], f[4] + 1, f[5], f[6], f[7]);
            int year = clock.get(Calendar.YEAR);
            send(frame(0xB1, year >> 8, year, clock.get(Calendar.MONTH) + 1, clock.get(Calendar.DAY_OF_MONTH),
                    clock.get(Calendar.HOUR_OF_DAY), clock.get(Calendar.MINUTE), clock.get(Calendar.SECOND), 0));
        } else if ((f[0] & 0xff) == 0xC0) {
            for (int t : history) {
                send(temperature(t));
            }
            history.clear();
            send(frame(0xC4));
        }
    }
}
