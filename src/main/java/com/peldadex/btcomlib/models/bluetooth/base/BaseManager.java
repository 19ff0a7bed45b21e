package com.peldadex.btcomlib.models.bluetooth.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.peldadex.btcomlib.models.bluetooth.bean.ProductStyle;
import com.peldadex.btcomlib.models.bluetooth.bean.SendMessage;
import com.peldadex.btcomlib.models.bluetooth.interfaces.IConnectStationCallback;

/**
 * Base of every product manager: one GATT link (mServiceGatt) to the product's service, its send
 * queue, and the connection callback.
 */
public class BaseManager {

    protected BluetoothAdapter mBluetoothAdapter;
    protected ServiceGatt mServiceGatt;

    /**
     * @param openNotify true: notifications are turned on for every notify characteristic
     * @param interval   milliseconds between two queued writes
     */
    public BaseManager(Context mContext, ProductStyle productStyle, String serviceUuid, String[] writeUuids, String[] notifyUuids, boolean openNotify, long interval) {
        // Null on a device without Bluetooth; connectDevice(String) then does nothing.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Every UUID string must parse, or UUID.fromString throws here. The values passed are
        // fixed for the manager's life.
        mServiceGatt = new ServiceGatt(mContext, productStyle, serviceUuid, writeUuids, notifyUuids, openNotify, interval);
    }

    public boolean addSendMsg(SendMessage sendMessage) {
        // False when there is no link or the message has no data. Nothing is queued in that case.
        return mServiceGatt.addSendMsg(sendMessage);
    }

    public void connectDevice(BluetoothDevice bluetoothDevice) {
        mServiceGatt.connect(bluetoothDevice);
    }

    public void connectDevice(String address) {
        // An address the platform rejects (checkBluetoothAddress wants upper-case hex, like
        // "00:11:22:AA:BB:CC") is dropped without any callback.
        if (mBluetoothAdapter != null && BluetoothAdapter.checkBluetoothAddress(address)) {
            connectDevice(mBluetoothAdapter.getRemoteDevice(address));
        }
    }

    public void disConnect() {
        // The default drops whatever is still queued.
        disConnect(false);
    }

    /**
     * @param sendFront whether the messages still queued go to the device before the link closes
     */
    public void disConnect(boolean sendFront) {
        mServiceGatt.disconnect(sendFront);
    }

    public boolean isConnect() {
        return mServiceGatt.isConnect();
    }

    public void exit() {
        mServiceGatt.exit();
    }

    public void setBlueConnectStationCallback(IConnectStationCallback iConnectStationCallback) {
        mServiceGatt.setConnectStationCallback(iConnectStationCallback);
    }
}
