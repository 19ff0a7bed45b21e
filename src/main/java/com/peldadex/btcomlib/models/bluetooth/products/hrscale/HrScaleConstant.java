/*
 * Heart-rate scale constants: a device name, the GATT service, write and read UUIDs, and the
 * preference key HRScaleManager uses for the bonded MAC address.
 */
package com.peldadex.btcomlib.models.bluetooth.products.hrscale;

/**
 * Function:体脂秤的常量
 */

public interface HrScaleConstant
{
    String HR_SCALE_NAME = "Body Fat-B16";
    String HR_SCALE_READ_UUID = "0000faa2-0000-1000-8000-00805f9b34fb";
    String HR_SCALE_WRITE_UUID = "0000faa1-0000-1000-8000-00805f9b34fb";
    String HR_SCALE_SERVICE_UUID = "0000faa0-0000-1000-8000-00805f9b34fb";
    //用来存储体脂秤绑定的MAC地址
    String HR_SCALE_BOND_DEVICE_ADDRESS = "HR_SCALE_BOND_DEVICE_ADDRESS";

}
