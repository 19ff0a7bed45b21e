package com.peldadex.btcomlib.models.beans;

/**
 * The user whose profile goes to the body-fat scale; one instance for the app.
 */
public class ScaleUser {

    /**
     * The single shared instance; getUser always returns this one.
     */
    private static final ScaleUser USER = new ScaleUser();

    /**
     * Bluetooth name of the scale connected now.
     */
    public static String currentConnectScaleBlueName;

    /**
     * 下发用户信息指令码
     */
    public static final byte USER_INFO_CMD = (byte) 0x9A;

    private String nike;
    private String btId;
    private String birthday;
    /**
     * 性别“0”为男，“1”为女
     */
    private int sex;
    private int age;
    /**
     * cm
     */
    private int height;
    /**
     * kg
     */
    private float weight;
    private float impedance;
    private boolean kgModel = true;
    /**
     * 职业
     */
    private int roleType;

    public static ScaleUser getUser() {
        return USER;
    }

    /**
     * The scale knows a user by 4 bytes: the low 32 bits of the user id, as 8 hex digits.
     * Text that is not a number gives "0", which means no id.
     */
    public static String toBtId(String userId) {
        try {
            // Only the low 32 bits are kept: "12345" gives "00003039", "4294967297" gives
            // "00000001", "-1" gives "FFFFFFFF". Null or "abc" throws and falls through to "0".
            return String.format("%08X", Long.parseLong(userId.trim()) & 0xFFFFFFFFL);
        } catch (RuntimeException e) {
            return "0";
        }
    }

    /**
     * The whole user-info frame: 0xAB, the length of what follows it, the command code, then the
     * 4 id bytes, sex, age, height (cm), weight (0.1 kg, low byte first), impedance (ohm, low
     * byte first), unit (0 kg, 1 lb) and role type.
     */
    public byte[] buildScaleUserData() {
        long id = 0;
        try {
            // A null or non-hex btId leaves id at 0, so the four id bytes go out as zeros.
            id = Long.parseLong(btId, 16);
        } catch (RuntimeException e) {
            // no id yet: all zeros
        }
        // Weight goes out in tenths of a kilogram: 62.35 kg gives 623.5, rounded to 624 (0x0270),
        // sent as 0x70 then 0x02. Only two bytes are sent, so values above 65535 keep their low 16
        // bits.
        int weight10 = Math.round(weight * 10);
        int imp = Math.round(impedance);
        return new byte[]{
                (byte) 0xAB,
                (byte) 14,
                USER_INFO_CMD,
                (byte) (id >> 24), (byte) (id >> 16), (byte) (id >> 8), (byte) id,
                (byte) sex,
                (byte) age,
                (byte) height,
                (byte) weight10, (byte) (weight10 >> 8),
                (byte) imp, (byte) (imp >> 8),
                (byte) (kgModel ? 0 : 1),
                (byte) roleType,
        };
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getBtId() {
        return btId;
    }

    public void setBtId(String btId) {
        this.btId = btId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setImpedance(float impedance) {
        this.impedance = impedance;
    }

    public boolean isKgModel() {
        return kgModel;
    }

    public void setKgModel(boolean kgModel) {
        this.kgModel = kgModel;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    @Override
    public String toString() {
        return "ScaleUser{nike=" + nike + ", btId=" + btId + ", birthday=" + birthday + ", sex=" + sex
                + ", age=" + age + ", height=" + height + ", weight=" + weight + ", impedance=" + impedance
                + ", kgModel=" + kgModel + ", roleType=" + roleType + "}";
    }
}
