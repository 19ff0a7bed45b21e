/*
 * Shared connection-state callback for every product type; each event carries the ProductStyle,
 * and the connecting and connected events also pass the device.
 */
package com.peldadex.btcomlib.models.bluetooth.interfaces;

import android.bluetooth.BluetoothDevice;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;

/**
 * 都是蓝牙,尽量统一连接的回调
 */
public interface IConnectStationCallback {

    void onConnecting(ProductStyle deviceStyle,BluetoothDevice bluetoothDevice);

    void onConnected(ProductStyle deviceStyle,BluetoothDevice bluetoothDevice);

    void onDisConnected(ProductStyle deviceStyle);
}
