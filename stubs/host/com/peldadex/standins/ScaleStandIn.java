/*
 * Stands in for the body-fat scale "Body Fat-B1" (service faa0, write faa1, notify faa2) with the
 * AB len cmd frames ScaleManager lists. It answers the heartbeat with its state (awake), the clock
 * frame with its clock, the user-info frame (ScaleUser.buildScaleUserData) with AB 02 9A 00, the
 * version request with its versions, a history request for its user with the records it keeps, one
 * per ACK, then AB 02 9B 00; it notes the measurement ACK and the sleep time. An OTA request is
 * answered ready, each packet with 9E, the last with 9F (00 if the CRC8 of the packets matches the
 * request, else 02). wake(), sleep(), weigh() and keep() are what a user does with it; weigh() works
 * out the body composition from the weight and its user (plain textbook formulas), sends the
 * weight only (status 01) with no user and FE over 180 kg.
 */
package com.peldadex.standins;

import static com.peldadex.standins.HrScaleStandIn.bodyComposition;
import static com.peldadex.standins.HrScaleStandIn.put;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Locale;

public class ScaleStandIn extends DeviceStandIn {
    public boolean acked;
    public int sleepSeconds;
    /** The user id of its user, 0 when none. */
    public long userId;
    /** Firmware the phone sent, by OTA type (1 Bluetooth, 2 scale). */
    public final ByteArrayOutputStream[] firmware = {null, new ByteArrayOutputStream(), new ByteArrayOutputStream()};
    private boolean hasUser;
    private int sex;
    private int age;
    private int height;
    private final LinkedList<byte[]> history = new LinkedList<>();
    private int otaType;
    private int otaCount;
    private byte otaCrc;
    private byte crc;

    public ScaleStandIn(String address) {
        super("Body Fat-B1", address, "0000faa0-0000-1000-8000-00805f9b34fb",
                new String[]{"0000faa1-0000-1000-8000-00805f9b34fb"},
                new String[]{"0000faa2-0000-1000-8000-00805f9b34fb"});
    }

    @Override
    protected void onWrite(byte[] f) {
        if (f.length == 20 && (f[0] & 0xff) == 0xAD) {
            packet(f);
            return;
        }
        if (f.length < 3 || (f[0] & 0xff) != 0xAB || (f[1] & 0xff) != f.length - 2) {
            return;
        }
        int cmd = f[2] & 0xff;
        if (cmd == 0xB0) {
            send(new byte[]{(byte) 0xAB, 0x02, (byte) 0xB0, 0x01});
        } else if (cmd == 0x98 && f.length == 11) {
            send(f.clone());
        } else if (cmd == 0x9A && f.length == 16) {
            hasUser = true;
            userId = id(f);
            sex = f[7];
            age = f[8] & 0xff;
            height = f[9] & 0xff;
            send(new byte[]{(byte) 0xAB, 0x02, (byte) 0x9A, 0x00});
        } else if (cmd == 0xA2) {
            sleepSeconds = f[3] & 0xff;
        } else if (cmd == 0xA3) {
            acked = true;
        } else if (cmd == 0x9B && f.length == 7) {
            nextRecord(id(f) == userId);
        } else if (cmd == 0x9B && f[3] == 1) {
            history.poll();
            nextRecord(true);
        } else if (cmd == 0x9C) {
            send(new byte[]{(byte) 0xAB, 0x05, (byte) 0x9C, 1, 2, 3, 4});
        } else if (cmd == 0x9D && f.length == 8) {
            otaType = f[3];
            otaCount = (f[4] & 0xff) | (f[5] & 0xff) << 8;
            otaCrc = f[6];
            crc = 0;
            firmware[otaType].reset();
            send(new byte[]{(byte) 0xAB, 0x02, (byte) 0x9D, 0x00});
        }
    }

    private static long id(byte[] f) {
        return (f[3] & 0xffL) << 24 | (f[4] & 0xff) << 16 | (f[5] & 0xff) << 8 | (f[6] & 0xff);
    }

    private void nextRecord(boolean forItsUser) {
        send(history.isEmpty() || !forItsUser ? new byte[]{(byte) 0xAB, 0x02, (byte) 0x9B, 0x00} : history.peek());
    }

    /** AD xor idx+0x90 idxH data(16); the xor covers bytes 2..19 with the plain low index. */
    private void packet(byte[] f) {
        int idx = ((f[2] & 0xff) - 0x90) & 0xff | (f[3] & 0xff) << 8;
        byte xor = (byte) idx;
        for (int i = 3; i < 20; i++) {
            xor ^= f[i];
        }
        if (xor != f[1] || idx * 16 != firmware[otaType].size()) {
            send(new byte[]{(byte) 0xAB, 0x04, (byte) 0x9E, f[2], f[3], 0x01});
            return;
        }
        firmware[otaType].write(f, 4, 16);
        for (int i = 4; i < 20; i++) {
            crc ^= f[i];
            for (int j = 0; j < 8; j++) {
                crc = (byte) ((crc & 0x80) != 0 ? (crc << 1) ^ 0x07 : crc << 1);
            }
        }
        if (idx + 1 < otaCount) {
            send(new byte[]{(byte) 0xAB, 0x04, (byte) 0x9E, (byte) idx, (byte) (idx >> 8), 0x00});
        } else {
            send(new byte[]{(byte) 0xAB, 0x03, (byte) 0x9F, (byte) (crc == otaCrc ? 0 : 2), (byte) otaType});
        }
    }

    public void wake() {
        send(new byte[]{(byte) 0xAB, 0x02, (byte) 0xB0, 0x01});
    }

    public void sleep() {
        send(new byte[]{(byte) 0xAB, 0x02, (byte) 0xB0, 0x00});
    }

    /** Someone steps on the scale. */
    public void weigh(float kg, int resistance) {
        acked = false;
        byte[] f = new byte[27];
        f[0] = (byte) 0xAB;
        f[1] = 25;
        f[2] = (byte) 0xA3;
        measure(f, kg, resistance);
        send(f);
    }

    /** A measurement of its user taken while the phone was away (yyMMddHHmm), kept as history. */
    public void keep(float kg, int resistance, String time) throws ParseException {
        Calendar when = Calendar.getInstance();
        when.setTime(new SimpleDateFormat("yyMMddHHmm", Locale.US).parse(time));
        byte[] f = new byte[34];
        f[0] = (byte) 0xAB;
        f[1] = 32;
        f[2] = (byte) 0x9B;
        measure(f, kg, resistance);
        put(f, 27, when.get(Calendar.YEAR));
        f[29] = (byte) (when.get(Calendar.MONTH) + 1);
        f[30] = (byte) when.get(Calendar.DAY_OF_MONTH);
        f[31] = (byte) when.get(Calendar.HOUR_OF_DAY);
        f[32] = (byte) when.get(Calendar.MINUTE);
        f[33] = (byte) when.get(Calendar.SECOND);
        history.add(f);
    }

    /** Bytes 3..26: status unit weight resistance and the body composition. */
    private void measure(byte[] f, float kg, int resistance) {
        put(f, 5, kg * 10);
        put(f, 7, resistance);
        if (kg > 180) {
            f[3] = (byte) 0xFE;
        } else if (!hasUser) {
            f[3] = 0x01;
        } else {
            bodyComposition(f, kg, sex, age, height);
        }
    }
}
