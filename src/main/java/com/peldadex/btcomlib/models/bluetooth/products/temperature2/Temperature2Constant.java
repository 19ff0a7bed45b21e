/*
 * Holds the advertised Bluetooth LE name and the GATT service, write and read characteristic UUIDs
 * that Temperature2Manager passes to BaseManager.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature2;

public interface Temperature2Constant {
    String Temperature2_NAME = "Belter_TP";
    String Temperature2_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    String Temperature2_WRITE_UUID = "0000fff3-0000-1000-8000-00805f9b34fb";
    String Temperature2_READ_UUID1 = "0000fff4-0000-1000-8000-00805f9b34fb";
}
