package com.peldadex.btcomlib.models.bluetooth.products.scale;

/**
 * Function:体脂秤的常量
 */

public interface ScaleConstant
{
    /**
     * Full 128-bit forms of short UUIDs FAA0 to FAA2 on the Bluetooth base UUID, as on the HR scale.
     */
    String SCALE_READ_UUID = "0000faa2-0000-1000-8000-00805f9b34fb";
    /**
     * The phone writes to FAA1; notifications arrive on FAA2. Both are under service FAA0.
     */
    String SCALE_WRITE_UUID = "0000faa1-0000-1000-8000-00805f9b34fb";
    String SCALE_SERVICE_UUID = "0000faa0-0000-1000-8000-00805f9b34fb";
    //用来存储体脂秤绑定的MAC地址(BlueBackRunService读取)
    String BOND_DEVICE_ADDRESS = "BOND_DEVICE_ADDRESS";

}
