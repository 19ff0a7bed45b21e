/*
 * Stands in for the bracelet ("liny8" / "LTYH") with the frames stated in BraceletManager: it takes
 * the clock, the user and the heart-rate period and says so, answers the live-data request with its
 * step totals, sends its heart rate every 2 s while measuring is on (once a rate is given), and answers each history request
 * with the six 10-minute slots of that hour that it keeps (zeros where it keeps none).
 */
package com.peldadex.standins;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BraceletStandIn extends DeviceStandIn {
    /** What the phone set: clock yyMMddHHmmss, height, weight, sex, heart-rate period. */
    public String clock;
    public int height, weight, sex, heartCycle;
    public int steps;
    /** The wearer's heart rate, 0 until one is given. */
    public int heartRate;
    private boolean measuring;
    /** yyMMddHH -> 6 slots x (stepsH stepsL heart heart1 heart2 heart3 sleep). */
    private final Map<String, byte[]> hours = new HashMap<>();

    public BraceletStandIn(String name, String address) {
        super(name, address, "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                new String[]{"6e400002-b5a3-f393-e0a9-e50e24dcca9e"},
                new String[]{"6e400003-b5a3-f393-e0a9-e50e24dcca9e"});
    }

    /** Keeps one 10-minute slot (yyMMddHHm0) of the history. */
    public void keep(String slot, int slotSteps, int sleep, int... hearts) {
        byte[] hour = hours.get(slot.substring(0, 8));
        if (hour == null) {
            hour = new byte[42];
            hours.put(slot.substring(0, 8), hour);
        }
        int p = Integer.parseInt(slot.substring(8, 9)) * 7;
        hour[p] = (byte) (slotSteps >> 8);
        hour[p + 1] = (byte) slotSteps;
        for (int i = 0; i < 4; i++) {
            hour[p + 2 + i] = (byte) (i < hearts.length ? hearts[i] : 0);
        }
        hour[p + 6] = (byte) sleep;
    }

    private static byte[] reply(int cmd, int length) {
        byte[] f = new byte[length];
        f[0] = 0x02;
        f[1] = (byte) (cmd | 0x80);
        return f;
    }

    private static int field(byte[] f, int i) {
        return f[i] & 0xff;
    }

    private final Runnable heart = new Runnable() {
        @Override
        public void run() {
            if (measuring && isConnected()) {
                if (heartRate > 0) {
                    byte[] f = reply(0x04, 20);
                    f[2] = (byte) heartRate;
                    f[3] = 1;
                    send(f);
                }
                handler.postDelayed(this, 2000);
            }
        }
    };

    @Override
    protected void onWrite(byte[] f) {
        if (f.length != 20 || f[0] != 0x02) {
            return;
        }
        switch (f[1]) {
            case 0x01:
                clock = String.format(Locale.US, "%02d%02d%02d%02d%02d%02d", field(f, 2), field(f, 3), field(f, 4),
                        field(f, 5), field(f, 6), field(f, 7));
                send(reply(0x01, 20));
                break;
            case 0x02:
                height = field(f, 2);
                weight = field(f, 3);
                sex = field(f, 4);
                send(reply(0x02, 20));
                break;
            case 0x03:
                byte[] live = reply(0x03, 20);
                int meters = steps * 7 / 10;
                int kcal = steps / 25;
                for (int i = 0; i < 4; i++) {
                    live[2 + i] = (byte) (steps >> (24 - 8 * i));
                    live[6 + i] = (byte) (meters >> (24 - 8 * i));
                }
                live[10] = (byte) (kcal >> 8);
                live[11] = (byte) kcal;
                send(live);
                break;
            case 0x04:
                measuring = f[2] == 1;
                handler.removeCallbacks(heart);
                if (measuring) {
                    send(reply(0x04, 20)); // rate 0, station 0: measuring
                    handler.postDelayed(heart, 1000);
                }
                break;
            case 0x05:
                heartCycle = field(f, 2);
                send(reply(0x05, 20));
                break;
            case 0x08:
                byte[] history = reply(0x08, 60);
                System.arraycopy(f, 2, history, 2, 4);
                String hour = String.format(Locale.US, "%02d%02d%02d%02d", field(f, 2), field(f, 3), field(f, 4), field(f, 5));
                if (hours.containsKey(hour)) {
                    System.arraycopy(hours.get(hour), 0, history, 6, 42);
                }
                send(history);
                break;
            default:
                break;
        }
    }
}
