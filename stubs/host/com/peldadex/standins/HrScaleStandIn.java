/*
 * Stands in for the heart-rate body-fat scale "Body Fat-B16" (service faa0, write faa1, notify
 * faa2) with the AB len cmd frames HRScaleManager lists. It answers the heartbeat with its state
 * (awake), the clock frame with its clock, the user-info frame (ScaleUser.buildScaleUserData) with
 * AB 02 9A 00, and notes the measurement ACK. weigh() sends a measurement whose body composition it
 * works out from the weight and the user it was given (plain textbook formulas); with no user it
 * sends the weight only (status 01).
 */
package com.peldadex.standins;

public class HrScaleStandIn extends DeviceStandIn {
    public boolean acked;
    private boolean hasUser;
    private int sex;
    private int age;
    private int height;

    public HrScaleStandIn(String address) {
        super("Body Fat-B16", address, "0000faa0-0000-1000-8000-00805f9b34fb",
                new String[]{"0000faa1-0000-1000-8000-00805f9b34fb"},
                new String[]{"0000faa2-0000-1000-8000-00805f9b34fb"});
    }

    @Override
    protected void onWrite(byte[] f) {
        if (f.length < 3 || (f[0] & 0xff) != 0xAB || (f[1] & 0xff) != f.length - 2) {
            return;
        }
        int cmd = f[2] & 0xff;
        if (cmd == 0xB0) {
            send(new byte[]{(byte) 0xAB, 0x02, (byte) 0xB0, 0x01});
        } else if (cmd == 0x98 && f.length == 11) {
            // its clock is now the phone's, and it reports it
            send(f.clone());
        } else if (cmd == 0x9A && f.length == 16) {
            hasUser = true;
            sex = f[7];
            age = f[8] & 0xff;
            height = f[9] & 0xff;
            send(new byte[]{(byte) 0xAB, 0x02, (byte) 0x9A, 0x00});
        } else if (cmd == 0xA1) {
            hasUser = false;
        } else if (cmd == 0xA3) {
            acked = true;
        }
    }

    /** Someone steps on the scale. */
    public void weigh(float kg, int resistance) {
        acked = false;
        byte[] f = new byte[27];
        f[0] = (byte) 0xAB;
        f[1] = 25;
        f[2] = (byte) 0xA3;
        put(f, 5, kg * 10);
        put(f, 7, resistance);
        if (!hasUser) {
            f[3] = 0x01;
        } else {
            bodyComposition(f, kg, sex, age, height);
        }
        send(f);
    }

    /** Bytes 9..26 of a measurement: the body composition of this weight for this user. */
    static void bodyComposition(byte[] f, float kg, int sex, int age, int height) {
        float m = height / 100f;
        float bmi = kg / (m * m);
        float fat = 1.2f * bmi + 0.23f * age - (sex == 0 ? 10.8f : 0) - 5.4f;
        float lean = kg * (1 - fat / 100);
        float bone = lean * 0.05f;
        float muscle = lean - bone;
        put(f, 9, fat * 10);
        put(f, 11, (100 - fat) * 7.3f);
        put(f, 13, muscle * 10);
        put(f, 15, muscle / kg * 550);
        f[17] = (byte) Math.round(bone * 10);
        put(f, 18, 10 * kg + 6.25f * height - 5 * age + (sex == 0 ? 5 : -161));
        f[20] = (byte) Math.max(1, Math.round(bmi - 13));
        put(f, 21, bmi * 10);
        put(f, 23, lean * 0.2f / kg * 1000);
        f[25] = (byte) Math.max(0, 100 - Math.round(Math.abs(bmi - 22) * 3));
        f[26] = (byte) age;
    }

    static void put(byte[] f, int i, float v) {
        int n = Math.round(v);
        f[i] = (byte) n;
        f[i + 1] = (byte) (n >> 8);
    }
}
