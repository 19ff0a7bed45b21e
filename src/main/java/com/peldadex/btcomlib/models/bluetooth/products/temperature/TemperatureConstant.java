/*
 * Holds the thermometer's device name, the GATT service and characteristic UUIDs for writing and
 * reading, and the preference keys for the bonded device's address and name.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature;

public interface TemperatureConstant {

    //设备的真实名字
    String T_NAME = "KS-BT1";

    //服务UUID
    String T_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";

    //发送报文UUID
    String T_WRITE_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";

    //接收报文UUID
    String T_READ_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";

    //绑定设备地址
    String T_BOND_DEVICE_ADDRESS = "T_BOND_DEVICE_ADDRESS";

    //绑定设备名字
    String T_BOND_DEVICE_NAME = "BOND_DEVICE_NAME";
}
