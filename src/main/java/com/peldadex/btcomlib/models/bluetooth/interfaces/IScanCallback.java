/*
 * Scan lifecycle callback: the start, each found device with its RSSI and raw record, and the end.
 */
package com.peldadex.btcomlib.models.bluetooth.interfaces;

import android.bluetooth.BluetoothDevice;

public interface IScanCallback {

    void beforeScan();

    void scanOneDevice(BluetoothDevice bluetoothDevice,int rssi,final byte[] scanRecord);

    void overScan();

}
