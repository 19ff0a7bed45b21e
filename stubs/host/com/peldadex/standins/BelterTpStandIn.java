/*
 * Stands in for the Belter_TP thermometer (service fff0, write fff3, notify fff4) with the frames
 * of Temperature2BytesMake/Temperature2BytesAnalysis. It sends 15 bytes: 02 20 total index type
 * code tH tL yy MM dd hh mm ss xor(bytes 1..13); type FF reading (code = mode, tenths of a degree),
 * AA history record, EE error (code), DD notice (code FF unit set, FE history all sent, FD version in
 * byte 6, FC power off). It takes 02 20 DD 02 FD cmd xor: 29 reading received, 30 power off,
 * 31/32 unit C/F, 33/35 history, 34 version.
 */
package com.peldadex.standins;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BelterTpStandIn extends DeviceStandIn {
    public static final int VERSION = 3;
    public boolean acked;
    public boolean fahrenheit;
    private final List<Integer> history = new ArrayList<>();

    public BelterTpStandIn(String address) {
        super("Belter_TP", address, "0000fff0-0000-1000-8000-00805f9b34fb",
                new String[]{"0000fff3-0000-1000-8000-00805f9b34fb"},
                new String[]{"0000fff4-0000-1000-8000-00805f9b34fb"});
    }

    static byte[] frame(int total, int index, int type, int code, int tenths, Calendar time) {
        byte[] f = {0x02, 0x20, (byte) total, (byte) index, (byte) type, (byte) code, (byte) (tenths >> 8), (byte) tenths,
                0, 0, 0, 0, 0, 0, 0};
        if (time != null) {
            f[8] = (byte) (time.get(Calendar.YEAR) - 2000);
            f[9] = (byte) (time.get(Calendar.MONTH) + 1);
            f[10] = (byte) time.get(Calendar.DAY_OF_MONTH);
            f[11] = (byte) time.get(Calendar.HOUR_OF_DAY);
            f[12] = (byte) time.get(Calendar.MINUTE);
            f[13] = (byte) time.get(Calendar.SECOND);
        }
        byte xor = 0;
        for (int i = 1; i < 14; i++) {
            xor ^= f[i];
        }
        f[14] = xor;
        return f;
    }

    private static byte[] notice(int code, int value) {
        return frame(0, 0, 0xDD, code, value << 8, null);
    }

    /** A reading taken now (mode 1). */
    public void measure(int tenths) {
        acked = false;
        send(frame(0, 0, 0xFF, 1, tenths, null));
    }

    /** A reading kept in the device's memory. */
    public void keep(int tenths) {
        history.add(tenths);
    }

    public void error(int code) {
        send(frame(0, 0, 0xEE, code, 0, null));
    }

    /** Sends the kept readings, then the all-sent notice. */
    public void sendHistory() {
        for (int i = 0; i < history.size(); i++) {
            send(frame(history.size(), i + 1, 0xAA, 1, history.get(i), Calendar.getInstance()));
        }
        history.clear();
        send(notice(0xFE, 0));
    }

    /** The power-off notice, then the link drops. */
    public void powerOff() {
        send(notice(0xFC, 0));
        handler.postDelayed(this::leaveRange, 100);
    }

    @Override
    protected void onWrite(byte[] f) {
        if (f.length != 7 || f[0] != 0x02 || f[1] != 0x20) {
            return;
        }
        switch (f[5]) {
            case 0x29:
                acked = true;
                break;
            case 0x30:
                powerOff();
                break;
            case 0x31:
            case 0x32:
                fahrenheit = f[5] == 0x32;
                send(notice(0xFF, 0));
                break;
            case 0x33:
            case 0x35:
                sendHistory();
                break;
            case 0x34:
                send(notice(0xFD, VERSION));
                break;
            default:
                break;
        }
    }
}
