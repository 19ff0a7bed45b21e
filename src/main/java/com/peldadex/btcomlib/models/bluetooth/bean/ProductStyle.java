/*
 * Maps each supported device kind to a Chinese product label and the Bluetooth name that device
 * advertises. getBlueName returns the Bluetooth name and getProductName returns the label.
 */
package com.peldadex.btcomlib.models.bluetooth.bean;

public enum ProductStyle {


    SCALE("体脂秤", "Body Fat-B1"),
    BPM("血压计", "eBlood-Pressure+Belter_BT"),
    TEMPERATURE("体温计", "KS-BT1"),
    BLOODOXYGEN("血氧仪", "iChoice"),
    THREE_IN_ONE("三合一", "BLE Device"),
    BRACELET("手环", "liny8"),
    EAR_THERMOMETER("耳温枪", "e-Thermometer"),
    THERMOMETER2("额耳温枪", "Belter_TP"),
    HRSCALE("心率体脂秤", "Body Fat-B16"),

    /**
     * Holds "NO" and "-1" rather than a product label and device name.
     */
    NO("NO", "-1");


    private String productName;
    private String bluetoothName;

    ProductStyle(String productName, String bluetoothName) {
        this.productName = productName;
        this.bluetoothName = bluetoothName;
    }


    public String getProductName() {
        return productName;
    }

    /**
     * Returns the bluetoothName field.
     */
    public String getBlueName() {
        return bluetoothName;
    }


}
