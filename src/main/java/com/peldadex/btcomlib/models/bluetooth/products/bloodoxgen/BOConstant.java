/*
 * Identifiers for the blood oxygen device: its name, its GATT service and characteristic UUIDs,
 * and storage keys for the bound device.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen;

public interface BOConstant {
    String BO_NAME = "iChoice";

    String BO_SERVICE_UUID = "ba11f08c-5f14-0b0d-1080-007cbe238a2b";
    String BO_READ_UUID1 = "0000cd01-0000-1000-8000-00805f9b34fb";
    String BO_READ_UUID2 = "0000cd02-0000-1000-8000-00805f9b34fb";
    String BO_READ_UUID3 = "0000cd03-0000-1000-8000-00805f9b34fb";
    String BO_READ_UUID4 = "0000cd04-0000-1000-8000-00805f9b34fb";
    //写
    String BO_WRITE_UUID = "0000cd20-0000-1000-8000-00805f9b34fb";

    /**
     * Key that BOManager uses with SpUtil to store and read the bound device address.
     */
    String BO_BOND_DEVICE_ADDRESS = "BO_BOND_DEVICE_ADDRESS";
    String BO_BOND_DEVICE_NAME = "BO_BOND_DEVICE_NAME";

}
